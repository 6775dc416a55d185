/*
 * Member notice articles: getData lists them and getDetail loads one by id, both as GET requests
 * parsed into model classes through SPJsonUtil.
 */
package com.melrerel.mall.http.person;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.model.person.HuiYuanXuZhi;
import com.melrerel.mall.model.person.HuiYuanXuZhiDetail;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员须知
 */
public class SPHuiYuanXuZhi {

    /** 会员须知文章列表, 返回 ArrayList<HuiYuanXuZhi> */
    public static void getData(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // A null result gives an empty list rather than null.
        SPMobileHttptRequest.get("Article", "member_notice", null,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, HuiYuanXuZhi.class), successListener, failuredListener);
    }

    /** 文章详情(content 为转义的 HTML), 返回 HuiYuanXuZhiDetail */
    public static void getDetail(String id, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        // The id is sent as given under "article_id".
        params.put("article_id", id);
        SPMobileHttptRequest.get("Article", "member_notice_detail", params,
                r -> SPJsonUtil.fromJson((JSONObject) r, HuiYuanXuZhiDetail.class), successListener, failuredListener);
    }
}
