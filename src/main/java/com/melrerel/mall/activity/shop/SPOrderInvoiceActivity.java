package com.melrerel.mall.activity.shop;

/**
 * 与 SPOrderInvoceActivity 是同一个页面(绑定相同); 代码启动的是 "Invoce", 此名保留并同样可用
 */
public class SPOrderInvoiceActivity extends SPOrderInvoceActivity {
}
