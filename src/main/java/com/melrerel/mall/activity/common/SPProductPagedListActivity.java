/*
 * Shows paged product lists: initProductList builds an SPProductListAdapter in the given mode and
 * hands it to the base initList, and each page of results reaches that adapter through showItems.
 */
package com.melrerel.mall.activity.common;

import com.melrerel.mall.adapter.SPProductListAdapter;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.List;

/**
 * 商品的分页列表页: 列表用 SPProductListAdapter 按 mode 显示; 子类给出标题, 布局和请求
 */
public abstract class SPProductPagedListActivity extends SPPagedListActivity<SPProduct> {

    protected SPProductListAdapter mAdapter;

    /** 配置列表, 商品按 mode(SPProductListAdapter.MODE_*) 显示 */
    protected void initProductList(SuperRefreshRecyclerView view, int mode) {
        // showItems writes into this adapter, so initProductList has to run before the first page
        // of results arrives.
        mAdapter = new SPProductListAdapter(this, mode);
        initList(view, mAdapter);
    }

    @Override
    protected void showItems(List<SPProduct> items) {
        mAdapter.updateData(items);
    }
}
