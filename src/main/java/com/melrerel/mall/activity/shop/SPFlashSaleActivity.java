/*
 * Lists flash-sale goods page by page in the flash display mode of SPProductListAdapter. The
 * inherited paged-list base asks requestPage for each page number, and this override fetches the
 * "flash" promotion type with no extra id, passing the base's listeners straight through. The
 * recycler view is looked up with findViewById instead of ButterKnife.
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

/**
 * 限时抢购
 */
public class SPFlashSaleActivity extends SPProductPagedListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "限时抢购");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paged_list);
        super.init();
    }

    @Override
    public void initSubViews() {
        initProductList((SuperRefreshRecyclerView) findViewById(R.id.super_recyclerview), SPProductListAdapter.MODE_FLASH);
    }

    @Override
    protected void requestPage(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The null argument means no id filter is sent for this promotion type.
        SPShopRequest.getPromoteGoodsList("flash", null, page, successListener, failuredListener);
    }
}
