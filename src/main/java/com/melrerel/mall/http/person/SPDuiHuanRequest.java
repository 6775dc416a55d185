/*
 * Exchange requests: one reads the fee ratio as text, the other submits an amount with a type
 * code.
 */
package com.melrerel.mall.http.person;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;

/**
 * 兑换: 0 余额兑换积分, 1 极客豆转入余额, 其他 积分转入天天红包
 */
public class SPDuiHuanRequest {

    /** 极客豆转入余额的手续费比例, 返回 String, 如 "10%" */
    public static void getDetail(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The result is turned into text as-is; a null result becomes the string "null".
        SPMobileHttptRequest.post("Capital", "duihuan_detail", null, r -> String.valueOf(r), successListener, failuredListener);
    }

    /** 兑换, 返回 JSONObject{user_money, pay_points, JKbean, daily_red_envelope} (兑换后的数量) */
    public static void submit(int type, String amount, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        // The amount is sent as the caller's string, unchanged.
        params.put("num", amount);
        SPMobileHttptRequest.post("Capital", "duihuan", params, null, successListener, failuredListener);
    }
}
