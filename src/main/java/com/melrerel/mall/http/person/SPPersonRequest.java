package com.melrerel.mall.http.person;

import com.melrerel.mall.model.SPProduct;
import com.loopj.android.http.RequestParams;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.model.order.SPOrder;
import com.melrerel.mall.model.person.SPConsigneeAddress;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 个人中心相关请求
 */
public class SPPersonRequest {

    /** 收货地址列表, 返回 ArrayList<SPConsigneeAddress> */
    public static void getConsigneeAddressList(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPMobileHttptRequest.post("Address", "list", null,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPConsigneeAddress.class), successListener, failuredListener);
    }

    /** 新增或修改(带 address_id)收货地址: consignee, mobile, province, city, district, address, is_default; 返回 SPConsigneeAddress */
    public static void saveConsigneeAddress(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPMobileHttptRequest.post("Address", "save", params,
                r -> SPJsonUtil.fromJson((JSONObject) r, SPConsigneeAddress.class), successListener, failuredListener);
    }

    public static void delConsigneeAddress(String addressId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("address_id", addressId);
        SPMobileHttptRequest.post("Address", "del", params, null, successListener, failuredListener);
    }

    public static void setDefaultConsigneeAddress(String addressId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("address_id", addressId);
        SPMobileHttptRequest.post("Address", "set_default", params, null, successListener, failuredListener);
    }

    /** 下级地区(parent_id 为 0 时是省), 返回 ArrayList<JSONObject>{id, name} */
    public static void getRegionList(String parentId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("parent_id", parentId);
        SPMobileHttptRequest.get("Address", "region", params, r -> {
            ArrayList<JSONObject> list = new ArrayList<>();
            JSONArray array = (JSONArray) r;
            for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
            return list;
        }, successListener, failuredListener);
    }

    /** 收藏的商品, 返回 ArrayList<SPProduct> */
    public static void getGoodsCollectList(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        SPMobileHttptRequest.get("User", "goods_collect_list", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPProduct.class), successListener, failuredListener);
    }

    /** 浏览记录, 返回 ArrayList<SPProduct> */
    public static void getVisitLogList(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        SPMobileHttptRequest.get("User", "visit_log", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPProduct.class), successListener, failuredListener);
    }

    /** 订单列表: type(WAITPAY...; 空为全部), p, prom_type(5 虚拟, 6 拼团; 不传为普通订单), 返回 ArrayList<SPOrder> */
    public static void getOrderListWithParams(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPMobileHttptRequest.get("Order", "order_list", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPOrder.class), successListener, failuredListener);
    }

    /** 自提订单列表: type, p, 返回 ArrayList<SPOrder> */
    public static void getSelfLiftOrderList(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPMobileHttptRequest.get("Order", "shop_order_list", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPOrder.class), successListener, failuredListener);
    }

    /** 订单详情, 返回 SPOrder */
    public static void getOrderDetailByID(String orderId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("id", orderId);
        SPMobileHttptRequest.get("Order", "order_detail", params,
                r -> SPJsonUtil.fromJson((JSONObject) r, SPOrder.class), successListener, failuredListener);
    }

    /** 自提订单的提货码: code(bar_code), terminal, 返回 String */
    public static void getSelfLiftCodeIV(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPMobileHttptRequest.get("Order", "lifting_code", params, r -> String.valueOf(r), successListener, failuredListener);
    }

    /** 商品能否申请售后, 返回 Integer: -1 不能(已申请或订单未发货) */
    public static void getApplyStatus(String recId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("rec_id", recId);
        SPMobileHttptRequest.get("Order", "return_goods_status", params,
                r -> ((Number) r).intValue(), successListener, failuredListener);
    }

    public static void cancelOrder(String orderId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        SPMobileHttptRequest.post("Order", "cancel_order", params, null, successListener, failuredListener);
    }

    public static void confirmOrder(String orderId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        SPMobileHttptRequest.post("Order", "order_confirm", params, null, successListener, failuredListener);
    }

    /** 已支付订单申请退款: order_id, user_note(原因), consignee, mobile */
    public static void refundOrder(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPMobileHttptRequest.post("Order", "refund_order", params, null, successListener, failuredListener);
    }

    /** 申请售后页面的数据, 返回 JSONObject{goods: SPProduct, order_id, store_address, service_phone} */
    public static void getReturnGoodsApply(String recId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("rec_id", recId);
        SPMobileHttptRequest.get("Order", "return_goods_apply", params, r -> {
            JSONObject result = (JSONObject) r;
            result.put("goods", SPJsonUtil.fromJson(result.getJSONObject("goods"), SPProduct.class));
            return result;
        }, successListener, failuredListener);
    }

    /** 提交售后申请: rec_id, type, goods_num, reason, describe, is_receive, 图片文件; 返回 Integer 申请 id */
    public static void applyReturnGoods(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPMobileHttptRequest.post("Order", "return_goods", params, r -> ((Number) r).intValue(), successListener, failuredListener);
    }

    /** 售后申请列表, 返回 ArrayList<JSONObject> */
    public static void getReturnGoodsList(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        SPMobileHttptRequest.get("Order", "return_goods_list", params, SPPersonRequest::toList, successListener, failuredListener);
    }

    /** 评价中心的商品: status 0 待评价, 1 已评价; 返回 ArrayList<JSONObject> */
    public static void getCommentList(int status, int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("status", status);
        params.put("p", page);
        SPMobileHttptRequest.get("Order", "comment_list", params, SPPersonRequest::toList, successListener, failuredListener);
    }

    /** 评价商品: order_id, rec_id, goods_id, content, goods_rank, describe_rank, deliver_rank, service_rank, is_anonymous, 图片文件 */
    public static void commentGoods(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPMobileHttptRequest.post("Order", "add_comment", params, null, successListener, failuredListener);
    }

    private static Object toList(Object r) throws Exception {
        ArrayList<JSONObject> list = new ArrayList<>();
        JSONArray array = (JSONArray) r;
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }
}
