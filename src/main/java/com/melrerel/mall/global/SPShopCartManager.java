/*
 * Holds the cart item count in one process-wide instance and announces each change with a
 * package-local broadcast. Screens read getShopCount and listen for ACTION_SHOPCART_CHANGE.
 * reloadCart asks the server for the count, or forces it to 0 when no user is logged in.
 */
package com.melrerel.mall.global;

import android.content.Context;
import android.content.Intent;

import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.shop.SPShopRequest;

/**
 * 购物车数量: 数量变化时发出广播 "com.melrerel.mall.shoprcart_change"
 */
public class SPShopCartManager {

    public static final String ACTION_SHOPCART_CHANGE = "com.melrerel.mall.shoprcart_change";

    private static SPShopCartManager instance;

    private final Context context;
    private int shopCount;

    private SPShopCartManager(Context context) {
        // Keeps only the application context, so the singleton does not hold on to the Activity
        // that first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot each create an instance on first use. The context passed
     * on later calls is ignored.
     */
    public static synchronized SPShopCartManager getInstance(Context context) {
        if (instance == null) {
            instance = new SPShopCartManager(context);
        }
        return instance;
    }

    public int getShopCount() {
        return shopCount;
    }

    public void setShopCount(int count) {
        // Unchanged counts return early, so setting 3 when the count is already 3 sends no
        // broadcast.
        if (count == shopCount) return;
        shopCount = count;
        Intent intent = new Intent(ACTION_SHOPCART_CHANGE);
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** 从服务器重新读取购物车数量(未登录时为 0) */
    public void reloadCart() {
        if (!SPMobileApplication.getInstance().isLogined()) {
            setShopCount(0);
            return;
        }
        // No parser is passed, so response is the raw result value from the server, cast to
        // Integer. On failure the callback does nothing and the old count stays.
        SPShopRequest.getShopCartCount((msg, response) -> setShopCount((Integer) response),
                new SPFailuredListener() {
                    @Override
                    public void onRespone(String msg, int errorCode) {
                    }
                });
    }
}
