/*
 * Base BaseAdapter holding a context and an item list, so subclasses only implement getView.
 * getCount treats a null list as empty, but getItem reads it directly. Subclasses call inflate to
 * reuse recycled rows.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView 的列表适配器: 条目为 mItems(为 null 时没有条目), 子类给出每行的视图
 */
public abstract class SPSimpleListAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final List<T> mItems;

    protected SPSimpleListAdapter(Context context, List<T> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    /** 复用 convertView, 为空时用 layoutId 新建 */
    protected View inflate(View convertView, int layoutId, ViewGroup parent) {
        return convertView != null ? convertView : LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }
}
