/*
 * Paged news list built on SPPagedListActivity. Each page comes from SPHomeRequest.getNewsList,
 * and the rows are shown with HomeAutoNewsAdapter. Whenever the item list changes, showItems puts
 * in a new adapter for the full list.
 */
package com.melrerel.mall.activity.common;

import android.os.Bundle;

import com.melrerel.mall.R;
import com.melrerel.mall.adapter.HomeAutoNewsAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.home.SPHomeRequest;
import com.melrerel.mall.model.SPNews;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.List;

/**
 * 新闻列表: 点击打开新闻详情
 */
public class SPNewListActivity extends SPPagedListActivity<SPNews> {

    private SuperRefreshRecyclerView refreshRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "新闻资讯");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paged_list);
        super.init();
    }

    @Override
    public void initSubViews() {
        refreshRecyclerView = (SuperRefreshRecyclerView) findViewById(R.id.super_recyclerview);
        // The first adapter wraps the inherited list, which is empty at this point. Pages that
        // arrive later are shown through showItems.
        initList(refreshRecyclerView, new HomeAutoNewsAdapter(this, items));
    }

    @Override
    protected void requestPage(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The page number and both callbacks pass straight through, and the base class's listeners
        // handle the result.
        SPHomeRequest.getNewsList(page, successListener, failuredListener);
    }

    @Override
    protected void showItems(List<SPNews> items) {
        // A new adapter over the current list is needed because the base class replaces its items
        // list when it reloads from page 1.
        refreshRecyclerView.setAdapter(new HomeAutoNewsAdapter(this, items));
    }
}
