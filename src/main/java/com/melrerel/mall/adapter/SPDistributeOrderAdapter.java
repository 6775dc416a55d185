/*
 * Displays distribution orders read-only in a RecyclerView, one row per SPDistributeOrder. Each
 * row shows the order number, status label, goods with price, buyer, commission and formatted
 * time. Rows have no click handling. updateBrowData replaces the list and redraws all rows.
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
import com.melrerel.mall.model.distribute.SPDistributeOrder;
import com.melrerel.mall.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分销订单列表: 订单号, 状态, 商品, 买家, 佣金, 下单时间
 */
public class SPDistributeOrderAdapter extends RecyclerView.Adapter<SPDistributeOrderAdapter.ViewHolder> {

    /**
     * Status labels indexed by the order's numeric status, 0 through 3.
     */
    private static final String[] STATUS = {"未付款", "已付款", "已收货", "已分成"};

    private final Context mContext;
    /**
     * May be null when the adapter is built with a null list, and getItemCount returns 0 then.
     * After updateBrowData runs it is never null.
     */
    private List<SPDistributeOrder> mOrders;

    public SPDistributeOrderAdapter(Context context, ArrayList<SPDistributeOrder> orders) {
        mContext = context;
        mOrders = orders;
    }

    public void updateBrowData(List<SPDistributeOrder> orders) {
        mOrders = orders == null ? new ArrayList<SPDistributeOrder>() : orders;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_distribute_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SPDistributeOrder order = mOrders.get(position);
        holder.orderSnTxt.setText("订单号：" + order.getOrderSn());
        int status = order.getStatus();
        // Codes outside 0..3, such as 4 or -1, show an empty label instead of indexing past the
        // array.
        holder.statusTxt.setText(status >= 0 && status < STATUS.length ? STATUS[status] : "");
        holder.goodsTxt.setText(order.getGoodsName() + "  ¥" + order.getGoodsPrice());
        holder.buyerTxt.setText("买家：" + order.getNickname());
        holder.moneyTxt.setText("佣金：¥" + order.getMoney());
        // The order's add time is formatted for display by SPUtils.getTimeFormPhpTime2.
        holder.timeTxt.setText(SPUtils.getTimeFormPhpTime2(order.getAddTime()));
    }

    @Override
    public int getItemCount() {
        return mOrders == null ? 0 : mOrders.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView orderSnTxt;
        TextView statusTxt;
        TextView goodsTxt;
        TextView buyerTxt;
        TextView moneyTxt;
        TextView timeTxt;

        ViewHolder(View view) {
            super(view);
            orderSnTxt = view.findViewById(R.id.order_sn_txt);
            statusTxt = view.findViewById(R.id.status_txt);
            goodsTxt = view.findViewById(R.id.goods_txt);
            buyerTxt = view.findViewById(R.id.buyer_txt);
            moneyTxt = view.findViewById(R.id.money_txt);
            timeTxt = view.findViewById(R.id.time_txt);
        }
    }
}
