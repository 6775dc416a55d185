/*
 * Reuses the group-order list with its own title, layout, prom_type and a four-tab set. selectTab
 * and onClick only walk the arrays from getTabs and getTypes, so the two arrays here must keep the
 * same length and order.
 */
package com.melrerel.mall.activity.person.order;

import android.widget.TextView;

import butterknife.BindView;

import com.melrerel.mall.R;

/**
 * 虚拟订单: 全部 / 待付款 / 已付款 / 已完成, 其余同拼团订单列表
 */
public class SPVirtualOrderActivity extends SPGroupOrderActivity {

    @BindView(R.id.has_paid_txt)
    TextView hasPaid;

    @Override
    protected String getOrderTitle() {
        return "虚拟订单";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virtual_order;
    }

    /** prom_type 5 虚拟订单 */
    @Override
    protected String getPromType() {
        return "5";
    }

    @Override
    protected TextView[] getTabs() {
        return new TextView[]{allOrder, waitPay, hasPaid, hasDone};
    }

    @Override
    protected String[] getTypes() {
        return new String[]{"", "WAITPAY", "PAID", "FINISH"};
    }
}
