/*
 * Shows a finished recharge: the amount from the "tradeFee" extra is shown after a yuan sign, and
 * the check-order button only closes the screen.
 */
package com.melrerel.mall.activity.common;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melrerel.mall.R;

/**
 * 充值成功: 显示充值金额 "tradeFee"
 */
public class SPRechargeCompletedActivity extends SPBaseActivity {

    @BindView(R.id.check_order_btn)
    Button checkOrder;
    @BindView(R.id.pay_money_txtv)
    TextView payMoneyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "充值完成");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_completed);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews() {
        payMoneyText.setText("¥" + getIntent().getStringExtra("tradeFee"));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        checkOrder.setOnClickListener(v -> finish());
    }
}
