/*
 * Fills one page of a recommended-goods carousel, reading SPProduct items from the mItems list and
 * mContext held by the SPSimpleListAdapter base and using that base's inflate helper. Each cell
 * shows the product's name, price and picture. Tapping a cell opens the product detail screen for
 * that product's ID.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.utils.SPUtils;

import java.util.List;

/**
 * 推荐商品轮播的一页: 商品格子, 点击打开商品详情
 */
public class HomeRecommendGoodsAdapter extends SPSimpleListAdapter<SPProduct> {

    public HomeRecommendGoodsAdapter(Context context, List<SPProduct> products) {
        super(context, products);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView may be a recycled cell, so every text, image and listener below is set again
        // on each call; this keeps the previous product's data from staying on screen.
        convertView = inflate(convertView, R.layout.item_recommend_goods_item, parent);
        final SPProduct product = mItems.get(position);
        ImageView productImgv = convertView.findViewById(R.id.product_imgv);
        ((TextView) convertView.findViewById(R.id.product_name_txtv)).setText(product.getGoodsName());
        ((TextView) convertView.findViewById(R.id.product_price_txtv)).setText("¥" + product.getShopPrice());
        // The image path goes through SPUtils.getTotalUrl before loading. The placeholder shows
        // until the bitmap arrives, and SOURCE caching keeps the original download on disk.
        Glide.with(mContext).load(SPUtils.getTotalUrl(product.getGoodsImg())).asBitmap().fitCenter()
                .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(productImgv);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SPProductDetailActivity.class);
                // The product ID travels under the extra key "goodsID".
                intent.putExtra("goodsID", product.getGoodsID());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
