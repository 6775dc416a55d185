/*
 * Stacks three rows vertically: a title built once from Calendar at construction, a week header of
 * seven equal-weight labels, and a seven-column grid fed by a DateAdapter. The header's weight-1
 * labels and the grid's stretched columns both split the full width into sevenths, which keeps
 * each weekday label above its column. The title is never refreshed, so it keeps the month in
 * which the view was created.
 */
package com.melrerel.mall.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrerel.mall.adapter.DateAdapter;
import com.melrerel.mall.utils.SPUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Sign-in calendar of the current month: a year/month title, a week row starting on Sunday and a
 * seven-column DateAdapter grid. setStatus marks signed cells (grid positions, as DateAdapter takes).
 */
public class SignDate extends LinearLayout {

    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    private DateAdapter adapter;

    public SignDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = SPUtils.dipToPx(context, 8);

        Calendar calendar = Calendar.getInstance();
        TextView titleTv = new TextView(context);
        // Calendar.MONTH counts from 0, hence the +1; March comes back as 2 and is shown as 3.
        titleTv.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
        titleTv.setTextSize(15);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(0, padding, 0, padding);
        addView(titleTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekLl = new LinearLayout(context);
        weekLl.setOrientation(HORIZONTAL);
        for (String week : WEEKS) {
            TextView weekTv = new TextView(context);
            weekTv.setText(week);
            weekTv.setTextSize(13);
            weekTv.setTextColor(Color.parseColor("#999999"));
            weekTv.setGravity(Gravity.CENTER);
            weekLl.addView(weekTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        weekLl.setPadding(0, 0, 0, padding);
        addView(weekLl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        GridView dateGrid = new NoScrollGridView(context);
        dateGrid.setNumColumns(7);
        dateGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // A transparent selector hides the grid's pressed and focused highlight on the cells.
        dateGrid.setSelector(android.R.color.transparent);
        adapter = new DateAdapter(context);
        dateGrid.setAdapter(adapter);
        addView(dateGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setStatus(List<Integer> days) {
        // Only passes the list on; which cells appear signed is decided by DateAdapter.
        adapter.setStatus(days);
    }
}
