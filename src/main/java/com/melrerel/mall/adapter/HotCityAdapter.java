/*
 * Supplies city names to an AdapterView from a list of SPCity. getView reuses a passed-in row and
 * finds its TextView through a ViewHolder stored in the row's tag. Only a newly inflated row has
 * the lookup done.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.model.SPCity;

import java.util.List;

public class HotCityAdapter extends BaseAdapter {
    private Context mContext;
    private List<SPCity> cities;

    public HotCityAdapter(Context mContext, List<SPCity> cities) {
        super();
        this.mContext = mContext;
        this.cities = cities;
    }

    /**
     * A null list counts as zero, so getView is never asked for a row.
     */
    public int getCount() {
        if (cities == null) {
            return 0;
        }
        return cities.size();
    }

    public Object getItem(int position) {
        if (cities == null) {
            return null;
        }
        return cities.get(position);
    }

    /**
     * 这里的converView默认为null 如果内存中存在，就会重复利用
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // There is no null check here, because a null list gives a count of zero and getView is
        // then not called.
        final SPCity item = cities.get(position);
        ViewHolder holder;
        if (convertView == null) {
            //创建一个视图  相当于  setContentView()
            holder = new ViewHolder();
            // With a null root, the layout_ attributes of the row's root element are not applied.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.city_item, null);
            holder.tvCity = (TextView) convertView.findViewById(R.id.tv_city);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //将数组中的内容赋值给对应的tvCity  传递给  adapter中的每一项里面的文字中
        holder.tvCity.setText(item.getName());
        return convertView;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable across data changes.
        return i;
    }

    class ViewHolder {
        TextView tvCity;
    }

}
