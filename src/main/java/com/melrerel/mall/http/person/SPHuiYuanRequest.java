/*
 * Fetches member statistics with one POST and builds a HuiYuan model from the result.
 */
package com.melrerel.mall.http.person;

import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.model.person.HuiYuan;

import org.json.JSONObject;

/**
 * 会员数据
 */
public class SPHuiYuanRequest {

    /** 等级, 星级, 活跃度, 直推和团队人数, 返回 HuiYuan */
    public static void getData(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // A non-object result fails the cast and goes to the failure listener as a parse error.
        SPMobileHttptRequest.post("Asset", "huiyuan", null,
                r -> SPJsonUtil.fromJson((JSONObject) r, HuiYuan.class), successListener, failuredListener);
    }
}
