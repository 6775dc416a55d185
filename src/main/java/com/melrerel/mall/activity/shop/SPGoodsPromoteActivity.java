package com.melrerel.mall.activity.shop;

import android.os.Bundle;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPPagedListActivity;
import com.melrerel.mall.adapter.SPProductListAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPShopRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.List;


/**
 * 促销商品
 */
public class SPGoodsPromoteActivity extends SPPagedListActivity<SPProduct> {

    private SuperRefreshRecyclerView refreshRecyclerView;

    private SPProductListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "促销商品");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paged_list);
        super.init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.super_recyclerview);
        mAdapter = new SPProductListAdapter(this, SPProductListAdapter.MODE_NORMAL);
        initList(refreshRecyclerView, mAdapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void requestPage(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPShopRequest.getPromoteGoodsList("promote", getIntent().getStringExtra("id"), page, successListener, failuredListener);
    }

    @Override
    protected void showItems(List<SPProduct> items) {
        mAdapter.updateData(items);
    }
}
