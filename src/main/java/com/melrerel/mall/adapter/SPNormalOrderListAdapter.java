/*
 * Reuses SPOrderListAdapter unchanged and adapts its order-and-product after-sale callback to a
 * listener that takes only the product.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.os.Handler;

import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.order.SPOrder;

/**
 * 自提/拼团/虚拟订单列表: 与 SPOrderListAdapter 相同的行和 Handler 代码, 售后回调只带商品
 */
public class SPNormalOrderListAdapter extends SPOrderListAdapter {

    public interface OnProductClickListener {
        void applyReturn(SPProduct product);

        void checkReturn(SPProduct product);
    }

    public SPNormalOrderListAdapter(Context context, Handler handler, final OnProductClickListener listener) {
        // The order argument of applyReturn is dropped. The outer listener is called directly, so
        // it must be non-null.
        super(context, handler, new SPOrderListAdapter.OnProductClickListener() {
            @Override
            public void applyReturn(SPOrder order, SPProduct product) {
                listener.applyReturn(product);
            }

            @Override
            public void checkReturn(SPProduct product) {
                listener.checkReturn(product);
            }
        });
    }
}
