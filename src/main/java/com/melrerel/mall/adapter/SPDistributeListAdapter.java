/*
 * Lists products with check marks for multiple selection, in one of two modes fixed at
 * construction. The distribution product list shows each product's commission, and the own-shop
 * list shows its sales count. The adapter never changes selection itself: a tap on the check
 * button asks the listener for the flipped state. The check mark changes only when the row is
 * bound again, for example after updateData.
 */
package com.melrerel.mall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.model.SPProduct;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分销商品(可多选)列表: 勾选框, 名称, 价格, 佣金(分销商品列表)或销量(我的店铺)
 */
public class SPDistributeListAdapter extends RecyclerView.Adapter<SPDistributeListAdapter.ViewHolder> {

    private final Activity mActivity;
    private final OnItemClickListener mListener;
    /** true: 分销商品列表, 显示佣金; false: 我的店铺商品, 显示销量 */
    private final boolean mDistribute;
    /**
     * Never null: it starts empty, and updateData replaces null with an empty list.
     */
    private List<SPProduct> mProducts = new ArrayList<>();

    public SPDistributeListAdapter(Activity activity, OnItemClickListener listener, boolean distribute) {
        mActivity = activity;
        mListener = listener;
        mDistribute = distribute;
    }

    public void updateData(List<SPProduct> products) {
        mProducts = products == null ? new ArrayList<SPProduct>() : products;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_distribute_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final SPProduct product = mProducts.get(position);
        // Only selecte equal to 1 counts as checked.
        final boolean checked = product.getSelecte() == 1;
        holder.checkBtn.setBackgroundResource(checked ? R.drawable.icon_checked : R.drawable.icon_checkno);
        holder.nameTxt.setText(product.getGoodsName());
        holder.priceTxt.setText("¥" + product.getShopPrice());
        // In distribute mode, commission 5 shows "佣金：¥5"; otherwise, sales 12 shows "销量：12".
        holder.extraTxt.setText(mDistribute ? "佣金：¥" + product.getShareCommission() : "销量：" + product.getSalesSum());
        holder.checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the opposite of the bound state, so a checked row asks for false. Nothing
                // is redrawn here.
                if (mListener != null) mListener.checkProductFromCart(product, !checked);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tapping elsewhere on the row reports the product and leaves its selection alone.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemClick(product);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        Button checkBtn;
        TextView nameTxt;
        TextView priceTxt;
        TextView extraTxt;

        ViewHolder(View view) {
            super(view);
            checkBtn = view.findViewById(R.id.check_btn);
            nameTxt = view.findViewById(R.id.name_txt);
            priceTxt = view.findViewById(R.id.price_txt);
            extraTxt = view.findViewById(R.id.extra_txt);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(SPProduct product);

        void checkProductFromCart(SPProduct product, boolean checked);
    }
}
