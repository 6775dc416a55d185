/*
 * Backs the trade market screen. It pages through other users' buy orders, takes part of one
 * order, publishes a new order, and asks whether publishing is open. The list reply maps to
 * TradeMarketListModel, taking and publishing only report an outcome, and canFabu flattens its
 * reply into a string map. The class holds no state, but max_num from getList and num from canFabu
 * bound what the caller should send to jiedan and fabu.
 */
package com.melrerel.mall.http.person;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.model.person.TradeMarketListModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 交易市场: 买单列表, 接单, 发布买单
 */
public class TradeMarketListRequest {

    /** 别人发布的买单, 返回 TradeMarketListModel{max_num 单次可接上限, data 买单} */
    public static void getList(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        // Paged with p over GET. The reply is one object, not an array, so it maps to a single
        // TradeMarketListModel.
        SPMobileHttptRequest.get("Trade", "market_list", params,
                r -> SPJsonUtil.fromJson((JSONObject) r, TradeMarketListModel.class), successListener, failuredListener);
    }

    /** 接单: 买单 id, 数量, md5 后的支付密码 */
    public static void jiedan(int id, String num, String paypwd, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("num", num);
        // num is taken as a String, so a value such as "1.5" passes through unchanged. The pay
        // password must be hashed with md5 before it is sent.
        params.put("paypwd", paypwd);
        SPMobileHttptRequest.post("Trade", "jiedan", params, null, successListener, failuredListener);
    }

    /** 发布买单: 数量, 单价 */
    public static void fabu(String num, String price, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("num", num);
        params.put("price", price);
        // The quantity and unit price are both sent as text exactly as the caller gives them, with
        // no parser.
        SPMobileHttptRequest.post("Trade", "fabu", params, null, successListener, failuredListener);
    }

    /** 能否发布, 返回 HashMap<String, String>{transaction_switch "1" 开启, num 最低出价} */
    public static void canFabu(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPMobileHttptRequest.get("Trade", "can_fabu", null, r -> {
            HashMap<String, String> map = new HashMap<>();
            JSONObject json = (JSONObject) r;
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every top-level key is copied through optString, so numbers arrive as text. For
                // example, {"transaction_switch":1,"num":10} becomes transaction_switch "1" and
                // num "10", and nested objects become their JSON text.
                map.put(key, json.optString(key));
            }
            return map;
        }, successListener, failuredListener);
    }
}
