/*
 * Shows the list of fight-group goods with pull-to-refresh and paging through the shop request
 * API. refreshData resets pageIndex to 1, replaces fightGroupsGoods with the first page and hands
 * it to the adapter. loadMoreData requests the following page and appends to that same list. The
 * two share pageIndex, which tracks the last page requested and is rolled back when a load-more
 * fails.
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
import com.melrerel.mall.adapter.SPFightGroupsAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.shop.SPFightGroupsGood;
import com.melrerel.mall.widget.swipetoloadlayout.OnLoadMoreListener;
import com.melrerel.mall.widget.swipetoloadlayout.OnRefreshListener;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SPFightGroupsActivity extends SPBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.super_recyclerview)
    SuperRefreshRecyclerView refreshRecyclerView;

    /**
     * Backing list given to the adapter: replaced by a successful refresh and appended to by
     * load-more.
     */
    private List<SPFightGroupsGood> fightGroupsGoods = new ArrayList<>();
    private SPFightGroupsAdapter mAdapter;
    /**
     * Last page requested; it stays 0 until the first refresh sets it to 1.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "拼团活动");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fight_groups);
        ButterKnife.bind(this);

        init();

    }

    @Override
    public void initSubViews() {
        // Shown in place of the list when the first page comes back null, not a list, or empty.
        View emptyView = findViewById(R.id.empty_lstv);
        refreshRecyclerView.setEmptyView(emptyView);
        // This activity receives both the refresh and the load-more callbacks from the recycler
        // view.
        refreshRecyclerView.init(new LinearLayoutManager(this), this, this);
        Drawable divider = getResources().getDrawable(R.drawable.divider_grid_product_list);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(divider));
        refreshRecyclerView.setRefreshEnabled(true);
        refreshRecyclerView.setLoadingMoreEnable(true);
        mAdapter = new SPFightGroupsAdapter(this);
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
    public void onRefresh() {

        refreshData();

    }

    @Override
    public void onLoadMore() {

        loadMoreData();

    }

    private void refreshData() {

        pageIndex = 1;

        // Only refresh shows the loading toast, and both of its callbacks hide it again.
        showLoadingSmallToast();

        SPShopRequest.getFightGroupList(pageIndex, new SPSuccessListener() {
            @Override
            public void onRespone(String type, Object response) {

                hideLoadingSmallToast();

                refreshRecyclerView.setRefreshing(false);

                // A null, non-list or empty first page shows the empty view and leaves
                // fightGroupsGoods unchanged.
                if (response == null || !(response instanceof ArrayList)
                        || ((ArrayList) response).size() <= 0) {

                    refreshRecyclerView.showEmpty();

                    return;
                }

                // The response list itself becomes fightGroupsGoods, so later load-more pages are
                // appended into it.
                fightGroupsGoods = (ArrayList<SPFightGroupsGood>) response;

                mAdapter.updateData(fightGroupsGoods);

                refreshRecyclerView.showData();

            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errMsg, int type) {

                hideLoadingSmallToast();

                refreshRecyclerView.setRefreshing(false);

                // A failed refresh keeps the previously loaded goods on screen, with pageIndex
                // left at 1.
                showFailedToast(errMsg);
            }
        });

    }

    private void loadMoreData() {

        // Pre-increment: after a refresh, the first load-more requests page 2.
        SPShopRequest.getFightGroupList(++pageIndex, new SPSuccessListener() {
            @Override
            public void onRespone(String type, Object response) {

                refreshRecyclerView.setLoadingMore(false);

                // An empty or non-list page appends nothing and leaves pageIndex advanced, so the
                // next load-more asks for the page after it.
                if (response != null && response instanceof ArrayList
                        && ((ArrayList) response).size() > 0) {

                    fightGroupsGoods.addAll((ArrayList<SPFightGroupsGood>) response);

                    mAdapter.updateData(fightGroupsGoods);
                }

            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String errMsg, int type) {

                refreshRecyclerView.setLoadingMore(false);

                showFailedToast(errMsg);

                // Undo the increment so a retry asks for the same page: a failure on page 2 leaves
                // pageIndex at 1, and the next load-more requests 2 again.
                pageIndex--;

            }
        });

    }
}
