/*
 * Groups the personal-centre calls (addresses, regions, favourites, visit history, orders,
 * after-sales, reviews, coupons, distribution and store applications) as static wrappers that
 * share no state. Each method either builds its own RequestParams, forwards params built by the
 * caller, or sends null. It then names a controller and an action for SPMobileHttptRequest.get or
 * post and supplies a parser lambda. Array parsers cast to JSONArray and map each element through
 * SPJsonUtil.fromJsonArray, and object parsers cast to JSONObject. Calls that only report an
 * outcome pass null as the parser, and endpoints without a model class reuse toList to keep their
 * rows as raw JSONObjects.
 */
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
        // Sends no fields of its own (params is null). The parser casts to JSONArray, so a body
        // that is not an array fails inside the parser and each element becomes one
        // SPConsigneeAddress.
        SPMobileHttptRequest.post("Address", "list", null,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPConsigneeAddress.class), successListener, failuredListener);
    }

    /** 新增或修改(带 address_id)收货地址: consignee, mobile, province, city, district, address, is_default; 返回 SPConsigneeAddress */
    public static void saveConsigneeAddress(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The caller's params go through unchanged, so every address field, and address_id when
        // editing, must be set before the call. The single object in the reply is mapped back to
        // SPConsigneeAddress.
        SPMobileHttptRequest.post("Address", "save", params,
                r -> SPJsonUtil.fromJson((JSONObject) r, SPConsigneeAddress.class), successListener, failuredListener);
    }

    /**
     * Deletes one address by POSTing only address_id. The parser slot is null, so unlike the list
     * and save calls no model mapping is requested here.
     */
    public static void delConsigneeAddress(String addressId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("address_id", addressId);
        SPMobileHttptRequest.post("Address", "del", params, null, successListener, failuredListener);
    }

    /**
     * Same request shape as delConsigneeAddress: only address_id is posted and no parser is given.
     * Only the action name differs.
     */
    public static void setDefaultConsigneeAddress(String addressId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("address_id", addressId);
        SPMobileHttptRequest.post("Address", "set_default", params, null, successListener, failuredListener);
    }

    /** 下级地区(parent_id 为 0 时是省), 返回 ArrayList<JSONObject>{id, name} */
    public static void getRegionList(String parentId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("parent_id", parentId);
        // Sent by GET, while the other address calls POST. toList leaves each row as a raw
        // JSONObject, so callers read id and name with JSONObject getters. For example, parentId
        // "0" lists the provinces, and a returned province id then lists its children.
        SPMobileHttptRequest.get("Address", "region", params, SPPersonRequest::toList, successListener, failuredListener);
    }

    /** 收藏的商品, 返回 ArrayList<SPProduct> */
    public static void getGoodsCollectList(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        // The page number travels under the key p, as it does in every paged call in this class
        // that builds its own params.
        params.put("p", page);
        SPMobileHttptRequest.get("User", "goods_collect_list", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPProduct.class), successListener, failuredListener);
    }

    /** 浏览记录, 返回 ArrayList<SPProduct> */
    public static void getVisitLogList(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        // Same shape as getGoodsCollectList but on the visit_log action. Both map every element to
        // SPProduct.
        SPMobileHttptRequest.get("User", "visit_log", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPProduct.class), successListener, failuredListener);
    }

    /** 订单列表: type(WAITPAY...; 空为全部), p, prom_type(5 虚拟, 6 拼团; 不传为普通订单), 返回 ArrayList<SPOrder> */
    public static void getOrderListWithParams(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Filtering by type, prom_type and page lives entirely in the caller's RequestParams. This
        // method only fixes the endpoint and maps each array element to SPOrder.
        SPMobileHttptRequest.get("Order", "order_list", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPOrder.class), successListener, failuredListener);
    }

    /** 自提订单列表: type, p, 返回 ArrayList<SPOrder> */
    public static void getSelfLiftOrderList(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Maps the reply exactly like getOrderListWithParams, but on shop_order_list, so both
        // order lists yield SPOrder rows.
        SPMobileHttptRequest.get("Order", "shop_order_list", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPOrder.class), successListener, failuredListener);
    }

    /** 订单详情, 返回 SPOrder */
    public static void getOrderDetailByID(String orderId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        // The order id is sent under the key id here, while cancelOrder and confirmOrder send it
        // as order_id. Keep each key as it is when touching these calls.
        params.put("id", orderId);
        SPMobileHttptRequest.get("Order", "order_detail", params,
                r -> SPJsonUtil.fromJson((JSONObject) r, SPOrder.class), successListener, failuredListener);
    }

    /** 自提订单的提货码: code(bar_code), terminal, 返回 String */
    public static void getSelfLiftCodeIV(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // String.valueOf turns whatever the server returns into text. A JSON null would reach the
        // listener as the string "null" rather than a Java null.
        SPMobileHttptRequest.get("Order", "lifting_code", params, r -> String.valueOf(r), successListener, failuredListener);
    }

    /** 商品能否申请售后, 返回 Integer: -1 不能(已申请或订单未发货) */
    public static void getApplyStatus(String recId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("rec_id", recId);
        // Casting to Number accepts any numeric JSON value, and intValue truncates it (2.0 becomes
        // 2). A string body throws ClassCastException in the parser. A result of -1 tells the
        // caller that no after-sales request is allowed.
        SPMobileHttptRequest.get("Order", "return_goods_status", params,
                r -> ((Number) r).intValue(), successListener, failuredListener);
    }

    /**
     * Cancels an order by POSTing order_id with no parser. Compare getOrderDetailByID, which uses
     * the key id.
     */
    public static void cancelOrder(String orderId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        SPMobileHttptRequest.post("Order", "cancel_order", params, null, successListener, failuredListener);
    }

    /**
     * Confirms receipt of an order with the same order_id key and null parser as cancelOrder. Only
     * the action differs.
     */
    public static void confirmOrder(String orderId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        SPMobileHttptRequest.post("Order", "order_confirm", params, null, successListener, failuredListener);
    }

    /** 已支付订单申请退款: order_id, user_note(原因), consignee, mobile */
    public static void refundOrder(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Forwards the caller's params unchanged, so the reason and contact fields must already be
        // filled in. No parser is given.
        SPMobileHttptRequest.post("Order", "refund_order", params, null, successListener, failuredListener);
    }

    /** 申请售后页面的数据, 返回 JSONObject{goods: SPProduct, order_id, store_address, service_phone} */
    public static void getReturnGoodsApply(String recId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("rec_id", recId);
        SPMobileHttptRequest.get("Order", "return_goods_apply", params, r -> {
            JSONObject result = (JSONObject) r;
            // The parser edits the reply object in place. goods is replaced by an SPProduct, while
            // order_id, store_address and service_phone stay raw, so the listener gets a mixed
            // JSONObject. getJSONObject throws when goods is missing, which fails the parse.
            result.put("goods", SPJsonUtil.fromJson(result.getJSONObject("goods"), SPProduct.class));
            return result;
        }, successListener, failuredListener);
    }

    /** 提交售后申请: rec_id, type, goods_num, reason, describe, is_receive, 图片文件; 返回 Integer 申请 id */
    public static void applyReturnGoods(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // When the caller puts File objects into params, loopj's RequestParams sends the body as
        // multipart. The new application id comes back as a Number and is narrowed to Integer.
        SPMobileHttptRequest.post("Order", "return_goods", params, r -> ((Number) r).intValue(), successListener, failuredListener);
    }

    /** 售后申请列表, 返回 ArrayList<JSONObject> */
    public static void getReturnGoodsList(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        // There is no model class for after-sales rows, so toList hands them over as raw
        // JSONObjects.
        SPMobileHttptRequest.get("Order", "return_goods_list", params, SPPersonRequest::toList, successListener, failuredListener);
    }

    /** 评价中心的商品: status 0 待评价, 1 已评价; 返回 ArrayList<JSONObject> */
    public static void getCommentList(int status, int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("status", status);
        params.put("p", page);
        // Both status and p go into the GET query string. The rows stay as JSONObjects through
        // toList.
        SPMobileHttptRequest.get("Order", "comment_list", params, SPPersonRequest::toList, successListener, failuredListener);
    }

    /** 评价商品: order_id, rec_id, goods_id, content, goods_rank, describe_rank, deliver_rank, service_rank, is_anonymous, 图片文件 */
    public static void commentGoods(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Posts the caller's params, which may carry image files, with no parser. The ranks and
        // the anonymity flag must all be set by the caller.
        SPMobileHttptRequest.post("Order", "add_comment", params, null, successListener, failuredListener);
    }

    /** JSON 数组转 ArrayList<JSONObject> */
    static Object toList(Object r) throws Exception {
        ArrayList<JSONObject> list = new ArrayList<>();
        JSONArray array = (JSONArray) r;
        // Each element must be an object, because getJSONObject throws on a primitive element, and
        // the cast throws if r is not a JSONArray. An empty array yields an empty list, never
        // null. The method is package-private, so other classes in this package can call it as
        // well.
        for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    /** 收藏或取消收藏商品, msg 为 "收藏成功" 或 "已取消收藏" */
    public static void collectOrCancelGoodsWithID(String goodsId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        // No collect or cancel flag is sent, so the same call serves both directions. Which one
        // happened is decided server-side and read from msg.
        SPMobileHttptRequest.post("Goods", "collect_goods", params, null, successListener, failuredListener);
    }

    /** 领券中心: type 1 默认, 2 即将过期, 3 面值最大; 返回 ArrayList<SPCoupon>(isget 1 为已领取) */
    public static void getCouponCenterWithCategoryId(int page, int type, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        params.put("type", type);
        // The page and the sort type both go in the query string. SPCoupon is named by its full
        // package path because it is not imported in this file.
        SPMobileHttptRequest.get("Coupon", "center", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, com.melrerel.mall.model.shop.SPCoupon.class), successListener, failuredListener);
    }

    /** 领取优惠券(每人一次) */
    public static void gainCoupon(String couponId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("coupon_id", couponId);
        // Posts only coupon_id, with no parser. Any refusal of a repeated claim reaches the caller
        // through the failure listener.
        SPMobileHttptRequest.post("Coupon", "get", params, null, successListener, failuredListener);
    }

    /** 我的优惠券: type 0 未使用, 1 已使用, 2 已过期; 返回 ArrayList<SPCoupon> */
    public static void getMyCouponList(int type, int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("p", page);
        // Uses the same SPCoupon mapping as the coupon center, but type here selects the usage
        // state rather than a sort order.
        SPMobileHttptRequest.get("Coupon", "my", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, com.melrerel.mall.model.shop.SPCoupon.class), successListener, failuredListener);
    }

    /** 分销中心: 返回 SPDistributeModel(用户, 收益, 店铺名, 开店时间 store_time 0 为未开店, 销量) */
    public static void getDistributionData(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Sends no params. The whole dashboard arrives as one object mapped to SPDistributeModel.
        SPMobileHttptRequest.get("Distribut", "index", null,
                r -> SPJsonUtil.fromJson((JSONObject) r, com.melrerel.mall.model.distribute.SPDistributeModel.class), successListener, failuredListener);
    }

    /** 分销订单: status "0" 未付款, "1,2" 已付款, "3" 已完成; p; 返回 ArrayList<SPDistributeOrder> */
    public static void getDistributionOrder(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The status must be put into params as text, because "1,2" selects two states in a single
        // request and an int could not carry that. Each element maps to SPDistributeOrder.
        SPMobileHttptRequest.get("Distribut", "order_list", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, com.melrerel.mall.model.distribute.SPDistributeOrder.class), successListener, failuredListener);
    }

    /** 我的团队(我推荐的会员), 返回 ArrayList<JSONObject>{user_id, nickname, mobile, reg_time, distribut_money} */
    public static void getMyTeam(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("p", page);
        // Team rows have no model class, so toList leaves them as raw JSONObjects.
        SPMobileHttptRequest.get("Distribut", "my_team", params, SPPersonRequest::toList, successListener, failuredListener);
    }

    /** 我的店铺设置, 返回 JSONObject{store_name, true_name, mobile, qq, store_time} */
    public static void getMyStoreInfo(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The identity parser r -> r passes the raw JSONObject straight to the listener.
        // saveMyStoreInfo does the same, so both screens read the same keys.
        SPMobileHttptRequest.get("Distribut", "store_info", null, r -> r, successListener, failuredListener);
    }

    /** 保存店铺设置: store_name, true_name, mobile, qq; 返回 JSONObject 同 getMyStoreInfo */
    public static void saveMyStoreInfo(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The reply has the same raw shape as getMyStoreInfo, so the caller can show the saved
        // values without fetching them again.
        SPMobileHttptRequest.post("Distribut", "set_store", params, r -> r, successListener, failuredListener);
    }

    /** 开店申请的状态, 返回 JSONObject{status -1 未申请/0 审核中/1 已通过/2 未通过, is_store, store_name, reason} */
    public static void getStoreApplyStatus(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The status object is passed through untouched, so callers compare status against -1, 0,
        // 1 and 2 themselves.
        SPMobileHttptRequest.get("Merchant", "apply_status", null, r -> r, successListener, failuredListener);
    }

    /** 提交开店申请(三步表单的全部字段), 返回 JSONObject 同 getStoreApplyStatus */
    public static void applyStore(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // All three form steps must be merged into this one params object before the call. The
        // reply is the same status object as getStoreApplyStatus, so the caller can read the new
        // state from it directly.
        SPMobileHttptRequest.post("Merchant", "apply", params, r -> r, successListener, failuredListener);
    }
}
