/*
 * Lists coupons in a RecyclerView and lets the user claim one with a tap. couponType chooses
 * between two item layouts, and each holder shows the coupon amount, its minimum-spend condition
 * and a claim button. Tapping the button shows a loading toast on the hosting SPBaseActivity and
 * calls SPPersonRequest.gainCoupon with the coupon id. Both the success and the failure callback
 * hide the loading toast and then show the returned message.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.model.SPAutoNav;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeAutoCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Must not be null, since both onCreateViewHolder and onBindViewHolder call equals on it. Both
     * compare against "0", so the holder that is created and the cast in bind always agree.
     */
    private String couponType; // "0" uses home_coupon_item1, anything else home_coupon_item2

    private List<SPAutoNav> autoNavList;

    public HomeAutoCouponAdapter(Context mContext, String couponType, List<SPAutoNav> autoNavList) {
        this.mContext = mContext;
        this.couponType = couponType;
        // A null list is replaced with an empty one, so later calls can size and index it without
        // null checks.
        this.autoNavList = autoNavList == null ? new ArrayList<>() : autoNavList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        if (couponType.equals("0")) {
            View view = layoutInflater.inflate(R.layout.home_coupon_item1, parent, false);
            return new GridViewHolder1(view);
        } else {
            View view = layoutInflater.inflate(R.layout.home_coupon_item2, parent, false);
            return new GridViewHolder2(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (couponType.equals("0")) {
            GridViewHolder1 gridViewHolder1 = (GridViewHolder1) holder;
            SPAutoNav spAutoNav = autoNavList.get(position);
            gridViewHolder1.couponMoneyTv.setText(spAutoNav.getMoney());
            // The condition is wrapped in a fixed phrase; for example, condition 100 gives 满100使用.
            // The money text is set exactly as getMoney returns it.
            gridViewHolder1.couponConditionTv.setText("满" + spAutoNav.getCondition() + "使用");
            // The listener is replaced on every bind, and spAutoNav is captured per bind, so a
            // recycled holder always claims the coupon it currently shows.
            gridViewHolder1.getCouponTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SPBaseActivity) mContext).showLoadingSmallToast();
                    // mContext must be an SPBaseActivity, or the casts around this request throw
                    // ClassCastException on tap. The loading toast shown just before is hidden in
                    // both callbacks; success then shows the server's response text and failure
                    // shows its error message.
                    SPPersonRequest.gainCoupon(spAutoNav.getId(), new SPSuccessListener() {
                        @Override
                        public void onRespone(String response, Object responseObject) {
                            ((SPBaseActivity) mContext).hideLoadingSmallToast();
                            ((SPBaseActivity) mContext).showToast(response);
                        }
                    }, new SPFailuredListener() {
                        @Override
                        public void onRespone(String errorMsg, int errorCode) {
                            ((SPBaseActivity) mContext).hideLoadingSmallToast();
                            ((SPBaseActivity) mContext).showToast(errorMsg);
                        }
                    });
                    // The analytics click is recorded as soon as the request call returns.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });


        } else {
            // Same binding and claim flow as the "0" branch, only with the second layout's holder;
            // a change to one branch needs the same change in the other.
            GridViewHolder2 gridViewHolder2 = (GridViewHolder2) holder;
            SPAutoNav spAutoNav = autoNavList.get(position);
            gridViewHolder2.couponMoneyTv.setText(spAutoNav.getMoney());
            gridViewHolder2.couponConditionTv.setText("满" + spAutoNav.getCondition() + "使用");
            gridViewHolder2.getCouponTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SPBaseActivity) mContext).showLoadingSmallToast();
                    SPPersonRequest.gainCoupon(spAutoNav.getId(), new SPSuccessListener() {
                        @Override
                        public void onRespone(String response, Object responseObject) {
                            ((SPBaseActivity) mContext).hideLoadingSmallToast();
                            ((SPBaseActivity) mContext).showToast(response);
                        }
                    }, new SPFailuredListener() {
                        @Override
                        public void onRespone(String errorMsg, int errorCode) {
                            ((SPBaseActivity) mContext).hideLoadingSmallToast();
                            ((SPBaseActivity) mContext).showToast(errorMsg);
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        if (autoNavList == null) {
            return 0;
        }
        return autoNavList.size();
    }

    /**
     * Holder for home_coupon_item1. It and GridViewHolder2 look up the same three view ids, so
     * both layouts must define coupon_money_tv, coupon_condition_tv and get_coupon_tv.
     */
    private class GridViewHolder1 extends RecyclerView.ViewHolder {

        TextView couponMoneyTv;
        TextView couponConditionTv;
        TextView getCouponTv;

        GridViewHolder1(View itemView) {
            super(itemView);
            couponMoneyTv = itemView.findViewById(R.id.coupon_money_tv);
            couponConditionTv = itemView.findViewById(R.id.coupon_condition_tv);
            getCouponTv = itemView.findViewById(R.id.get_coupon_tv);
        }
    }

    private class GridViewHolder2 extends RecyclerView.ViewHolder {
        TextView couponMoneyTv;
        TextView couponConditionTv;
        TextView getCouponTv;

        GridViewHolder2(View itemView) {
            super(itemView);
            couponMoneyTv = itemView.findViewById(R.id.coupon_money_tv);
            couponConditionTv = itemView.findViewById(R.id.coupon_condition_tv);
            getCouponTv = itemView.findViewById(R.id.get_coupon_tv);
        }
    }
}
