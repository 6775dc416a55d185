/*
 * RecyclerView holder for a section header that resolves the title text view and the look-more
 * text view once at creation and exposes both as public fields for an adapter to set.
 */
package com.melrerel.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;

public class HeaderHolder extends RecyclerView.ViewHolder {
    public TextView titleTxtv;
    public TextView lookMoreTxtv;

    public HeaderHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        titleTxtv = (TextView) itemView
                .findViewById(R.id.store_goods_class_title_txtv);
        lookMoreTxtv = (TextView) itemView
                .findViewById(R.id.look_more_txtv);
    }
}
