/*
 * Shows the coupons usable for an order in a RecyclerView: amount, threshold, name, store, and a
 * checked icon taken from each coupon's isCheck flag. A tap does not change that flag. It reports
 * the coupon and the opposite of its current flag to the ItemClickListener, so the icon changes
 * only after the data is changed and the list is redrawn, for example through updateData.
 */
package com.melrerel.mall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.model.shop.SPCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单可用的优惠券: 点击切换选中, 通过 ItemClickListener 告诉页面
 */
public class SPOrderCouponListAdapter extends RecyclerView.Adapter<SPOrderCouponListAdapter.Holder> {

    public interface ItemClickListener {
        void onItemClick(SPCoupon coupon, boolean ischeck);
    }

    private final Activity mActivity;
    private final ItemClickListener mListener;
    /**
     * Never null: it starts empty and updateData replaces null with an empty list.
     */
    private List<SPCoupon> mCoupons = new ArrayList<>();

    public SPOrderCouponListAdapter(Activity activity, ItemClickListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void updateData(List<SPCoupon> coupons) {
        // A null list becomes an empty one so getItemCount and binding never see null. A non-null
        // list is kept by reference.
        mCoupons = coupons == null ? new ArrayList<>() : coupons;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mActivity).inflate(R.layout.item_order_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final SPCoupon coupon = mCoupons.get(position);
        // Values are concatenated as given. For example, a condition of 100 reads 满100可用.
        holder.moneyTv.setText("¥" + coupon.getMoney());
        holder.conditionTv.setText("满" + coupon.getCondition() + "可用");
        holder.nameTv.setText(coupon.getName());
        holder.storeTv.setText(coupon.getLimitStore());
        holder.checkIv.setImageResource(coupon.isCheck() ? R.drawable.icon_checked : R.drawable.icon_checkno);
        // Passes the toggled state, so an unchecked coupon reports true. The listener is called
        // directly and must be non-null.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(coupon, !coupon.isCheck()));
    }

    @Override
    public int getItemCount() {
        return mCoupons.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView moneyTv, conditionTv, nameTv, storeTv;
        final ImageView checkIv;

        Holder(View view) {
            super(view);
            moneyTv = view.findViewById(R.id.coupon_money_tv);
            conditionTv = view.findViewById(R.id.coupon_condition_tv);
            nameTv = view.findViewById(R.id.coupon_name_tv);
            storeTv = view.findViewById(R.id.coupon_store_tv);
            checkIv = view.findViewById(R.id.coupon_check_iv);
        }
    }
}
