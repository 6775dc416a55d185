/*
 * Collects an Alipay account for withdrawal on top of SPBindCardBaseActivity. The name and account
 * fields are prefilled from the "realName" and "cashAli" extras. cardParams returns the "type",
 * "realname" and "cash_alipay" request params, or null when input() yields null for either field.
 */
package com.melrerel.mall.activity.person.catipal;

import android.os.Bundle;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;

/**
 * 绑定提现支付宝: 传入 realName, cashAli 预填; 保存后发送 withdraw_change
 */
public class SPBindAliActivity extends SPBindCardBaseActivity {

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
    protected RequestParams cardParams() {
        String realName, account;
        // The || short-circuits: if the real name yields null, the account field is never passed
        // to input(), and the null result tells the caller there are no params to send.
        if ((realName = input(realNameEt, "请输入真实姓名")) == null || (account = input(accountEt, "请输入支付宝账号")) == null) return null;
        RequestParams params = new RequestParams();
        params.put("type", 1);
        params.put("realname", realName);
        params.put("cash_alipay", account);
        return params;
    }
}
