/*
 * Keeps a TextView showing the current length of the watched text over a fixed maximum, updated
 * after each change.
 */
package com.melrerel.mall.activity.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 输入框的字数提示: 每次输入后在 counter 中显示 "字数/max"
 */
public class SPTextCounter implements TextWatcher {

    private final TextView mCounter;
    private final int mMax;

    public SPTextCounter(TextView counter, int max) {
        mCounter = counter;
        mMax = max;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length counts the chars in the Editable, so 5 characters with a max of 100 shows
        // 5/100.
        mCounter.setText(s.length() + "/" + mMax);
    }
}
