/*
 * Lists group-buy goods page by page in the normal display mode. The paged-list base calls
 * requestPage with a page number, and this override fetches the "group" promotion type without an
 * id. The recycler view is bound with ButterKnife after setContentView, which must come first
 * because binding looks views up in the inflated layout.
 */
package com.melrerel.mall.activity.shop;

import android.os.Bundle;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPProductPagedListActivity;
import com.melrerel.mall.adapter.SPProductListAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 团购
 */
public class SPGroupListActivity extends SPProductPagedListActivity {

    @BindView(R.id.super_recyclerview)
    SuperRefreshRecyclerView refreshRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "团购");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paged_list);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        initProductList(refreshRecyclerView, SPProductListAdapter.MODE_NORMAL);
    }

    @Override
    protected void requestPage(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Page numbering and result handling are left to the base class and its listeners.
        SPShopRequest.getPromoteGoodsList("group", null, page, successListener, failuredListener);
    }
}
