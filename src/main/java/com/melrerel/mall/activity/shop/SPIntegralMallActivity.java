/*
 * Lists points-mall goods page by page, using the integral display mode of SPProductListAdapter.
 * The paged-list base calls requestPage with a page number, and this override fetches the
 * "integral" promotion type with no id. The recycler view is bound with ButterKnife after
 * setContentView, because binding needs the inflated layout.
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
 * 积分商城
 */
public class SPIntegralMallActivity extends SPProductPagedListActivity {

    @BindView(R.id.super_recyclerview)
    SuperRefreshRecyclerView refreshRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "积分商城");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paged_list);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // The integral mode selects how the adapter shows each product in this list.
        initProductList(refreshRecyclerView, SPProductListAdapter.MODE_INTEGRAL);
    }

    @Override
    protected void requestPage(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPShopRequest.getPromoteGoodsList("integral", null, page, successListener, failuredListener);
    }
}
