/*
 * Renders each product of one order as a ListView row. It reuses SPOrderListAdapter.bindProductRow
 * for the name, spec, price, count and after-sale label, then adds the comment and buy-again
 * actions. The order given at construction decides which buttons show. Every tap is passed, with
 * the row's product, to the listener given at construction.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.order.SPOrder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 订单详情的商品: 申请售后/查看退款, 收货后未评价的可评价, 再次购买
 */
public class SPNormalOrderDetailAdapter extends SPSimpleListAdapter<SPProduct> {

    /**
     * Each callback receives the product of the tapped row. The listener is called with no null
     * check, so it must be non-null.
     */
    public interface OnProductClickListener {
        void applyReturn(SPProduct product);

        void checkReturn(SPProduct product);

        void commentProduct(SPProduct product);

        void buyAgain(SPProduct product);
    }

    private final SPOrder mOrder;
    private final OnProductClickListener mListener;

    public SPNormalOrderDetailAdapter(Context context, SPOrder order, List<SPProduct> products, OnProductClickListener listener) {
        super(context, products);
        this.mOrder = order;
        this.mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the previous product's listeners and visibility, so each of
        // them is set again below.
        convertView = inflate(convertView, R.layout.order_product_item, parent);
        final SPProduct product = mItems.get(position);
        TextView returnTv = SPOrderListAdapter.bindProductRow(convertView, mOrder, product);
        returnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same test bindProductRow uses for the label: a positive return id opens the
                // existing refund instead of starting a new request.
                if (product.getReturnId() > 0) mListener.checkReturn(product);
                else mListener.applyReturn(product);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView commentTv = convertView.findViewById(R.id.product_comment_tv);
        // Shown only when the order has a confirm time and the product is not yet commented. For
        // example, confirmTime 0 hides it even when isComment is 0.
        commentTv.setVisibility(mOrder.getConfirmTime() > 0 && product.getIsComment() == 0 ? View.VISIBLE : View.GONE);
        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.commentProduct(product);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Visibility is not set here, so the button keeps whatever visibility the inflated layout
        // gives it.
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
