/*
 * Shows one of six user asset balances and its paged history list, picking the asset from the
 * launching intent's "index" extra or, when that is 0, its "title" extra. initEvent fixes the
 * index field, which then decides the request type, which asset field fills the header and how the
 * adapter draws rows. Every resume and pull-to-refresh reloads page 1 through refreshData.
 * Load-more appends later pages through loadMoreData. Buttons open a deep link, a native trade
 * list, or Flutter pages on a cached engine.
 */
package com.melrerel.mall.activity.person.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.idlefish.flutterboost.containers.FlutterBoostActivity
import com.melrerel.common.NativeRouter
import com.melrerel.mall.R
import com.melrerel.mall.activity.common.SPBaseActivity
import com.melrerel.mall.activity.person.trademarket.TradeMarketListActivity
import com.melrerel.mall.adapter.ListDividerItemDecoration
import com.melrerel.mall.adapter.person.user.SPJiKeDouAdapter
import com.melrerel.mall.global.SPMobileApplication
import com.melrerel.mall.http.base.SPFailuredListener
import com.melrerel.mall.http.base.SPSuccessListener
import com.melrerel.mall.http.person.SPJikedouRequest
import com.melrerel.mall.model.person.JiKeDou
import com.melrerel.mall.utils.SPUtils
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView
import com.soubao.tpshop.utils.SPStringUtils

import io.flutter.embedding.android.FlutterActivityLaunchConfigs

class SPJiKeDouActivity : SPBaseActivity(), OnRefreshListener, OnLoadMoreListener {
    /**
     * 列表对象
     */
    private lateinit var refreshRecyclerView: SuperRefreshRecyclerView

    /**
     * 列表的页索引
     */
    private var mPageIndex = 0

    /**
     * 列表适配
     */
    private lateinit var mAdapter: SPJiKeDouAdapter

    /**
     * Assigned on each successful refresh; torecyle reads its is_recovery flag.
     */
    private lateinit var dou: JiKeDou

    /**
     * Refresh replaces this with the response's own log list, and load-more appends into that same
     * list.
     */
    private var dous: MutableList<JiKeDou.LogBean> = ArrayList()

    private lateinit var balance: TextView
    private lateinit var jikedou: TextView
    private var tabTitle: String = ""
    /**
     * Position in titles. 0 also turns on the trade bar, and an unmatched title leaves it at -1.
     */
    private var index = 0
    private val titles = listOf("极客豆", "天天红包", "购物券", "养老积分", "doc", "cns")
    private lateinit var btn_duihuan: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android only accepts window features requested before content is set, so this runs ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spcapital_jikedou)
        super.init()
    }

    override fun initData() {}

    override fun initSubViews() {
        val emptyView = findViewById<View>(R.id.empty_rlayout)
        jikedou = findViewById(R.id.txt_jikedou_value)
        balance = findViewById(R.id.balance)
        refreshRecyclerView = findViewById(R.id.jkd_rv)
        refreshRecyclerView.setEmptyView(emptyView)
        // The activity passes itself as both the refresh listener and the load-more listener.
        refreshRecyclerView.init(LinearLayoutManager(this), this, this)
        //分割线
        val drawable = resources.getDrawable(R.drawable.divider_grid_product_list)
        refreshRecyclerView.addItemDecoration(ListDividerItemDecoration(drawable))
        mAdapter = SPJiKeDouAdapter(this@SPJiKeDouActivity)
        refreshRecyclerView.setRefreshEnabled(true)
        refreshRecyclerView.setLoadingMoreEnable(true)
        refreshRecyclerView.setAdapter(mAdapter)
    }


    fun onBackBtnClick(view: View) {
        finish()
    }

    override fun initEvent() {
        // A non-zero index extra wins, and the title is looked up only when the index is 0 or
        // absent. An unknown title makes indexOf return -1, but the header then shows the raw
        // title.
        index = intent.getIntExtra("index", 0)
        if (index == 0) {
            tabTitle = intent.getStringExtra("title") ?: ""
            if (!SPStringUtils.isEmpty(tabTitle)) {
                index = titles.indexOf(tabTitle)
            }
        }
        if (SPStringUtils.isEmpty(tabTitle)) {
            balance.text = "我的" + titles[index]
        } else {
            balance.text = "我的" + tabTitle
        }
        // The bottom padding of 40dp is applied only while ll_trade is visible.
        if (index == 0) {
            findViewById<LinearLayout>(R.id.ll_trade).visibility = View.VISIBLE
            refreshRecyclerView.setPadding(0, 0, 0, SPUtils.dipToPx(this, 40F))
        } else {
            refreshRecyclerView.setPadding(0, 0, 0, 0)
            findViewById<LinearLayout>(R.id.ll_trade).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetching here means the balance is updated again after returning from the pages this
        // screen opens.
        refreshData()
    }

    fun toDuiHuan(view: View) {
        val loginUser = SPMobileApplication.getInstance().loginUser
        // The deep link carries the logged-in user's current JK balance and grade as query
        // parameters.
        NativeRouter.openPageByUrl(
            this,
            "jktcmall://common?modulename=jikedou_duihuan&num=" + loginUser.getJKbean() + "&grade=" + loginUser.grade
        )
    }

    fun toTradeList(view: View) {
        startActivity(Intent(this, TradeMarketListActivity::class.java))
    }

    fun toTrade(view: View) {
        startActivity(FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity::class.java)
            .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
            .destroyEngineWithActivity(false)
            .url("tangguobao")
            .build(this)
        )
    }

    //跳转再利用
    fun torecyle(view: View) {
        // A flag of 0 makes the button inert. refreshData also paints it gray in that case.
        if (dou.is_recovery == 0) {
            return
        }
        startActivity(FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity::class.java)
            .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
            .destroyEngineWithActivity(false)
            .url("recycle")
            .build(this)
        )
    }

    override fun onRefresh() {
        refreshData()
    }

    override fun onLoadMore() {
        loadMoreData()
    }

    /**
     * 当前页面对应的接口类型
     */
    private fun requestType(): Int = when (index) {
        // Indices 1 to 5 map to index + 2, so tab 2 requests type 4. Any other value, including 0
        // and -1, falls to type 1.
        1 -> 3
        2 -> 4
        3 -> 5
        4 -> 6
        5 -> 7
        else -> 1
    }

    /**
     * 刷新列表数据
     */
    private fun refreshData() {
        // Resets to page 1, so the first load-more afterwards asks for page 2.
        mPageIndex = 1
        showLoadingSmallToast()
        SPJikedouRequest.getJiKeDou(requestType(), mPageIndex, object : SPSuccessListener {
            override fun onRespone(msg: String?, response: Any?) {
                hideLoadingSmallToast()
                refreshRecyclerView.setRefreshing(false)
                dou = response as JiKeDou
                // Index picks which asset field fills the header. Index -1 matches no branch, so
                // the text is left unchanged.
                when (index) {
                    0 -> jikedou.text = dou.asset?.getJKbean()
                    1 -> jikedou.text = dou.asset?.daily_red_envelope
                    2 -> jikedou.text = dou.asset?.coupons
                    3 -> jikedou.text = dou.asset?.pension_points
                    4 -> jikedou.text = dou.asset?.doc
                    5 -> jikedou.text = dou.asset?.cns
                }
                val loginUser = SPMobileApplication.getInstance().loginUser
                // The recycle button appears only when starsGrade is above 0. is_recovery 0 gives
                // a gray background and 1 gives red. Any other value keeps the previous
                // background.
                if (loginUser.starsGrade > 0) {
                    findViewById<Button>(R.id.btn_recycle).visibility = View.VISIBLE
                    if (dou.is_recovery == 0) {
                        findViewById<Button>(R.id.btn_recycle).setBackgroundResource(R.drawable.shape_solid_gray_corners_6dp)
                    } else if (dou.is_recovery == 1) {
                        findViewById<Button>(R.id.btn_recycle).setBackgroundResource(R.drawable.shape_solid_red_corners_6dp)
                    }
                } else {
                    findViewById<Button>(R.id.btn_recycle).visibility = View.GONE
                }
                // Only a non-empty ArrayList counts as data. Otherwise the empty view is shown,
                // and the earlier dous stays in place.
                if (dou.log != null && dou.log is ArrayList<*> && dou.log.size > 0) {
                    dous = dou.log
                    mAdapter.updateData(dous, index)
                    refreshRecyclerView.showData()
                } else {
                    refreshRecyclerView.showEmpty()
                }
            }
        }, object : SPFailuredListener() {
            override fun onRespone(msg: String, errorCode: Int) {
                hideLoadingSmallToast()
                refreshRecyclerView.setRefreshing(false)
                showFailedToast(msg)
            }
        })
    }

    /**
     * 加载更多列表数据
     */
    private fun loadMoreData() {
        // The page number advances before the request, and an empty page still leaves it advanced.
        mPageIndex++
        SPJikedouRequest.getJiKeDou(requestType(), mPageIndex, object : SPSuccessListener {
            override fun onRespone(msg: String?, response: Any?) {
                refreshRecyclerView.setLoadingMore(false)
                val account = response as JiKeDou
                // A missing log stops the loading spinner and leaves the list unchanged.
                if (account.log != null && account.log is ArrayList<*>) {
                    dous.addAll(account.log)
                    mAdapter.updateData(dous, index)
                }
            }
        }, object : SPFailuredListener() {
            override fun onRespone(msg: String, errorCode: Int) {
                refreshRecyclerView.setLoadingMore(false)
                showFailedToast(msg)
                // Rolling back lets the next load-more retry the same page. If page 3 fails, the
                // counter returns to 2, and the retry asks for 3 again.
                mPageIndex--

            }
        })
    }
}
