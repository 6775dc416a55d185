/*
 * Lists distribution orders under three status tabs, with pull-to-refresh and load-more paging.
 * The type field holds the status filter sent as "status", and mPageIndex is sent as "p".
 * refreshData resets to page 1 and replaces the list, while loadMoreData requests the next page
 * and appends to the list; both report to the same adapter. A tab click changes the filter,
 * recolors the tabs and refreshes.
 */
package com.melrerel.mall.activity.person.distribution;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.adapter.SPDistributeOrderAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.model.distribute.SPDistributeOrder;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分销订单页面
 */

public class SPDistributionOrderActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    @BindView(R.id.no_pay_txt)
    TextView nopayTxt;
    @BindView(R.id.pay_txt)
    TextView payTxt;
    @BindView(R.id.done_txt)
    TextView doneTxt;
    @BindView(R.id.super_recyclerview)
    SuperRefreshRecyclerView refreshRecyclerView;


    private SPDistributeOrderAdapter mAdapter;
    private List<SPDistributeOrder> distributeOrders;
    //订单状态筛选，多个状态以逗号分隔
    private String type = "0";
    /**
     * One-based page number. refreshData resets it to 1, loadMoreData increments it, and a failed
     * load-more steps it back.
     */
    private int mPageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true,true,"分销订单");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spditribution_order);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // The recycler view switches to this view when showEmpty is called.
        View emptyLstv = findViewById(R.id.empty_lstv);
        refreshRecyclerView.setEmptyView(emptyLstv);
        // This activity is passed as both the refresh and the load-more listener, which routes to
        // onRefresh and onLoadMore.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);

        distributeOrders = new ArrayList<>();
        // The adapter starts with the empty list; later content reaches it only through
        // updateBrowData.
        mAdapter = new SPDistributeOrderAdapter(this, (ArrayList) distributeOrders);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initEvent() {
        nopayTxt.setOnClickListener(this);
        payTxt.setOnClickListener(this);
        doneTxt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_pay_txt:
                // Each tab sets its status value, highlights itself through checkType, and reloads
                // from page 1.
                type = "0";
                checkType(true, false, false);
                refreshData();
                break;
            case R.id.pay_txt:
                type = "1,2";
                checkType(false, true, false);
                refreshData();
                break;
            case R.id.done_txt:
                type = "3";
                checkType(false, false, true);
                refreshData();
                break;
            default:

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Only the first true flag takes effect, and a call with all three false leaves the colors
     * unchanged. Callers pass exactly one true.
     */
    private void checkType(boolean noPay, boolean pay, boolean done) {
        if (noPay) {
            nopayTxt.setTextColor(getResources().getColor(R.color.light_red));
            payTxt.setTextColor(getResources().getColor(R.color.person_info_text));
            doneTxt.setTextColor(getResources().getColor(R.color.person_info_text));
        } else if (pay) {
            nopayTxt.setTextColor(getResources().getColor(R.color.person_info_text));
            payTxt.setTextColor(getResources().getColor(R.color.light_red));
            doneTxt.setTextColor(getResources().getColor(R.color.person_info_text));
        } else if (done) {
            nopayTxt.setTextColor(getResources().getColor(R.color.person_info_text));
            payTxt.setTextColor(getResources().getColor(R.color.person_info_text));
            doneTxt.setTextColor(getResources().getColor(R.color.light_red));
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    /**
     * Example: after the "done" tab is clicked, this sends status "3" with p 1, and a non-empty
     * result replaces the list shown.
     */
    private void refreshData() {
        mPageIndex = 1;
        RequestParams params = new RequestParams();
        params.put("status", type);
        params.put("p", mPageIndex);

        showLoadingSmallToast();
        SPPersonRequest.getDistributionOrder(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object obj) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // Only a non-empty ArrayList counts as data; null, another type or an empty list
                // all show the empty view.
                if (obj != null && obj instanceof ArrayList && ((ArrayList) obj).size() > 0) {
                    // The response list itself becomes the backing list, and later load-more calls
                    // append into it.
                    distributeOrders = (List<SPDistributeOrder>) obj;
                    refreshRecyclerView.showData();
                } else {
                    // The previous tab's orders go, so a later load-more appends to this tab's.
                    distributeOrders = new ArrayList<>();
                    refreshRecyclerView.showEmpty();
                }
                mAdapter.updateBrowData(distributeOrders);

            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                showFailedToast(msg);
            }
        });
    }

    /**
     * Example: with page 1 shown, this sends p 2. If that request fails, the index returns to 1,
     * so the next attempt asks for page 2 again.
     */
    public void loadMoreData() {
        mPageIndex++;

        RequestParams params = new RequestParams();
        params.put("status", type);
        params.put("p", mPageIndex);
        SPPersonRequest.getDistributionOrder(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object obj) {
                refreshRecyclerView.setLoadingMore(false);
                // A successful but empty page leaves the list and adapter unchanged and only stops
                // the loading indicator.
                if (obj != null && obj instanceof ArrayList && ((ArrayList) obj).size() > 0) {
                    // Appends to whatever list the last refresh left in place, which is either the
                    // response list or the fresh empty list.
                    distributeOrders.addAll((List<SPDistributeOrder>) obj);
                    mAdapter.updateBrowData(distributeOrders);
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(msg);
                mPageIndex--;
            }
        });
    }
}
