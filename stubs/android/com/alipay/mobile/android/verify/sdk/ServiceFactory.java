// Stand-in for Alipay's verify SDK ServiceFactory: no certification here; startService answers not certified.
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.HashMap;
import java.util.Map;

public class ServiceFactory {
    public static ServiceFactory build() {
        return new ServiceFactory();
    }

    public String getBizCode(Activity activity) {
        return "FACE";
    }

    /**
     * Ignores the request and always posts resultStatus 6001 with memo 未认证; unlike the real SDK,
     * no verification runs.
     */
    public void startService(Activity activity, JSONObject request, final ICallback callback) {
        final Map<String, String> response = new HashMap<>();
        response.put("resultStatus", "6001");
        response.put("memo", "未认证");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }
}
