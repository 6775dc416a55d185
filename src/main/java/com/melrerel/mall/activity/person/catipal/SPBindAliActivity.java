package com.melrerel.mall.activity.person.catipal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPCapitalRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

/**
 * 绑定提现支付宝: 传入 realName, cashAli 预填; 保存后发送 withdraw_change
 */
public class SPBindAliActivity extends SPBaseActivity implements View.OnClickListener {

    private EditText realNameEt;
    private EditText accountEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "绑定支付宝");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ali);
        super.init();
    }

    @Override
    public void initSubViews() {
        realNameEt = (EditText) findViewById(R.id.bind_real_name_et);
        accountEt = (EditText) findViewById(R.id.bind_ali_account_et);
        realNameEt.setText(getIntent().getStringExtra("realName"));
        accountEt.setText(getIntent().getStringExtra("cashAli"));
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
        String realName = realNameEt.getText().toString().trim();
        String account = accountEt.getText().toString().trim();
        if (SPStringUtils.isEmpty(realName)) {
            showToast("请输入真实姓名");
        } else if (SPStringUtils.isEmpty(account)) {
            showToast("请输入支付宝账号");
        } else {
            RequestParams params = new RequestParams();
            params.put("type", 1);
            params.put("realname", realName);
            params.put("cash_alipay", account);
            showLoadingSmallToast();
            SPCapitalRequest.addCard(params, new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object response) {
                    hideLoadingSmallToast();
                    showSuccessToast(msg);
                    sendBroadcast(new Intent("withdraw_change"));
                    finish();
                }
            }, new SPFailuredListener(this) {
                @Override
                public void onRespone(String msg, int errorCode) {
                    hideLoadingSmallToast();
                    showFailedToast(msg);
                }
            });
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
