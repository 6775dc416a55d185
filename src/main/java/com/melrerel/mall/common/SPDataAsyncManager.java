/*
 * Fetches the mall's service configuration from the server and writes each returned key and value
 * into SPSaveData, with SPServerUtils.KEY_PREFIX in front of each key. A single shared instance
 * holds the application context used for those writes, and each call to startSyncData starts a new
 * fetch.
 */
package com.melrerel.mall.common;

import android.content.Context;

import com.melrerel.mall.global.SPSaveData;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.home.SPHomeRequest;
import com.melrerel.mall.utils.SPServerUtils;

import java.util.Map;

/**
 * 启动时同步服务器数据: 商城设置存入 SPSaveData, 由 SPServerUtils 读取
 */
public class SPDataAsyncManager {

    private static SPDataAsyncManager instance;

    private Context context;

    private SPDataAsyncManager(Context context) {
        // Keeping the application context rather than the passed one means the singleton holds no
        // Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized SPDataAsyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new SPDataAsyncManager(context);
        }
        instance.context = context.getApplicationContext(); // 应用重建后写入新的应用的存储
        return instance;
    }

    public void startSyncData() {
        SPHomeRequest.getServiceConfig((msg, response) -> {
            @SuppressWarnings("unchecked")
            Map<String, String> config = (Map<String, String>) response;
            // Each server key is stored with the prefix added; for example, key "x" is written as
            // KEY_PREFIX + "x". The response is cast to a string map without a check.
            for (Map.Entry<String, String> entry : config.entrySet()) {
                SPSaveData.putValue(context, SPServerUtils.KEY_PREFIX + entry.getKey(), entry.getValue());
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                // 同步失败时沿用上次保存的设置
            }
        });
    }
}
