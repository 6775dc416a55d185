/*
 * Wraps the shop endpoints of the "Store" module as static calls. Each call builds form
 * parameters, sends a GET or POST through SPMobileHttptRequest and reports to the caller's success
 * or failure listener. In the three GET calls, a lambda turns the raw result r into model objects.
 * No state is kept between calls, so they can be made in any order.
 */
package com.melrerel.mall.http.shop;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.model.SPCategory;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.model.shop.SPStore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店铺相关请求
 */
public class SPStoreRequest {

    /** 店铺街(关键字可空), 返回 ArrayList<SPStore> */
    public static void getStoreList(String keyword, int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        // A null keyword leaves the key out, so the list is not filtered; an empty string is still
        // sent.
        if (keyword != null) params.put("keyword", keyword);
        // The cast expects the payload to be a JSON array; any other shape throws
        // ClassCastException inside the converter.
        SPMobileHttptRequest.get("Store", "store_list", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPStore.class), successListener, failuredListener);
    }

    /** 店铺首页, 返回 JSONObject{store: SPStore, categories: ArrayList<SPCategory>, goods: ArrayList<SPProduct>} */
    public static void getStoreHome(int storeId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("store_id", storeId);
        SPMobileHttptRequest.get("Store", "store_home", params, r -> {
            JSONObject json = (JSONObject) r;
            JSONObject result = new JSONObject();
            // getJSONObject and getJSONArray throw JSONException when "store", "categories" or
            // "goods" is absent, so all three keys must be in the response.
            result.put("store", SPJsonUtil.fromJson(json.getJSONObject("store"), SPStore.class));
            result.put("categories", SPJsonUtil.fromJsonArray(json.getJSONArray("categories"), SPCategory.class));
            result.put("goods", SPJsonUtil.fromJsonArray(json.getJSONArray("goods"), SPProduct.class));
            return result;
        }, successListener, failuredListener);
    }

    /** 收藏的店铺, 返回 ArrayList<SPStore> */
    public static void getStoreCollectList(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        SPMobileHttptRequest.get("Store", "collect_list", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPStore.class), successListener, failuredListener);
    }

    /** 关注或取消关注店铺, msg 为 "关注成功" 或 "已取消关注" */
    public static void collectOrCancelStoreWithID(int storeId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("store_id", storeId);
        // One call both follows and unfollows; null stands where the GETs pass a converter, so no
        // parsed model is built here.
        SPMobileHttptRequest.post("Store", "collect_store", params, null, successListener, failuredListener);
    }
}
