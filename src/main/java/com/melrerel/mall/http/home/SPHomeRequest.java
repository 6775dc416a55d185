/*
 * Home-page requests, each one GET to the API. Each call passes a parser that turns the raw result
 * into the collection or value named in its comment. The listeners receive that parsed object, or
 * the failure the request layer reports.
 */
package com.melrerel.mall.http.home;

import com.melrerel.mall.model.SPCity;
import com.melrerel.mall.model.shop.SPStore;
import com.melrerel.mall.model.SPNews;
import com.melrerel.mall.model.SPDiscount;
import com.melrerel.mall.model.SPAutoBlock;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.loopj.android.http.RequestParams;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 首页相关请求
 */
public class SPHomeRequest {

    /** 商城设置(客服电话, 客服方式, 短信间隔, 积分比例...), 返回 HashMap<String, String> 设置名 -> 值 */
    public static void getServiceConfig(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // No parameters beyond the user credentials added by the request layer.
        SPMobileHttptRequest.get("Index", "getConfig", null, r -> {
            HashMap<String, String> config = new HashMap<>();
            JSONArray rows = (JSONArray) r;
            // A null result gives an empty map.
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                // A row without "name" throws and the whole call fails as a parse error. A missing
                // value becomes "". A repeated name keeps its last value.
                config.put(row.getString("name"), row.optString("value"));
            }
            return config;
        }, successListener, failuredListener);
    }

    /** 自定义页面(首页)的组件, 参数 id; 返回 ArrayList<SPAutoBlock> */
    public static void getBlockPageData(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // params may be null; the request layer then creates one for the credentials.
        SPMobileHttptRequest.get("Index", "block_page", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPAutoBlock.class), successListener, failuredListener);
    }

    /** 未读消息数, 返回 Integer */
    public static void getUserMessageNoReadCount(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Requires a JSON number. A quoted count would fail the Number cast and be reported as a
        // parse error.
        SPMobileHttptRequest.get("Message", "no_read_count", null,
                r -> ((Number) r).intValue(), successListener, failuredListener);
    }

    /** 附近门店(lng, lat, province, search_radius), 返回 ArrayList<SPStore> */
    public static void getShopList(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPMobileHttptRequest.get("Index", "shop_list", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPStore.class), successListener, failuredListener);
    }

    /** 优惠活动列表, 返回 ArrayList<SPDiscount> */
    public static void getDisCountList(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        // The server reads the page number from the key "p".
        params.put("p", page);
        SPMobileHttptRequest.get("Activity", "promote_list", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPDiscount.class), successListener, failuredListener);
    }

    /** 新闻列表, 返回 ArrayList<SPNews> */
    public static void getNewsList(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        SPMobileHttptRequest.get("News", "news_list", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPNews.class), successListener, failuredListener);
    }

    /** 城市列表(hot 为 1 时只取热门城市), 返回 ArrayList<SPCity> */
    public static void getCityList(boolean hot, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        // When hot is false, no "hot" key is sent at all rather than 0.
        if (hot) params.put("hot", 1);
        SPMobileHttptRequest.get("Index", "city_list", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPCity.class), successListener, failuredListener);
    }

    /** 个人中心的菜单, 返回 ArrayList<BiBeiMune> */
    public static void getuserMenu(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The menu item class is written out in full here instead of imported.
        SPMobileHttptRequest.get("User", "user_menu", null, r -> SPJsonUtil.fromJsonArray((JSONArray) r,
                com.melrerel.mall.model.person.BiBeiMune.class), successListener, failuredListener);
    }
}
