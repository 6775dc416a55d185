/*
 * Shows a fixed native screen titled 原生页面 with the activity_native_page layout. The three setup
 * hooks are empty, so the screen has no views, data or events of its own. The title is set before
 * super.onCreate, and super.init runs only after the layout is set.
 */
package com.melrerel.flutter;

import android.os.Bundle;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;

/**
 * 原生页面: the native page the jktcmall://nativePage route opens.
 */
public class NativePageActivity extends SPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setCustomerTitle(true, false, "原生页面");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_page);
        super.init();
    }

    @Override
    public void initSubViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
