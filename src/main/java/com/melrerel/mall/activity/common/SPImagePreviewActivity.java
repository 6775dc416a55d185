/*
 * Full-screen image viewer. The URL list from the images extra feeds a ViewPager, and there is one
 * dot per image below it. initSubViews builds the dots and an adapter that creates an ImageView
 * per page. initData jumps to the starting index, and a page-change listener keeps the red dot on
 * the current page. Tapping any image closes the screen.
 */
package com.melrerel.mall.activity.common;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.melrerel.mall.R;
import com.melrerel.mall.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 图片预览: 左右滑动的图片(extra images: ArrayList<String>, index: 起始位置), 下方圆点指示当前页; 点击图片关闭
 */
public class SPImagePreviewActivity extends SPBaseActivity {

    @BindView(R.id.image_pager)
    ViewPager mPager;
    @BindView(R.id.pointer_layout)
    ViewGroup mPointerLayout;

    private List<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        // A missing extra becomes an empty list, so the pager and dot row are empty instead of
        // failing on null.
        images = getIntent().getStringArrayListExtra("images");
        if (images == null) images = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageView pointer = new ImageView(this);
            // The padding is in raw pixels, not dp.
            pointer.setPadding(6, 0, 6, 0);
            mPointerLayout.addView(pointer);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a simple
                // identity check is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(SPImagePreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each page loads its URL through SPUtils.getTotalUrl and shows the
                // icon_product_null drawable until the image arrives.
                Glide.with(SPImagePreviewActivity.this).load(SPUtils.getTotalUrl(images.get(position)))
                        .placeholder(R.drawable.icon_product_null).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes pages the ViewPager drops, so only the pages it keeps stay attached.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void initData() {
        int index = getIntent().getIntExtra("index", 0);
        // The adapter must already be set, since ViewPager ignores setCurrentItem without one. An
        // index past the end is clamped by the pager.
        mPager.setCurrentItem(index);
        // Colors the starting page's dot directly instead of waiting for the page-change listener.
        showPointer(index);
    }

    @Override
    public void initEvent() {
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPointer(position);
            }
        });
    }

    private void showPointer(int position) {
        // Exactly one dot is red when position is in range. For 3 images at position 1 the dots
        // are gray, red, gray, and an out-of-range position leaves all of them gray.
        for (int i = 0; i < mPointerLayout.getChildCount(); i++) {
            ((ImageView) mPointerLayout.getChildAt(i)).setImageResource(i == position ? R.drawable.indicator_red_shape : R.drawable.indicator_gray_shape);
        }
    }
}
