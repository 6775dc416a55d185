/*
 * Pages through the user's direct referrals and sends one reminder to all of them, both by POST to
 * the Asset controller. The class keeps no state between the two calls.
 */
package com.melrerel.mall.http.person;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.model.person.ZhiTui;

import org.json.JSONArray;

/**
 * 直推会员(下级)
 */
public class SPZhiTuiRequest {

    /** 下级会员, 返回 ArrayList<ZhiTui> */
    public static void getData(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        // Only p is sent. Each array element maps to a ZhiTui row.
        SPMobileHttptRequest.post("Asset", "zhitui", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, ZhiTui.class), successListener, failuredListener);
    }

    /** 提醒全部下级 */
    public static void push(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Posts with neither params nor a parser, so one call covers every referral and only the
        // outcome matters.
        SPMobileHttptRequest.post("Asset", "push", null, null, successListener, failuredListener);
    }
}
