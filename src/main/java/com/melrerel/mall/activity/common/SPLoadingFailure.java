/*
 * Shared failure callback for requests started from an SPBaseActivity. It closes the activity's
 * small loading toast and then shows the server message as a failure toast.
 */
package com.melrerel.mall.activity.common;

import com.melrerel.mall.http.base.SPFailuredListener;

/**
 * 请求失败的回调: 关闭页面的加载提示并提示失败消息
 */
public class SPLoadingFailure extends SPFailuredListener {

    private final SPBaseActivity mActivity;

    /**
     * Keeps its own reference to the activity so that onRespone can call the activity's toast
     * methods.
     */
    public SPLoadingFailure(SPBaseActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public void onRespone(String msg, int errorCode) {
        mActivity.hideLoadingSmallToast();
        mActivity.showFailedToast(msg);
    }
}
