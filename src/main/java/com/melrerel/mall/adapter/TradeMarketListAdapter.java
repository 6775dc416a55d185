/*
 * Lists trade-market buy orders in a RecyclerView: order number, remaining and total quantity,
 * unit price, and a take-order button. Each button tap passes the row's bean to the listener.
 * updateData replaces the whole list and redraws it.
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
import com.melrerel.mall.model.person.TradeMarketListModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易市场的买单: 单号, 剩余/总数量, 单价, 接单按钮
 */
public class TradeMarketListAdapter extends RecyclerView.Adapter<TradeMarketListAdapter.ViewHolder> {

    private final Activity mActivity;
    private final OnItemClickListener mListener;
    /**
     * Never null: it starts empty and updateData replaces null with an empty list.
     */
    private List<TradeMarketListModel.DataBean> mData = new ArrayList<>();

    public TradeMarketListAdapter(Activity activity, OnItemClickListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void updateData(List<TradeMarketListModel.DataBean> data) {
        // A non-null list is kept by reference, and notifyDataSetChanged rebinds every row.
        mData = data == null ? new ArrayList<TradeMarketListModel.DataBean>() : data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_trade_market, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TradeMarketListModel.DataBean bean = mData.get(position);
        holder.snTxt.setText("买单号：" + bean.getOrder_sn());
        // Remaining over total; for example, surplus 3 of num 10 shows 数量：3/10.
        holder.numTxt.setText("数量：" + bean.getSurplus_num() + "/" + bean.getNum());
        holder.priceTxt.setText("单价：" + bean.getPrice());
        // Set on every bind so a recycled holder reports the bean it currently shows.
        holder.jiedanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the tap is only recorded by the analytics call.
                if (mListener != null) mListener.onItemClick(bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView snTxt;
        TextView numTxt;
        TextView priceTxt;
        Button jiedanBtn;

        ViewHolder(View view) {
            super(view);
            snTxt = view.findViewById(R.id.trade_sn_txt);
            numTxt = view.findViewById(R.id.trade_num_txt);
            priceTxt = view.findViewById(R.id.trade_price_txt);
            jiedanBtn = view.findViewById(R.id.btn_jiedan);
        }
    }

    /**
     * Receives the bean bound to the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(TradeMarketListModel.DataBean data);
    }
}
