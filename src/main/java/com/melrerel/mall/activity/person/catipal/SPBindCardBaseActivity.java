/*
 * Shared submit flow for binding a withdrawal account. A click on bind_submit_tv asks the subclass
 * for parameters, and only a non-null result is sent through SPCapitalRequest.addCard. On success
 * it broadcasts withdraw_change and closes the screen; failures are handed to SPLoadingFailure.
 */
package com.melrerel.mall.activity.person.catipal;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPLoadingFailure;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPCapitalRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

/**
 * 绑定提现账号(支付宝, 银行卡)共用: 点 bind_submit_tv 时检查输入, 保存后发送 withdraw_change 并关闭
 */
public abstract class SPBindCardBaseActivity extends SPBaseActivity implements View.OnClickListener {

    /** 输入都填了时返回要保存的参数, 否则提示并返回 null */
    protected abstract RequestParams cardParams();

    /** 输入框的文字, 为空时提示 hint 并返回 null */
    protected String input(EditText editText, String hint) {
        // The text is trimmed, so input made only of spaces counts as empty and gets the hint; for
        // example, "  Li Lei " comes back as "Li Lei".
        String text = editText.getText().toString().trim();
        if (!SPStringUtils.isEmpty(text)) return text;
        showToast(hint);
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        findViewById(R.id.bind_submit_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null result means a hint has already been shown, so no request is made; the click is
        // still tracked below.
        RequestParams params = cardParams();
        if (params != null) {
            showLoadingSmallToast();
            SPCapitalRequest.addCard(params, new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object response) {
                    hideLoadingSmallToast();
                    showSuccessToast(msg);
                    // The broadcast is sent before finish(), so listeners learn about the new
                    // account even though this screen closes.
                    sendBroadcast(new Intent("withdraw_change"));
                    finish();
                }
            }, new SPLoadingFailure(this));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
