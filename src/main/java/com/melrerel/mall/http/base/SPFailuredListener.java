/*
 * Base callback for failed requests; subclasses implement onRespone and may carry a Context.
 */
package com.melrerel.mall.http.base;

import android.content.Context;

/**
 * 请求失败的回调: errorCode 为服务器返回的状态码(<=0), 网络错误时为 -1
 */
public abstract class SPFailuredListener {

    /**
     * Null when the no-argument constructor is used.
     */
    protected Context mContext;

    public SPFailuredListener() {
    }

    public SPFailuredListener(Context context) {
        mContext = context;
    }

    public abstract void onRespone(String msg, int errorCode);
}
