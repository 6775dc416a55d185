/*
 * Fetches all of the user's asset balances in a single POST to the Asset wallet action and maps
 * the reply to a Wallet model for the success listener.
 */
package com.melrerel.mall.http.person;

import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.model.person.Wallet;

import org.json.JSONObject;

/**
 * 钱包
 */
public class SPWalletRequest {

    /** 各项资产, 返回 Wallet */
    public static void getWallet(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // No params are sent. The body must be a JSON object, or the cast in the parser throws.
        SPMobileHttptRequest.post("Asset", "wallet", null,
                r -> SPJsonUtil.fromJson((JSONObject) r, Wallet.class), successListener, failuredListener);
    }
}
