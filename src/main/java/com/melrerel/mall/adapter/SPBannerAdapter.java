/*
 * Pages over prebuilt SPView entries. instantiateItem takes the entry's existing view, loads its
 * picture when that view is an ImageView, and attaches it to the pager; destroyItem detaches it
 * again. The view itself is the page key, so isViewFromObject compares identity.
 */
package com.melrerel.mall.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melrerel.mall.model.shop.SPView;

import java.util.List;

/**
 * Pages the product pictures: page i is viewList[i]'s view, filled with its picture URL.
 */
public class SPBannerAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<SPView> viewList;
    private final List<String> imgUrls;

    public SPBannerAdapter(Activity activity, List<SPView> viewList, List<String> imgUrls) {
        this.activity = activity;
        this.viewList = viewList;
        this.imgUrls = imgUrls;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SPView item = viewList.get(position);
        View view = item.getView();
        // The SPView's own URL wins. Otherwise the URL at the same index in imgUrls is used, and
        // with neither the view is attached without loading anything. For example, position 2 with
        // a null own URL and only two imgUrls gets no picture.
        String url = item.getUrlPath() != null ? item.getUrlPath()
                : (imgUrls != null && position < imgUrls.size() ? imgUrls.get(position) : null);
        if (view instanceof ImageView && url != null) {
            Glide.with(activity).load(url).into((ImageView) view);
        }
        // These views are reused rather than built per page, so one that still has a parent is
        // detached first; addView would otherwise throw, because a view can have only one parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
