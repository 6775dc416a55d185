/*
 * Lays out one month as a grid. The constructor fills a list of leading padding cells (value 0)
 * followed by day numbers 1..N, plus a parallel list of booleans marking highlighted cells.
 * setStatus turns chosen cells on, and getView draws day cells, hides padding cells, and colours
 * highlighted days red with a status icon.
 */
package com.melrerel.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrerel.mall.R;
import com.melrerel.mall.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class DateAdapter extends BaseAdapter {

    private Context context;

    /**
     * days and status always have the same length and are indexed by the same grid position.
     */
    private List<Integer> days;
    private List<Boolean> status;

    public DateAdapter(Context context) {
        days = new ArrayList<>();
        status = new ArrayList<>();
        this.context = context;

        int currentMonthDayCount = DateUtil.getCurrentMonthLastDay();
        // Adds one padding cell per slot before day 1. For example, if getFirstDayOfMonth returns
        // 4 and the month has 30 days, the grid holds 3 zeros and then 1..30, giving 33 cells.
        for (int i = 0; i < DateUtil.getFirstDayOfMonth() - 1; i++) {
            days.add(0);
            status.add(false);
        }

        for (int i = 0; i < currentMonthDayCount; i++) {
            days.add(i + 1);
            status.add(false);
        }
    }


    /**
     * Each value is a grid position, padding included, not a day number. Positions outside
     * 0..getCount()-1 throw IndexOutOfBoundsException. Cells are only ever set to true here, never
     * cleared.
     */
    public void setStatus(List<Integer> newDay) {
        for (int i = 0; i < newDay.size(); i++) {
            status.set(newDay.get(i), true);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // These lookups run on every call, recycled view or not, and overwrite the holder's fields
        // each time.
        viewHolder.itemRl = (RelativeLayout) convertView.findViewById(R.id.item_rl);
        viewHolder.weekTv = (TextView) convertView.findViewById(R.id.week_tv);
        viewHolder.statusImg = (ImageView) convertView.findViewById(R.id.status_img);

        viewHolder.weekTv.setText(days.get(position) + "");

        // Padding cells (day 0) hide their whole layout; day cells show it again.
        if (days.get(position) == 0) {
            viewHolder.itemRl.setVisibility(View.GONE);
        } else {
            viewHolder.itemRl.setVisibility(View.VISIBLE);
        }

        // Both branches set the colour and the icon visibility because convertView may be recycled
        // from a cell in the other state.
        if (status.get(position)) {
            viewHolder.weekTv.setTextColor(Color.parseColor("#FD0000"));
            viewHolder.statusImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.weekTv.setTextColor(Color.parseColor("#666666"));
            viewHolder.statusImg.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        RelativeLayout itemRl;
        TextView weekTv;
        ImageView statusImg;
    }
}
