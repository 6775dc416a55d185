package com.melrerel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.order.SPOrder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情的商品: 申请售后/查看退款, 收货后未评价的可评价, 再次购买
 */
public class SPNormalOrderDetailAdapter extends BaseAdapter {

    public interface OnProductClickListener {
        void applyReturn(SPProduct product);

        void checkReturn(SPProduct product);

        void commentProduct(SPProduct product);

        void buyAgain(SPProduct product);
    }

    private final Context mContext;
    private final SPOrder mOrder;
    private final List<SPProduct> mProducts;
    private final OnProductClickListener mListener;

    public SPNormalOrderDetailAdapter(Context context, SPOrder order, List<SPProduct> products, OnProductClickListener listener) {
        this.mContext = context;
        this.mOrder = order;
        this.mProducts = products == null ? new ArrayList<SPProduct>() : products;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return mProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return mProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.order_product_item, parent, false);
        }
        final SPProduct product = mProducts.get(position);
        ((TextView) convertView.findViewById(R.id.product_name_tv)).setText(product.getGoodsName());
        ((TextView) convertView.findViewById(R.id.product_spec_tv)).setText(product.getSpecKeyName());
        ((TextView) convertView.findViewById(R.id.product_price_tv)).setText("¥" + product.getMemberGoodsPrice());
        ((TextView) convertView.findViewById(R.id.product_num_tv)).setText("x" + product.getGoodsNum());

        TextView returnTv = (TextView) convertView.findViewById(R.id.product_return_tv);
        if (product.getReturnId() > 0) {
            returnTv.setText("查看退款");
            returnTv.setVisibility(View.VISIBLE);
        } else if (SPOrderListAdapter.canApplyReturn(mOrder)) {
            returnTv.setText("申请售后");
            returnTv.setVisibility(View.VISIBLE);
        } else {
            returnTv.setVisibility(View.GONE);
        }
        returnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (product.getReturnId() > 0) mListener.checkReturn(product);
                else mListener.applyReturn(product);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView commentTv = (TextView) convertView.findViewById(R.id.product_comment_tv);
        commentTv.setVisibility(mOrder.getConfirmTime() > 0 && product.getIsComment() == 0 ? View.VISIBLE : View.GONE);
        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.commentProduct(product);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        convertView.findViewById(R.id.product_buy_again_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.buyAgain(product);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }
}
