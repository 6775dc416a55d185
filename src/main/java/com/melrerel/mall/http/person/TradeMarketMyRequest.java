/*
 * Lists the user's own trade orders and withdraws one of them, using GET for the list and POST for
 * the withdrawal against the Trade controller. Both methods are static and share no state.
 */
package com.melrerel.mall.http.person;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.model.person.TradeMarketMyModel;

import org.json.JSONArray;

/**
 * 我的交易: 我发布的买单(type 0)和我接的单(type 1), 撤单
 */
public class TradeMarketMyRequest {

    /** 返回 ArrayList<TradeMarketMyModel> */
    public static void getList(int type, int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", page);
        // type selects the user's published orders (0) or the orders they took (1), with the page
        // in p. Each element maps to TradeMarketMyModel.
        SPMobileHttptRequest.get("Trade", "my_list", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, TradeMarketMyModel.class), successListener, failuredListener);
    }

    /** 撤销买单, 余下数量的金额退回余额 */
    public static void cancel(int id, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        // Only the order id is posted. The refund of the unfilled remainder happens server-side,
        // and no parser is given.
        SPMobileHttptRequest.post("Trade", "cancel", params, null, successListener, failuredListener);
    }
}
