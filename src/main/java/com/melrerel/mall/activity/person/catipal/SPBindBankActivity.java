/*
 * Bank-card binding screen: the three fields start filled from the realName, bankName and
 * cashUnionpay extras, and cardParams turns them into the request that the shared base class
 * submits, with type fixed at 3.
 */
package com.melrerel.mall.activity.person.catipal;

import android.os.Bundle;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;

/**
 * 绑定提现银行卡: 传入 realName, bankName, cashUnionpay 预填; 保存后发送 withdraw_change
 */
public class SPBindBankActivity extends SPBindCardBaseActivity {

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
        // A missing extra gives null, which leaves the field blank, so binding a card for the
        // first time starts with an empty form.
        realNameEt.setText(getIntent().getStringExtra("realName"));
        bankNameEt.setText(getIntent().getStringExtra("bankName"));
        cardEt.setText(getIntent().getStringExtra("cashUnionpay"));
    }

    @Override
    protected RequestParams cardParams() {
        String realName, bankName, card;
        // The || chain stops at the first empty field, so only that field's hint is shown;
        // returning null tells the base class to send nothing.
        if ((realName = input(realNameEt, "请输入真实姓名")) == null || (bankName = input(bankNameEt, "请输入银行名称")) == null
                || (card = input(cardEt, "请输入银行卡号")) == null) return null;
        RequestParams params = new RequestParams();
        // The base class sends whatever params come back here, so each card kind sets its own type
        // and field keys.
        params.put("type", 3);
        params.put("realname", realName);
        params.put("bank_name", bankName);
        params.put("cash_unionpay", card);
        return params;
    }
}
