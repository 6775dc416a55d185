/*
 * Serves as one ConvenientBanner page holder. createView builds an ImageView and keeps it, and
 * UpdateUI loads the page's URL into that same view, so createView must run before UpdateUI.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * ConvenientBanner page showing the picture at the page's URL.
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the picture to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
