/*
 * Shows a paged list of discount entries with pull-to-refresh and load-more. initSubViews wires
 * the refresh recycler view to an adapter and registers this activity for both its refresh and
 * load-more callbacks, and initData starts with a refresh. refreshData restarts at page 1 and
 * replaces the list, while loadMoreData requests the next page and appends to the same list. Both
 * share pageIndex and the discounts list, and after each change both pass the whole list to the
 * adapter.
 */
package com.melrerel.mall.activity.shop;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.adapter.ListDividerItemDecoration;
import com.melrerel.mall.adapter.SPDiscountAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.home.SPHomeRequest;
import com.melrerel.mall.model.SPDiscount;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 折扣页面
 */
public class SPDiscountActivity extends SPBaseActivity implements OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.super_recycler_view) SuperRefreshRecyclerView refreshRecyclerView;

    /**
     * Created in initSubViews; every successful load hands it the full accumulated list, not just
     * the new page.
     */
    private SPDiscountAdapter mAdapter;
    /**
     * Backing list for the adapter: a successful refresh replaces it with the response list
     * itself, and load-more appends into whatever it currently holds.
     */
    private List<SPDiscount> discounts = new ArrayList<>();
    /**
     * Last page requested: set to 1 by refresh, incremented before each load-more request and
     * decremented again if that request fails.
     */
    private int pageIndex;
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is configured before super.onCreate, because the base class reads it when the
        // content view is set.
        super.setCustomerTitle(true, true, "优惠活动");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spdiscount);
        ButterKnife.bind(this);

        super.init();
    }

    @Override
    public void initSubViews() {
        // Displayed by the recycler view when showEmpty is called after a refresh returns nothing.
        View emptyView = findViewById(R.id.empty_layout);
        refreshRecyclerView.setEmptyView(emptyView);
        // This activity is passed for both listener parameters, so a pull-down reaches onRefresh
        // and reaching the end reaches onLoadMore.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        Drawable divider = getResources().getDrawable(R.drawable.divider_list_shape);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(divider));
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        mAdapter = new SPDiscountAdapter(this);
        refreshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onLoadMore() {
        loadMoreData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * 下拉刷新数据的方法
     */
    public void refreshData() {
        pageIndex = 1;
        // Only refresh shows the loading toast, and both of its callbacks hide it again; load-more
        // shows none.
        showLoadingSmallToast();
        SPHomeRequest.getDisCountList(pageIndex, new SPSuccessListener() {
            @Override
            public void onRespone(String type, Object response) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // Only a non-empty ArrayList counts as data; a refresh that returns nothing shows
                // the empty view but leaves discounts and the adapter content as they were.
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0){
                    discounts = (ArrayList<SPDiscount>) response;
                    mAdapter.updateData(discounts);
                    refreshRecyclerView.showData();
                } else {
                    refreshRecyclerView.showEmpty();
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errMsg, int type) {
                hideLoadingSmallToast();
                refreshRecyclerView.setRefreshing(false);
                // On failure the previously shown list stays and pageIndex remains 1.
                showFailedToast(errMsg);
            }
        });
    }

    /**
     * 加载更多数据的方法
     */
    public void loadMoreData() {
        // Pre-increment, so after a refresh the first load-more requests page 2.
        SPHomeRequest.getDisCountList(++pageIndex, new SPSuccessListener() {
            @Override
            public void onRespone(String type, Object response) {
                refreshRecyclerView.setLoadingMore(false);
                // An empty page appends nothing and keeps pageIndex advanced. Before a successful
                // refresh, discounts is the empty list it starts as.
                if (response != null && response instanceof ArrayList && ((ArrayList) response).size() > 0){
                    discounts.addAll((ArrayList<SPDiscount>) response);
                    mAdapter.updateData(discounts);
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errMsg, int type) {
                refreshRecyclerView.setLoadingMore(false);
                showFailedToast(errMsg);
                // Rolls back the increment so the next load-more asks for the same page again: a
                // failed request for page 3 leaves pageIndex at 2, and the retry requests 3.
                pageIndex--;
            }
        });
    }
}
