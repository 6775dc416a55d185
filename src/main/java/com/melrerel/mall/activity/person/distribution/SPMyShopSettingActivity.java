/*
 * Edits the user's store profile. initData loads the current store name, owner name, phone and QQ
 * into four fields, and the save button posts all four trimmed values through saveMyStoreInfo. The
 * success response is shown again through show(), so the fields match what came back, and then a
 * contribute_change broadcast is sent. If the first load fails, saving is disabled, so an empty
 * form cannot be submitted after a failed load.
 */
package com.melrerel.mall.activity.person.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPLoadingFailure;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

/**
 * 店铺设置: 店铺名称, 店主姓名, 联系电话, QQ; 保存后发出 contribute_change, 分销中心重新加载
 */
public class SPMyShopSettingActivity extends SPBaseActivity {

    private EditText shopNameEt;
    private EditText trueNameEt;
    private EditText mobileEt;
    private EditText qqEt;
    /**
     * Disabled when loading the stored profile fails.
     */
    private Button saveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "店铺设置");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop_setting);
        super.init();
    }

    @Override
    public void initSubViews() {
        shopNameEt = findViewById(R.id.shop_name_et);
        trueNameEt = findViewById(R.id.true_name_et);
        mobileEt = findViewById(R.id.shop_mobile_et);
        qqEt = findViewById(R.id.shop_qq_et);
        saveBtn = findViewById(R.id.save_btn);
    }

    @Override
    public void initData() {
        SPPersonRequest.getMyStoreInfo(new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                show((JSONObject) response);
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onRespone(String msg, int errorCode) {
                showFailedToast(msg);
                // Without this, saving would send the empty fields in place of the stored values.
                saveBtn.setEnabled(false);
            }
        });
    }

    @Override
    public void initEvent() {
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * optString gives an empty string for a missing key, so a missing value leaves its field blank
     * instead of showing "null".
     */
    private void show(JSONObject store) {
        shopNameEt.setText(store.optString("store_name"));
        trueNameEt.setText(store.optString("true_name"));
        mobileEt.setText(store.optString("mobile"));
        qqEt.setText(store.optString("qq"));
    }

    private void save() {
        // No field is checked here; empty values are sent as empty strings.
        RequestParams params = new RequestParams();
        params.put("store_name", shopNameEt.getText().toString().trim());
        params.put("true_name", trueNameEt.getText().toString().trim());
        params.put("mobile", mobileEt.getText().toString().trim());
        params.put("qq", qqEt.getText().toString().trim());
        showLoadingSmallToast();
        SPPersonRequest.saveMyStoreInfo(params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object response) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                // The response is cast to the store JSON and written back into the fields, so they
                // show the values as returned after saving.
                show((JSONObject) response);
                // Sent after the fields are updated; the screen stays open for further edits.
                sendBroadcast(new Intent("com.melrerel.mall.contribute_change"));
            }
        }, new SPLoadingFailure(this));
    }
}
