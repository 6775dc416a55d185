/*
 * Shows the signed-in user's lower-level members as a paged list from SPZhiTuiRequest, with
 * pull-to-refresh, load-more, a button that opens UserPosterActivity and a button that sends a
 * reminder push to those members. Refresh and load-more share mPageIndex and members. A refresh
 * resets the page to 1 and replaces members with the first page. Load-more appends later pages to
 * that same list. members also decides whether the reminder request is sent at all.
 */
package com.melrerel.mall.activity.person.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrerel.mall.R
import com.melrerel.mall.activity.common.SPBaseActivity
import com.melrerel.mall.adapter.ListDividerItemDecoration
import com.melrerel.mall.adapter.person.user.SPZhiTuiAdapter
import com.melrerel.mall.http.base.SPFailuredListener
import com.melrerel.mall.http.base.SPSuccessListener
import com.melrerel.mall.http.person.SPZhiTuiRequest
import com.melrerel.mall.model.person.ZhiTui
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SPZhiTuiActivity : SPBaseActivity(), OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    /**
     * Page number last requested: 0 until the first refresh, then 1. Two load-mores ask for pages
     * 2 and 3, and if page 3 fails the index drops back to 2, so the next load-more asks for 3
     * again.
     */
    private var mPageIndex: Int = 0;
    private lateinit var mAdapter: SPZhiTuiAdapter;
    private lateinit var refreshRecyclerView: SuperRefreshRecyclerView;
    /**
     * Backs the adapter and the reminder check in onClick; it holds every page loaded since the
     * last successful non-empty refresh.
     */
    private var members: MutableList<ZhiTui> = ArrayList();
    private lateinit var btn_invite: Button;
    private lateinit var btn_tip: Button;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.setCustomerTitle(true, true, "下级会员");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhitui);
        super.init();
    }

    override fun initSubViews() {
        // Shown by showEmpty() when the first page comes back empty.
        var emptyView = findViewById<View>(R.id.empty_rlayout);
        refreshRecyclerView = findViewById<SuperRefreshRecyclerView>(R.id.jkd_rv);
        refreshRecyclerView.setEmptyView(emptyView);
        // This activity is passed as both listeners, so the widget's refresh and load-more
        // gestures end up in onRefresh and onLoadMore.
        refreshRecyclerView.init(LinearLayoutManager(this), this, this);
        val drawable = resources
                .getDrawable(R.drawable.divider_grid_product_list);
        refreshRecyclerView.addItemDecoration(ListDividerItemDecoration(drawable));
        mAdapter = SPZhiTuiAdapter(this);
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        refreshRecyclerView.setAdapter(mAdapter);

        btn_invite = findViewById(R.id.btn_invite);
        btn_tip = findViewById(R.id.btn_tip);
    }

    fun onBackBtnClick(view: View) {
        finish();
    }

    override fun initEvent() {
        btn_invite.setOnClickListener(this);
        btn_tip.setOnClickListener(this);
    }

    override fun initData() {
        refreshData();
    }

    override fun onRefresh() {
        refreshData();
    }

    override fun onLoadMore() {
        loadMoreData();
    }

    private fun refreshData() {
        // Resets paging, so a refresh always starts again from page 1 however far load-more has
        // gone.
        mPageIndex = 1;

        this.showLoadingSmallToast();
        SPZhiTuiRequest.getData(mPageIndex, object : SPSuccessListener {
            override fun onRespone(msg: String?, response: Any?) {
                this@SPZhiTuiActivity.hideLoadingSmallToast();
                // The refresh spinner stops on every success response, whether or not it holds
                // data.
                this@SPZhiTuiActivity.refreshRecyclerView.setRefreshing(false);
                // A null, non-list or empty first page shows the empty view and leaves members and
                // the adapter as they were.
                if (response != null && response is ArrayList<*> && response.size > 0) {
                    // The response list becomes members itself, so later load-more pages are appended
                    // to this same object.
                    members = response as MutableList<ZhiTui>;
                    mAdapter.updateData(members);
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }
        }, object : SPFailuredListener() {
            // On failure the list keeps its previous rows and mPageIndex stays at 1.
            override fun onRespone(msg: String, errorCode: Int) {
                this@SPZhiTuiActivity.hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                this@SPZhiTuiActivity.showFailedToast(msg);
            }
        })
    }

    private fun loadMoreData() {
        // The page is advanced before the request is sent, and the failure callback undoes that.
        SPZhiTuiRequest.getData(++mPageIndex, object : SPSuccessListener {
            override fun onRespone(msg: String?, response: Any?) {
                this@SPZhiTuiActivity.refreshRecyclerView.setLoadingMore(false);
                // An empty page appends nothing but still pushes the list to the adapter; a null
                // or non-list response is ignored. The empty view is never shown from here.
                if (response != null && response is ArrayList<*>) {
                    members.addAll(response as MutableList<ZhiTui>);
                    mAdapter.updateData(members);
                }
            }
        }, object : SPFailuredListener() {
            override fun onRespone(msg: String, errorCode: Int) {
                this@SPZhiTuiActivity.refreshRecyclerView.setLoadingMore(false);
                this@SPZhiTuiActivity.showFailedToast(msg);
                // Rolls back the pre-increment so the failed page is requested again next time.
                mPageIndex--;
            }
        })
    }

    override fun onClick(v: View?) {
        if (v != null && v.id == R.id.btn_invite) { // 邀请下级
            startActivity(Intent(this, UserPosterActivity::class.java))
        } else if (v != null && v.id == R.id.btn_tip) { // 提醒下级
            // Only loaded rows are counted, so the reminder is refused until at least one member
            // page has arrived.
            if (members.size <= 0) {
                showToast("请先邀请客户")
                // Tracks the click here because the early return skips the tracking call at the
                // end of onClick.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            this.showLoadingSmallToast();
            // The push request sends no member list or page number, and any success response shows
            // the same toast.
            SPZhiTuiRequest.push(object : SPSuccessListener {
                override fun onRespone(msg: String?, response: Any?) {
                    this@SPZhiTuiActivity.hideLoadingSmallToast();
                    showToast("提醒成功")
                }
            }, object : SPFailuredListener() {
                override fun onRespone(msg: String, errorCode: Int) {
                    this@SPZhiTuiActivity.hideLoadingSmallToast();
                    this@SPZhiTuiActivity.showFailedToast(msg);
                }
            })
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
