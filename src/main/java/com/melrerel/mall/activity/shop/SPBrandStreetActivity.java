/*
 * Lists brands page by page on top of SPPagedListActivity. This class supplies only the list view
 * and adapter, a request for a given page number, and a way to show the items. The base class
 * decides which page to ask for and when.
 */
package com.melrerel.mall.activity.shop;

import android.os.Bundle;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPPagedListActivity;
import com.melrerel.mall.adapter.SPBrandListAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.shop.SPBrand;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 品牌街: 品牌列表, 点击品牌打开它的商品列表
 */
public class SPBrandStreetActivity extends SPPagedListActivity<SPBrand> {

    @BindView(R.id.super_recyclerview)
    SuperRefreshRecyclerView refreshRecyclerView;

    private SPBrandListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "品牌街");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paged_list);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        mAdapter = new SPBrandListAdapter(this);
        initList(refreshRecyclerView, mAdapter);
    }

    @Override
    protected void requestPage(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The base class's listeners are passed through unchanged, so the request's outcome goes
        // straight back to it.
        SPShopRequest.getBrandList(page, successListener, failuredListener);
    }

    @Override
    protected void showItems(List<SPBrand> items) {
        // Hands the list the base class supplies to the adapter as its new data.
        mAdapter.updateData(items);
    }
}
