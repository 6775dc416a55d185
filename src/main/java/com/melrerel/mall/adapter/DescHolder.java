/*
 * RecyclerView holder that resolves a row's class_layout container and title_txtv text view once,
 * when the holder is created, and exposes both as public fields for an adapter to fill.
 */
package com.melrerel.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;

public class DescHolder extends RecyclerView.ViewHolder {
    public LinearLayout classLayout;
    public TextView titleTxtv;

    public DescHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        classLayout =
                (LinearLayout) itemView
                        .findViewById(R.id.class_layout);
        titleTxtv = (TextView) itemView
                .findViewById(R.id.title_txtv);
    }
}
