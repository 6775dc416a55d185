/*
 * Fetches one page of the transaction history for a chosen asset type by POSTing type and page to
 * the Asset controller's jikedou action, and hands the reply to the success listener as a JiKeDou
 * model. The class keeps no state, so calls can be made in any order.
 */
package com.melrerel.mall.http.person;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.model.person.JiKeDou;

import org.json.JSONObject;

/**
 * 极客豆等资产的明细
 */
public class SPJikedouRequest {

    /** type: 1 极客豆, 3 天天红包, 4 购物券, 5 养老积分, 6 doc, 7 cns; 返回 JiKeDou(asset, log 第 page 页, is_recovery) */
    public static void getJiKeDou(int type, int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", page);
        // The reply is cast to JSONObject before mapping, so a body of any other shape throws
        // ClassCastException inside the parser instead of reaching the success listener.
        SPMobileHttptRequest.post("Asset", "jikedou", params,
                r -> SPJsonUtil.fromJson((JSONObject) r, JiKeDou.class), successListener, failuredListener);
    }
}
