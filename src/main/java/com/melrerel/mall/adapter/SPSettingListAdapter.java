/*
 * Shows a list of setting labels, each inside an SPArrowRowView row. setData ignores null and
 * keeps the previous list, and before the first non-null call the list shows no rows. Rows are
 * recycled through a tagged holder, so binding only sets the label text.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.SPArrowRowView;

import java.util.List;

public class SPSettingListAdapter extends BaseAdapter {
    private List<String> mTexts;
    private Context mContext;

    public SPSettingListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The caller's list is kept by reference, and a null argument leaves both the list and the
     * screen unchanged.
     */
    public void setData(List<String> texts){
        if(null == texts)
            return;
        mTexts = texts;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        if (null == mTexts)
            return 0;
        return mTexts.size();
    }

    @Override
    public Object getItem(int position) {
        if (null == mTexts)
            return null;
        return mTexts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Both branches return -1, so every row reports the same id.
        if(null == mTexts)
            return -1;
        return -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The SPArrowRowView is found once per inflated row and cached in the tag, so recycled
        // rows skip the lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.person_settings_list_item, parent, false);

            holder.settingArrow = (SPArrowRowView) convertView.findViewById(R.id.person_setting_item);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        String text = mTexts.get(position);
        holder.settingArrow.setText(text);

        return convertView;
    }

    class ViewHolder {
        SPArrowRowView settingArrow;
    }

}
