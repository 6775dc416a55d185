/*
 * Order actions shared by the order screens. Cancel and confirm go straight to SPPersonRequest
 * with the caller's callbacks, and the two With/check variants only forward to them. gotoPay hands
 * the order to SPPayListActivity. The logistics and cancel-detail actions open SPCommonWebActivity
 * on a server page for the order.
 */
package com.melrerel.mall.activity.common;

import android.content.Intent;

import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.model.order.SPOrder;

/**
 * 订单页面的基类: 取消订单, 确认收货, 去支付, 查看物流, 取消详情
 */
public abstract class SPOrderBaseActivity extends SPBaseActivity {

    /** 取消未支付的订单 */
    public void cancelOrder(String orderId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPPersonRequest.cancelOrder(orderId, successListener, failuredListener);
    }

    /** 确认收货 */
    public void confirmOrder(String orderId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPPersonRequest.confirmOrder(orderId, successListener, failuredListener);
    }

    /** 确认收货(同 confirmOrder) */
    public void confirmOrderWithOrderID(String orderId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        confirmOrder(orderId, successListener, failuredListener);
    }

    /** 去支付 */
    public void gotoPay(SPOrder order) {
        // Stored on the application because SPPayListActivity falls back to this value when the
        // order object has no order ID.
        SPMobileApplication.getInstance().orderId = order.getOrderID();
        Intent intent = new Intent(this, SPPayListActivity.class);
        // A shop ID above 0 marks a self-pickup order. The flag is set both on the order object
        // and as the isLifting extra, which the pay screen reads to pick the list it opens after
        // payment.
        if (order.getShopId() > 0) {//自提订单
            order.setLifting(true);
            intent.putExtra("isLifting", true);
        }
        intent.putExtra("order", order);
        // isOrderJoin tells the pay screen to pay by order_id instead of by order number.
        intent.putExtra("isOrderJoin", true);
        startActivity(intent);
    }

    /** 查看物流 */
    public void lookShopping(SPOrder order) {
        // The order ID is joined on with & as a further query parameter.
        String url = SPMobileHttptRequest.getRequestUrl("Order", "express") + "&order_id=" + order.getOrderID();
        startWeb("查看物流", url);
    }

    /** 查看物流(同 lookShopping) */
    public void checkShipping(SPOrder order) {
        lookShopping(order);
    }

    /** 取消详情 */
    public void cancelInfo(SPOrder order) {
        String url = SPMobileHttptRequest.getRequestUrl("Order", "cancel_order_info") + "&order_id=" + order.getOrderID();
        startWeb("取消详情", url);
    }

    /** 列表数据的处理, 子类按需覆盖 */
    public void dealModel() {
    }

    /**
     * Fills the two extras SPCommonWebActivity reads: web_title for the title bar and web_url for
     * the page to load.
     */
    private void startWeb(String title, String url) {
        Intent intent = new Intent(this, SPCommonWebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_url", url);
        startActivity(intent);
    }
}
