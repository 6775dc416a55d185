/*
 * Maps between order-list status numbers, the OrderStatus enum, a title for each status and the
 * type string sent for each. Values outside 0-3 fall back to all.
 */
package com.melrerel.mall.utils;

/**
 * 订单状态: 订单列表的标签页, 页面标题和请求订单列表的 type
 */
public class SPOrderUtils {

    public enum OrderStatus {
        all(0), waitPay(1), waitSend(2), waitReceive(3);

        private final int value;

        OrderStatus(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** 未知的值按全部订单处理 */
    public static OrderStatus getOrderStatusByValue(int value) {
        // A linear scan over the four values. For example, 2 returns waitSend and 7 returns all.
        for (OrderStatus status : OrderStatus.values()) {
            if (status.value() == value) return status;
        }
        return OrderStatus.all;
    }

    public static String getOrderTitlteWithOrderStatus(OrderStatus status) {
        switch (status) {
            case waitPay:
                return "待付款";
            case waitSend:
                return "待发货";
            case waitReceive:
                return "待收货";
            // default covers all, so an enum constant added without its own case gets the
            // all-orders title.
            default:
                return "全部订单";
        }
    }

    /** 订单列表请求的 type: 全部订单为 "" */
    public static String getOrderTypeWithOrderStatus(OrderStatus status) {
        switch (status) {
            case waitPay:
                return "WAITPAY";
            case waitSend:
                return "WAITSEND";
            case waitReceive:
                return "WAITRECEIVE";
            default:
                return "";
        }
    }
}
