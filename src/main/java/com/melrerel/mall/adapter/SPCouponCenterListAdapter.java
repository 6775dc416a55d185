/*
 * Shows claimable coupons in a RecyclerView, and routes each coupon's single action button to one
 * of two callbacks depending on whether the coupon is already claimed. updateData replaces the
 * data and redraws it whole. Each bind sets the texts, the button's label and background, and a
 * fresh click listener for that coupon.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.model.shop.SPCoupon;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 领券中心的优惠券: 面值, 使用条件, 名称, 店铺; 未领取的显示"立即领取", 已领取(isget 1)的显示"去使用"
 */
public class SPCouponCenterListAdapter extends RecyclerView.Adapter<SPCouponCenterListAdapter.ViewHolder> {

    private final Context mContext;
    private final OnItemClickListener mListener;
    /**
     * Never null: it starts empty, and updateData swaps null for an empty list.
     */
    private List<SPCoupon> mCoupons = new ArrayList<>();

    public SPCouponCenterListAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void updateData(List<SPCoupon> coupons) {
        mCoupons = coupons == null ? new ArrayList<SPCoupon>() : coupons;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_coupon_center, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SPCoupon coupon = mCoupons.get(position);
        // Amount and threshold are shown as the coupon gives them. For example, money 10 and
        // condition 99 show "¥10" and "满99元可用".
        holder.moneyTv.setText("¥" + coupon.getMoney());
        holder.conditionTv.setText("满" + coupon.getCondition() + "元可用");
        holder.nameTv.setText(coupon.getName());
        holder.storeTv.setText(coupon.getStoreName() + "  " + coupon.getUseTypeTitle());
        // Only isget equal to 1 counts as claimed; 0 or any other value shows the claim button.
        final boolean got = coupon.getIsget() == 1;
        holder.getTv.setText(got ? "去使用" : "立即领取");
        // Gray background for a claimed coupon, red for one still to be claimed.
        holder.getTv.setBackgroundResource(got ? R.drawable.shape_solid_gray_corners_6dp : R.drawable.shape_solid_red_corners_6dp);
        holder.getTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the tap is still tracked but triggers nothing.
                if (mListener != null) {
                    // The claimed state is captured at bind time. The choice between
                    // onCostItemClick and onGetItemClick therefore matches the button's label
                    // until the row is bound again.
                    if (got) {
                        mListener.onCostItemClick(coupon);
                    } else {
                        mListener.onGetItemClick(coupon);
                    }
                }
                // Reports the click to the analytics helper after any callback has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCoupons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView moneyTv, conditionTv, nameTv, storeTv, getTv;

        ViewHolder(View itemView) {
            super(itemView);
            moneyTv = itemView.findViewById(R.id.coupon_money_tv);
            conditionTv = itemView.findViewById(R.id.coupon_condition_tv);
            nameTv = itemView.findViewById(R.id.coupon_name_tv);
            storeTv = itemView.findViewById(R.id.coupon_store_tv);
            getTv = itemView.findViewById(R.id.coupon_get_tv);
        }
    }

    public interface OnItemClickListener {
        void onGetItemClick(SPCoupon spCoupon);

        void onCostItemClick(SPCoupon spCoupon);
    }
}
