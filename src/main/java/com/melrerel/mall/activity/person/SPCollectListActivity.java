/*
 * Shows the user's favourites on two tabs, products and stores, through SPTextTabPager.
 * initSubViews creates one RecyclerView per tab: the first gets a product adapter and the second a
 * store adapter. initData fills each one with a single request for page 1. The two requests run
 * independently, so one tab can fill while the other fails with a toast.
 */
package com.melrerel.mall.activity.person;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.activity.common.SPTextTabPager;
import com.melrerel.mall.adapter.SPProductListAdapter;
import com.melrerel.mall.adapter.SPStoreListAdapter;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.http.shop.SPStoreRequest;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.shop.SPStore;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 我的收藏: "商品" 和 "店铺" 两个标签页
 */
public class SPCollectListActivity extends SPBaseActivity {

    private static final String[] TITLES = {"商品", "店铺"};

    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.collect_view_pager)
    ViewPager mViewPager;

    private SPProductListAdapter goodsAdapter;
    private SPStoreListAdapter storeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "我的收藏");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        goodsAdapter = new SPProductListAdapter(this, SPProductListAdapter.MODE_NORMAL);
        storeAdapter = new SPStoreListAdapter(this);
        // Index 0 is the product page and index 1 is the store page, matching the order of TITLES.
        RecyclerView[] pages = new RecyclerView[2];
        for (int i = 0; i < 2; i++) {
            pages[i] = new RecyclerView(this);
            pages[i].setLayoutManager(new LinearLayoutManager(this));
            pages[i].setAdapter(i == 0 ? goodsAdapter : storeAdapter);
        }
        // selectTab(0) colors the first tab, because the pager starts at page 0 and no page change
        // fires for it.
        new SPTextTabPager(this, mMagicIndicator, mViewPager, TITLES, Arrays.asList(pages), R.color.red_text_40).selectTab(0);
    }

    @Override
    public void initData() {
        // Only page 1 is requested; this screen does no paging.
        SPPersonRequest.getGoodsCollectList(1, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                goodsAdapter.updateData((List<SPProduct>) response);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
        SPStoreRequest.getStoreCollectList(1, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                // Each reply goes to the adapter of its own tab.
                storeAdapter.updateData((List<SPStore>) response);
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
            }
        });
    }

    @Override
    public void initEvent() {
    }
}
