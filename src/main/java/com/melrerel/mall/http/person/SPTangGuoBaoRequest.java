/*
 * Lists the user's candy packs filtered by release state and redeems one pack at a time, both by
 * POST to the Asset controller. The class holds no state, so the two calls can run in any order.
 */
package com.melrerel.mall.http.person;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.model.person.TangGuoBao;

import org.json.JSONArray;

/**
 * 糖果包
 */
public class SPTangGuoBaoRequest {

    /** type 0 释放中, 1 已完成; 返回 ArrayList<TangGuoBao> */
    public static void getTangTuoBao(int type, int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", page);
        // This paged list is fetched with POST rather than GET. Each array element maps to a
        // TangGuoBao.
        SPMobileHttptRequest.post("Asset", "tangguobao", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, TangGuoBao.class), successListener, failuredListener);
    }

    /** 兑换(释放)一次糖果包, 返回本次得到的极客豆 String */
    public static void duihuan(int id, String orderId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("order_id", orderId);
        // Both the pack id and its order_id must be sent. The reward comes back as text through
        // String.valueOf, so a JSON null would read as "null".
        SPMobileHttptRequest.post("Asset", "tangguobao_duihuan", params, r -> String.valueOf(r), successListener, failuredListener);
    }
}
