/*
 * Shows the coupons handed over by the launching screen, lets the user tick at most one, and
 * returns the ticked coupon as the activity result when the confirm label in the title bar is
 * tapped. initSubViews reads the "coupons" extra into the shared coupons list and builds the list
 * view, the confirm label and the adapter. initData clears every check flag before handing the
 * list to that adapter, so the adapter must already exist. onItemClick keeps the one-selection
 * rule on the same list objects, and selectCoupon reads the flags back when the label is tapped.
 */
package com.melrerel.mall.activity.person.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.adapter.ListDividerItemDecoration;
import com.melrerel.mall.adapter.SPOrderCouponListAdapter;
import com.melrerel.mall.model.shop.SPCoupon;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SPGroupOrderCouponListActivity extends SPBaseActivity implements SPOrderCouponListAdapter.ItemClickListener {
    private SuperRefreshRecyclerView refreshRecyclerView;
    private SPOrderCouponListAdapter mAdapter;
    /**
     * Shared by every method below; replaced wholesale by the "coupons" extra when present,
     * otherwise it stays an empty list.
     */
    private List<SPCoupon> coupons = new ArrayList<>();
    private TextView tvCommit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Title options are set before super.onCreate; setContentView reads them while building
        // the title bar.
        super.setCustomerTitle(true,true,"使用优惠券");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_coupon_list);
        ButterKnife.bind(this);
        // init() drives initSubViews, initData and initEvent, so setContentView and
        // binding must come first.
        super.init();
    }

    @Override
    public void initSubViews() {
        // Without the extra the list stays empty: confirming then returns no coupon.
        if(getIntent()!=null && getIntent().hasExtra("coupons"))
            coupons = (List<SPCoupon>) getIntent().getSerializableExtra("coupons");
        refreshRecyclerView = (SuperRefreshRecyclerView)findViewById(R.id.super_recyclerview);
        View emptyView = findViewById(R.id.empty_lstv);
        refreshRecyclerView.setEmptyView(emptyView);
        refreshRecyclerView = (SuperRefreshRecyclerView)findViewById(R.id.super_recyclerview);
        refreshRecyclerView.init(new LinearLayoutManager(this), null, null);
        Drawable divider = getResources().getDrawable(R.drawable.divider_white_large);
        refreshRecyclerView.addItemDecoration(new ListDividerItemDecoration(divider));

        // Both are off because the whole list arrives in the intent, so there is nothing to reload
        // or page in.
        refreshRecyclerView.setRefreshEnabled(false);
        refreshRecyclerView.setLoadingMoreEnable(false);

        FrameLayout titleBar = (FrameLayout) findViewById(R.id.titlebar_normal_layout);

        // The confirm label is built in code and added to the title bar's FrameLayout, pinned
        // right and centred vertically; padding and margin are raw pixels, text size is in sp.
        tvCommit = new TextView(this);
        tvCommit.setText("确定");

        tvCommit.setTextColor(getResources().getColor(R.color.light_red));
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        labelParams.gravity = Gravity.RIGHT;
        tvCommit.setPadding(0,0,10,0);
        labelParams.setMargins(0,0,10,0);
        tvCommit.setGravity(Gravity.CENTER_VERTICAL);
        tvCommit.setTextSize(16);
        titleBar.addView(tvCommit,labelParams);

        mAdapter = new SPOrderCouponListAdapter(this,this);
        refreshRecyclerView.setAdapter(mAdapter);
    }
    @Override
    public void initEvent() {
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCoupon();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initData() {
        // A null list (extra present but null) and an empty list both end in the empty view.
        if(coupons!=null&&coupons.size()>0) {
            for (SPCoupon coupon : coupons){
                // Every coupon starts unchecked, so a coupon ticked on an earlier visit is not
                // preselected.
                coupon.setIsCheck(false);
                coupon.setLimitStore(coupon.getStoreName() +coupon.getUseTypeTitle());
            }

            mAdapter.updateData(coupons);
            refreshRecyclerView.showData();
        }
        else{
            refreshRecyclerView.showEmpty();
        }
    }

    @Override
    public void onItemClick(SPCoupon coupon, boolean ischeck) {
        // Clearing all flags first keeps at most one coupon checked; e.g. with B checked, tapping
        // A with true leaves only A checked, and tapping B with false leaves none.
        for(SPCoupon item:coupons){
            item.setIsCheck(false);
        }
        for(SPCoupon item:coupons){
            // Matches by identity, so the adapter must pass back the very object from this list.
            if(item == coupon)
                item.setIsCheck(ischeck);
        }
        mAdapter.updateData(coupons);
    }

    /**
     * 回变选中优惠券
     */
    private void selectCoupon(){
        boolean ischeck = false;
        for (SPCoupon coupon : coupons){
            // Each checked coupon overwrites the result; onItemClick keeps that to one, so the one
            // checked coupon is returned.
            if(coupon.isCheck()) {
                ischeck = true;
                Intent intent = new Intent();
                intent.putExtra("selectCoupon",coupon);
                setResult(104,intent);
            }
        }
        // With nothing checked, the caller still gets result code 104, but with no "selectCoupon"
        // extra.
        if(!ischeck)
            setResult(104,new Intent());
        finish();
    }
}
