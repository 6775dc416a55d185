/*
 * Builds one tappable column per flash sale inside a single horizontal LinearLayout, so the strip
 * scrolls sideways once the columns are wider than the view. setDataSource is the only entry
 * point. It clears the row and rebuilds every column, loading each picture with Glide. It binds
 * the goods id into that column's click handler, which starts SPProductDetailActivity with the id
 * under the extra key "goodsID".
 */
package com.melrerel.mall.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.model.shop.SPFlashSale;
import com.melrerel.mall.utils.SPUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPCommonUtils;

import java.util.List;

/**
 * Horizontal strip of flash-sale goods (picture and flash price). Tapping a goods opens its
 * product page.
 */
public class SPProductScrollView extends HorizontalScrollView {

    /**
     * Format for the thumbnail request, with two %d slots for width and height and a %s slot for
     * the goods id; it is handed to SPCommonUtils.getThumbnail together with 200, 200 and the
     * goods id.
     */
    private static final String THUMB_URL = "https://mall.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s";

    /**
     * Holds all item columns, because a HorizontalScrollView takes only one direct child.
     */
    private LinearLayout container;

    public SPProductScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDataSource(List<SPFlashSale> products) {
        // Old columns are removed first, so a second call replaces the strip rather than appending
        // to it; a null list leaves the strip empty.
        container.removeAllViews();
        if (products == null) {
            return;
        }
        Context context = getContext();
        // The picture is 90dp square and each column has a 5dp margin on every side, so neighbours
        // sit 10dp apart; at density 2 that is a 180px picture and a 20px gap.
        int size = SPUtils.dipToPx(context, 90);
        int margin = SPUtils.dipToPx(context, 5);
        for (final SPFlashSale product : products) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView picImg = new ImageView(context);
            picImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
            item.addView(picImg, new LinearLayout.LayoutParams(size, size));
            TextView priceTv = new TextView(context);
            priceTv.setTextColor(Color.parseColor("#FF3B30"));
            priceTv.setTextSize(13);
            priceTv.setText("¥" + product.getPrice());
            item.addView(priceTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            Glide.with(context).load(SPCommonUtils.getThumbnail(THUMB_URL, 200, 200, product.getGoodsId())).into(picImg);
            // The listener captures this loop's final product, so each column opens its own goods
            // and not the last one in the list.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), SPProductDetailActivity.class);
                    intent.putExtra("goodsID", product.getGoodsId());
                    getContext().startActivity(intent);
                    // The click is reported to the Sensors Data tracker after the activity has
                    // been started.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParams.setMargins(margin, margin, margin, margin);
            container.addView(item, itemParams);
        }
    }
}
