/*
 * Holds the image Uris the user picks and shows them as square thumbnails in a grid. On submit,
 * putFiles copies each picture into a file and adds it to the request parameters. addImage appends
 * and redraws. putFiles walks the list as it stands when called, so it must run after all picks
 * are in.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.utils.SPUtils;

import java.util.ArrayList;

/**
 * 售后和评价选择的图片: 网格里显示, 提交时作为文件放进请求参数
 */
public class SPImageGridAdapter extends SPSimpleListAdapter<Uri> {

    public SPImageGridAdapter(Context context) {
        super(context, new ArrayList<Uri>());
    }

    public void addImage(Uri uri) {
        mItems.add(uri);
        notifyDataSetChanged();
    }

    /** 把图片复制成文件, 以 name0, name1... 放进参数 */
    public void putFiles(RequestParams params, String name) throws Exception {
        for (int i = 0; i < mItems.size(); i++) {
            // With name "img" and two pictures, this puts "img0" and "img1", copied to cache files
            // named "img0.jpg" and "img1.jpg". If a copy throws, the loop stops at that index, and
            // earlier entries stay in params.
            params.put(name + i, SPUtils.copyToCache(mContext, mItems.get(i), name + i + ".jpg"));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
        // 72dp converted to pixels; at density 3.0 this is 216px.
        int size = (int) (72 * mContext.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageURI(mItems.get(position));
        return imageView;
    }
}
