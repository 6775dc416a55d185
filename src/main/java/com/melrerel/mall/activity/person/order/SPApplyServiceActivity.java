package com.melrerel.mall.activity.person.order;

/**
 * 申请售后: 与 SPApplySeriverActivity 是同一个页面(同样的绑定), 传入 rec_id
 */
public class SPApplyServiceActivity extends SPApplySeriverActivity {
}
