/*
 * Lists stores page by page on top of SPPagedListActivity, supplying it with a per-page request
 * and a way to show the items. The search button turns the trimmed text into keyword, with blank
 * input becoming null, and then calls the base class's refreshData. Every page requested after
 * that uses the same keyword.
 */
package com.melrerel.mall.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPPagedListActivity;
import com.melrerel.mall.adapter.SPStoreListAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.shop.SPStoreRequest;
import com.melrerel.mall.model.shop.SPStore;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 店铺街: 店铺列表, 可按店铺名搜索; 点击店铺打开店铺首页
 */
public class SPStoreStreetActivity extends SPPagedListActivity<SPStore> {

    @BindView(R.id.back_txtv)
    TextView backTxtv;
    @BindView(R.id.searchkey_edtv)
    EditText searchkeyEdtv;
    @BindView(R.id.search_txtv)
    TextView searchTxtv;
    @BindView(R.id.super_recyclerview)
    SuperRefreshRecyclerView refreshRecyclerView;

    private SPStoreListAdapter mAdapter;
    /**
     * Null means no name filter. It is changed only by the search button, and it persists across
     * refreshes and later pages.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_street);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        mAdapter = new SPStoreListAdapter(this);
        // Hands the list and adapter to the base class, which drives paging through requestPage
        // and showItems.
        initList(refreshRecyclerView, mAdapter);
    }

    @Override
    public void initEvent() {
        backTxtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchTxtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = searchkeyEdtv.getText().toString().trim();
                // Example: "  tea " searches "tea", while "   " clears the filter to null.
                keyword = text.isEmpty() ? null : text;
                refreshData();
            }
        });
    }

    @Override
    protected void requestPage(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Reads keyword at request time, so each page follows the latest search.
        SPStoreRequest.getStoreList(keyword, page, successListener, failuredListener);
    }

    @Override
    protected void showItems(List<SPStore> items) {
        // The items list is passed to the adapter as is.
        mAdapter.updateData(items);
    }
}
