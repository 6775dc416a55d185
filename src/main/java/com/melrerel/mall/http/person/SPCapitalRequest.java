/*
 * Capital account requests, all routed through the "Capital" controller. addCard and postWithdraw
 * send the caller's prepared params unchanged and return the raw result. getCashConfig builds an
 * SPCash, and getAccountLog hands its list parsing to SPPersonRequest.toList.
 */
package com.melrerel.mall.http.person;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.model.person.SPCash;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 资金: 提现配置, 绑定提现账号, 提现申请, 余额明细
 */
public class SPCapitalRequest {

    /** 提现配置和已绑定的账号, 返回 SPCash */
    public static void getCashConfig(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The result must be a JSON object; any other type fails the cast and is reported as a
        // parse error.
        SPMobileHttptRequest.post("Capital", "cash_config", null,
                r -> SPJsonUtil.fromJson((JSONObject) r, SPCash.class), successListener, failuredListener);
    }

    /** 绑定提现账号: type 1 支付宝(realname, cash_alipay; 或 openid, nick_name), 3 银行卡(realname, bank_name, cash_unionpay) */
    public static void addCard(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPMobileHttptRequest.post("Capital", "add_card", params, null, successListener, failuredListener);
    }

    /** 提现申请: bank_name, bank_card, realname, money, paypwd, usermoney */
    public static void postWithdraw(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPMobileHttptRequest.post("Capital", "withdrawals", params, null, successListener, failuredListener);
    }

    /** 余额明细, 返回 ArrayList<JSONObject>{user_money, pay_points, desc, change_time} */
    public static void getAccountLog(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        // Uses GET unlike the other calls here, with the page under "p".
        SPMobileHttptRequest.get("Capital", "account_log", params, SPPersonRequest::toList, successListener, failuredListener);
    }
}
