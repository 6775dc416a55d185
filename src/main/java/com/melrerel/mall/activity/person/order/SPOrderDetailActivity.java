package com.melrerel.mall.activity.person.order;

/**
 * 订单详情: 与 SPNormalOrderDetailActivity 是同一个页面(普通, 自提和预售订单), 订单列表, 消息列表和
 * orderdetail 路由用这个名字打开它, 传入 orderId
 */
public class SPOrderDetailActivity extends SPNormalOrderDetailActivity {
}
