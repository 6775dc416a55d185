/*
 * Lists search keywords in a ListView, with a delete button on each row when the adapter is not of
 * type 0. Clicking a delete button passes that row's position to the DeleteOnclickListener given
 * to the constructor, and that listener is left to change the data and call setData again. setData
 * replaces the list, turning null into an empty list, and refreshes the view. Until setData is
 * called, getCount reports no rows.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SPSearchKeyListAdapter extends BaseAdapter{

    public SPSearchKeyListAdapter(Context context, DeleteOnclickListener deleteOnclickListener, int type) {
        mContext = context;
        mListener = deleteOnclickListener;
        mType = type;
    }

    /**
     * The caller's list is kept as-is rather than copied, so later changes to it show up on the
     * next redraw.
     */
    public void setData(List<String> searchKeys) {
        if (null == searchKeys)
            mSearchKeys = new ArrayList<>();
        else
            mSearchKeys = searchKeys;
        notifyDataSetChanged();
    }

    private Context mContext;
    private List<String> mSearchKeys;

    private DeleteOnclickListener mListener;

    /**
     * Type 0 hides every delete button, and any other value shows them.
     */
    private int mType;

    @Override
    public int getCount() {
        if (null == mSearchKeys)
            return 0;
        return mSearchKeys.size();
    }

    @Override
    public Object getItem(int position) {
        return mSearchKeys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered, and its child views are
        // cached in the tag so reused rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.common_search_key_item, parent, false);

            holder.keyTv = (TextView) convertView.findViewById(R.id.search_item_key_tv);
            holder.deleteTv = (TextView) convertView.findViewById(R.id.delete_tv);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        String key = mSearchKeys.get(position);
        holder.keyTv.setText(key);
        // Visibility is set on every bind in both branches because a recycled row keeps whatever
        // state its previous use left.
        if (mType == 0) {
            holder.deleteTv.setVisibility(View.GONE);
        } else
            holder.deleteTv.setVisibility(View.VISIBLE);
        // A fresh listener is attached on every bind so a recycled row reports its current
        // position, not the one it first showed.
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.delecteClick(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView keyTv;
        TextView deleteTv;
    }

    public interface DeleteOnclickListener {
        void delecteClick(int pos);
    }
}
