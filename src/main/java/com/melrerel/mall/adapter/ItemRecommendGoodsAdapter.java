/*
 * Reuses HomeRecommendGoodsAdapter unchanged: the same cell layout, the same binding and the same
 * tap-to-detail behaviour.
 */
package com.melrerel.mall.adapter;

import android.content.Context;

import com.melrerel.mall.model.SPProduct;

import java.util.List;

/**
 * 推荐商品轮播的一页: 与 HomeRecommendGoodsAdapter 相同
 */
public class ItemRecommendGoodsAdapter extends HomeRecommendGoodsAdapter {

    public ItemRecommendGoodsAdapter(Context context, List<SPProduct> products) {
        super(context, products);
    }
}
