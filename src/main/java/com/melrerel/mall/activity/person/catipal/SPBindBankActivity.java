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
 * 绑定提现银行卡: 传入 realName, bankName, cashUnionpay 预填; 保存后发送 withdraw_change
 */
public class SPBindBankActivity extends SPBaseActivity implements View.OnClickListener {

    private EditText realNameEt;
    private EditText bankNameEt;
    private EditText cardEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "绑定银行卡");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank);
        super.init();
    }

    @Override
    public void initSubViews() {
        realNameEt = (EditText) findViewById(R.id.bind_real_name_et);
        bankNameEt = (EditText) findViewById(R.id.bind_bank_name_et);
        cardEt = (EditText) findViewById(R.id.bind_bank_card_et);
        realNameEt.setText(getIntent().getStringExtra("realName"));
        bankNameEt.setText(getIntent().getStringExtra("bankName"));
        cardEt.setText(getIntent().getStringExtra("cashUnionpay"));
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
        String bankName = bankNameEt.getText().toString().trim();
        String card = cardEt.getText().toString().trim();
        if (SPStringUtils.isEmpty(realName)) {
            showToast("请输入真实姓名");
        } else if (SPStringUtils.isEmpty(bankName)) {
            showToast("请输入银行名称");
        } else if (SPStringUtils.isEmpty(card)) {
            showToast("请输入银行卡号");
        } else {
            RequestParams params = new RequestParams();
            params.put("type", 3);
            params.put("realname", realName);
            params.put("bank_name", bankName);
            params.put("cash_unionpay", card);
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
