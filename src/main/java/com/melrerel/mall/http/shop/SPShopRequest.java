/*
 * Wraps the shopping-side calls as static requests over SPMobileHttptRequest: cart, product and
 * promotion lists, checkout for normal, presale, group-buy and virtual orders, invoices, payment
 * preparation, product detail, reviews, freight, group-buy pages and the distribution store. Four
 * private helpers shape the traffic. listPageParams starts paged requests with p, and
 * conditionParams turns an SPProductCondition into query fields. toModels copies a composite JSON
 * reply and swaps chosen keys for model objects, and toProduct adds the spec-group map needed by
 * both product detail and group-buy detail. The order number returned by the submit calls is what
 * the payment calls take as order_sn.
 */
package com.melrerel.mall.http.shop;

import org.json.JSONObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.melrerel.mall.model.SPCategory;
import com.melrerel.mall.model.SPTeamFollow;
import com.melrerel.mall.model.shop.SPGoodsComment;
import com.melrerel.mall.model.shop.SPGroupGoods;
import com.melrerel.mall.model.shop.SPProductSpec;
import com.melrerel.mall.model.shop.SPTeamFounder;
import com.melrerel.mall.model.order.SPOrder;
import com.melrerel.mall.model.person.SPConsigneeAddress;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.model.shop.SPConfirmPrice;
import com.melrerel.mall.model.shop.SPCoupon;
import com.melrerel.mall.model.shop.SPLiftingAddress;
import com.melrerel.mall.model.shop.SPStore;
import com.melrerel.mall.model.shop.UnionPayInfo;
import com.melrerel.mall.model.shop.WxPayInfo;
import org.json.JSONArray;
import com.melrerel.mall.model.shop.SPFightGroupsGood;
import com.melrerel.mall.model.shop.SPBrand;
import com.melrerel.mall.model.SPProduct;
import com.melrerel.mall.http.condition.SPProductCondition;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.loopj.android.http.RequestParams;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPMobileHttptRequest;
import com.melrerel.mall.http.base.SPSuccessListener;

/**
 * 商城相关请求
 */
public class SPShopRequest {

    /** 购物车商品数量, 返回 Integer */
    public static void getShopCartCount(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // A null reply counts as an empty cart (0). Otherwise the value is parsed from its text,
        // so both 3 and "3" give 3, while a non-numeric body throws NumberFormatException in the
        // parser.
        SPMobileHttptRequest.get("Cart", "cart_count", null,
                r -> r == null ? 0 : Integer.valueOf(String.valueOf(r)), successListener, failuredListener);
    }

    /** 拼团活动列表, 返回 ArrayList<SPFightGroupsGood> */
    public static void getFightGroupList(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Starts from listPageParams, so only p is sent. Each element maps to SPFightGroupsGood.
        SPMobileHttptRequest.get("Team", "team_list", listPageParams(page),
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPFightGroupsGood.class), successListener, failuredListener);
    }

    /** 商品列表(分类/品牌/关键字/排序/页), 返回 ArrayList<SPProduct> */
    public static void getProductList(SPProductCondition condition, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // All filtering comes from conditionParams. Each element maps to SPProduct.
        SPMobileHttptRequest.get("Goods", "product_list", conditionParams(condition),
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPProduct.class), successListener, failuredListener);
    }

    /** 促销商品: type "group" 团购, "integral" 积分商城, "flash" 限时抢购, "promote" 某个优惠活动(id); 返回 ArrayList<SPProduct> */
    public static void getPromoteGoodsList(String type, String id, int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = listPageParams(page);
        params.put("type", type);
        // id is added only when it is non-null. The group, integral and flash lists therefore send
        // just type and p, while promote needs an id to name its activity.
        if (id != null) params.put("id", id);
        SPMobileHttptRequest.get("Activity", "goods_list", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPProduct.class), successListener, failuredListener);
    }

    /** 品牌街, 返回 ArrayList<SPBrand> */
    public static void getBrandList(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Paged brand list with only p in the query. Each element maps to SPBrand.
        SPMobileHttptRequest.get("Goods", "brand_list", listPageParams(page),
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPBrand.class), successListener, failuredListener);
    }

    private static RequestParams listPageParams(int page) {
        RequestParams params = new RequestParams();
        // Every paged request in this class starts from this object. Callers add their extra keys
        // to the RequestParams it returns.
        params.put("p", page);
        return params;
    }

    /** 商品列表的查询参数(分类 id, brand_id, 关键字 q, 排序 sort, sort_asc, 页) */
    private static RequestParams conditionParams(SPProductCondition condition) {
        RequestParams params = listPageParams(condition.page);
        // Ids of zero or below mean no filter, and null strings are skipped, so a condition with
        // no filters set sends only p. For example, categoryID 12, brandID 0, keyword "tea" and
        // orderby null give p, id=12 and q=tea.
        if (condition.categoryID > 0) params.put("id", condition.categoryID);
        if (condition.brandID > 0) params.put("brand_id", condition.brandID);
        if (condition.keyword != null) params.put("q", condition.keyword);
        if (condition.orderby != null) params.put("sort", condition.orderby);
        if (condition.orderdesc != null) params.put("sort_asc", condition.orderdesc);
        return params;
    }

    // ---- 结算、发票、支付 (确认订单 / 预售 / 拼团 / 虚拟商品 / 余额与第三方支付) ----

    /** 把复合结果里的各项转换成模型: keyClasses 为 {键, 模型类, ...}; 数组变 ArrayList, 其余值原样保留 */
    private static JSONObject toModels(JSONObject result, Object... keyClasses) throws Exception {
        // The result is built in a new object, so the parsed reply passed in is left unchanged,
        // and every key is copied first so fields that are not listed survive as raw values.
        JSONObject out = new JSONObject();
        for (Iterator<String> it = result.keys(); it.hasNext(); ) {
            String key = it.next();
            out.put(key, result.get(key));
        }
        // keyClasses is read in (key, class) pairs. The i + 1 bound means a trailing key without a
        // class is ignored, and any entry that is not a String key or Class value throws
        // ClassCastException.
        for (int i = 0; i + 1 < keyClasses.length; i += 2) {
            String key = (String) keyClasses[i];
            Class<?> cls = (Class<?>) keyClasses[i + 1];
            Object value = result.opt(key);
            // An array becomes an ArrayList of models and an object becomes a single model. A
            // listed key that is missing or holds anything else, such as JSON null or a string, is
            // removed, so callers can test has(key). For example, address as an object with
            // order_amount "9.9" yields an address model while order_amount stays "9.9".
            if (value instanceof JSONArray) out.put(key, SPJsonUtil.fromJsonArray((JSONArray) value, cls));
            else if (value instanceof JSONObject) out.put(key, SPJsonUtil.fromJson((JSONObject) value, cls));
            else out.remove(key);
        }
        return out;
    }

    /** 预售商品: prom_id, goods_num; 返回 ArrayList<SPProduct> */
    public static void getConfirmPreSellOrderData(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The caller sends prom_id and goods_num. The reply is an array even for one presale item,
        // and each element maps to SPProduct.
        SPMobileHttptRequest.post("Checkout", "pre_sell", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPProduct.class), successListener, failuredListener);
    }

    /** 预售金额: pre_sell_id, goods_num, address_id; 返回 SPConfirmPrice(定金 order_amount, 尾款 balance_price) */
    public static void getPreSellOrderFee(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // One object maps to SPConfirmPrice. The deposit and the balance due are read from its
        // fields.
        SPMobileHttptRequest.post("Checkout", "pre_sell_fee", params,
                r -> SPJsonUtil.fromJson((JSONObject) r, SPConfirmPrice.class), successListener, failuredListener);
    }

    /** 提交预售订单, 返回主订单号 String */
    public static void submitPreSellOrder(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // String.valueOf accepts the order number as a JSON string or a number and always hands
        // text to the listener.
        SPMobileHttptRequest.post("Checkout", "pre_sell_submit", params, r -> String.valueOf(r), successListener, failuredListener);
    }

    /** 主订单应付金额, 返回 HashMap<String,String>{amount, integral} */
    public static void getOrderAmountWithMasterOrderSN(String masterOrderSN, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The master order number is the only param. It is the value returned by the submit calls.
        RequestParams params = new RequestParams();
        params.put("master_order_sn", masterOrderSN);
        SPMobileHttptRequest.post("Checkout", "order_amount", params, r -> {
            JSONObject json = (JSONObject) r;
            HashMap<String, String> map = new HashMap<>();
            map.put("amount", json.optString("amount"));
            // Only amount and integral are kept, each as text. optString gives an empty string for
            // a missing key instead of throwing.
            map.put("integral", json.optString("integral"));
            return map;
        }, successListener, failuredListener);
    }

    /** 拼团确认订单: order_sn, address_id; 返回 JSONObject{address, coupon, order, store, product, user} */
    public static void getConfirmOrder(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The composite reply goes through toModels, so six keys become models and any other
        // fields stay raw.
        SPMobileHttptRequest.post("Checkout", "group_confirm", params,
                r -> toModels((JSONObject) r, "address", SPConsigneeAddress.class, "coupon", SPCoupon.class, "order", SPOrder.class,
                        "store", SPStore.class, "product", SPProduct.class, "user", SPUser.class), successListener, failuredListener);
    }

    /** 拼团订单金额: order_id, goods_num, coupon_id, address_id, pay_points, user_note; 返回 JSONObject{coupon, order, product} */
    public static void getOrderInfo(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Only coupon, order and product become models. The remaining price fields stay raw.
        SPMobileHttptRequest.post("Checkout", "group_order_info", params,
                r -> toModels((JSONObject) r, "coupon", SPCoupon.class, "order", SPOrder.class, "product", SPProduct.class),
                successListener, failuredListener);
    }

    /** 提交拼团订单(act=submit_order), 返回应付金额(大于 0 时去支付) */
    public static void submitOrderInfo(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Uses the same group_order_info action as getOrderInfo, and only the caller's params and
        // the null parser differ. The act value in params is what selects submission.
        SPMobileHttptRequest.post("Checkout", "group_order_info", params, null, successListener, failuredListener);
    }

    /**
     * 普通确认订单: 立即购买(action=buy_now, goods_id, item_id, goods_num)或购物车中选中的商品; address_id,
     * 每个店铺的 coupon_id[店铺ID], shop_id[店铺ID](自提点); 返回 JSONObject{address, stores: ArrayList<JSONObject>
     * {store, products, coupons, lifting, goods_price, shipping_price, coupon_price, order_amount}, goods_price,
     * shipping_price, coupon_price, order_amount, goods_num}
     */
    public static void getCartConfirmData(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPMobileHttptRequest.post("Checkout", "cart", params, r -> {
            // At the top level only address is converted. stores is rebuilt below because each
            // element is itself a composite.
            JSONObject json = toModels((JSONObject) r, "address", SPConsigneeAddress.class);
            ArrayList<JSONObject> stores = new ArrayList<>();
            JSONArray array = json.optJSONArray("stores");
            // The array != null guard turns a missing stores array into an empty list instead of
            // an error.
            for (int i = 0; array != null && i < array.length(); i++) {
                // Each store object passes through toModels, so store, products, coupons and
                // lifting become models while its own price fields stay raw.
                stores.add(toModels(array.getJSONObject(i), "store", SPStore.class, "products", SPProduct.class,
                        "coupons", SPCoupon.class, "lifting", SPLiftingAddress.class));
            }
            // The ArrayList replaces the original stores array, so callers get models instead of
            // raw JSONArray rows.
            json.put("stores", stores);
            return json;
        }, successListener, failuredListener);
    }

    /** 提交普通订单(参数同上, 另有 user_note[店铺ID], invoice_title, taxpayer, invoice_desc), 返回主订单号 String */
    public static void submitCartOrder(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Takes the same params as getCartConfirmData plus notes and invoice fields. The master
        // order number comes back as text.
        SPMobileHttptRequest.post("Checkout", "cart_submit", params, r -> String.valueOf(r), successListener, failuredListener);
    }

    /** 虚拟商品确认: goods_id, item_id, goods_num; 返回 JSONObject{product, goods_price, order_amount} */
    public static void getVirtualOrderData(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Only product becomes a model. goods_price and order_amount stay raw.
        SPMobileHttptRequest.post("Checkout", "virtual", params,
                r -> toModels((JSONObject) r, "product", SPProduct.class), successListener, failuredListener);
    }

    /** 提交虚拟商品订单(另有 mobile, user_note), 返回主订单号 String */
    public static void submitVirtualOrder(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The master order number comes back as text, as with the other submit calls.
        SPMobileHttptRequest.post("Checkout", "virtual_submit", params, r -> String.valueOf(r), successListener, failuredListener);
    }

    /** 用过的单位发票抬头, 返回 ArrayList<HashMap<String,String>>{invoice_title, taxpayer} */
    public static void getInvoiceHistory(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // No params are sent. The reply must be an array, and each element must be an object, or
        // the parser throws.
        SPMobileHttptRequest.post("Checkout", "invoice_history", null, r -> {
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            JSONArray array = (JSONArray) r;
            for (int i = 0; i < array.length(); i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("invoice_title", array.getJSONObject(i).optString("invoice_title"));
                // Each row keeps only invoice_title and taxpayer. A missing field becomes an empty
                // string rather than an exception.
                map.put("taxpayer", array.getJSONObject(i).optString("taxpayer"));
                list.add(map);
            }
            return list;
        }, successListener, failuredListener);
    }

    /** 余额支付: order_id 或 order_sn(主订单号也可), paypwd(SPUtils.md5WithAuthCode) */
    public static void payWithBalance(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Takes the order and the hashed pay password from the caller's params, with no parser.
        SPMobileHttptRequest.post("Payment", "balance", params, null, successListener, failuredListener);
    }

    /** 支付宝签名串: account(充值金额) 或 order_id / order_sn; 返回 String */
    public static void getAlipayOrderSignInfo(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // A null reply stays null here, whereas String.valueOf alone would have produced the text
        // "null".
        SPMobileHttptRequest.post("Payment", "alipay", params, r -> r == null ? null : String.valueOf(r), successListener, failuredListener);
    }

    /** 微信预支付信息: 参数同上; 返回 WxPayInfo */
    public static void getWxPayInfo(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The prepay object maps to WxPayInfo. The params follow the same recharge-or-order rule
        // as the Alipay call.
        SPMobileHttptRequest.post("Payment", "weixin", params,
                r -> SPJsonUtil.fromJson((JSONObject) r, WxPayInfo.class), successListener, failuredListener);
    }

    /** 银联交易流水号: 参数同上; 返回 UnionPayInfo */
    public static void getUnionPayInfo(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The reply object maps to UnionPayInfo, using the same params rule as the other payment
        // calls.
        SPMobileHttptRequest.post("Payment", "unionpay", params,
                r -> SPJsonUtil.fromJson((JSONObject) r, UnionPayInfo.class), successListener, failuredListener);
    }

    // ---- 商品详情、规格、评价、运费、购物车、拼团 (商品详情 / 购物车 / 拼团页) ----

    /** 商品(含规格组 spec_groups 转成 specGroupMap), 拼团商品和普通商品共用 */
    private static SPProduct toProduct(JSONObject json) throws Exception {
        // The flat product fields come from SPJsonUtil, and the spec groups are added below.
        SPProduct product = SPJsonUtil.fromJson(json, SPProduct.class);
        Map<String, List<SPProductSpec>> specGroupMap = new LinkedHashMap<>();
        JSONArray groups = json.optJSONArray("spec_groups");
        // A product without spec_groups gets an empty map, never null. Each group needs both name
        // and items, or getString and getJSONArray throw.
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            // The LinkedHashMap keeps groups in reply order. For example, Color followed by Size
            // gives keys Color then Size. A repeated name replaces the earlier list but keeps its
            // first position.
            specGroupMap.put(group.getString("name"), SPJsonUtil.fromJsonArray(group.getJSONArray("items"), SPProductSpec.class));
        }
        product.setSpecGroupMap(specGroupMap);
        return product;
    }

    /** 商品详情: 返回 JSONObject{product: SPProduct, store: SPStore, consignee: SPConsigneeAddress(送货地区), is_distribut} */
    public static void getProductByID(String goodsId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("id", goodsId);
        SPMobileHttptRequest.get("Goods", "goodsInfo", params, r -> {
            // toModels converts store and consignee. goods is handled separately, so it gets the
            // spec map that only toProduct builds.
            JSONObject json = toModels((JSONObject) r, "store", SPStore.class, "consignee", SPConsigneeAddress.class);
            // getJSONObject throws when goods is missing, which fails the whole parse.
            json.put("product", toProduct(((JSONObject) r).getJSONObject("goods")));
            // The raw goods entry is dropped, so only the product model remains.
            json.remove("goods");
            return json;
        }, successListener, failuredListener);
    }

    /** 商品(规格)当前的活动和价格: goods_id, item_id; 返回 SPProduct */
    public static void getGoodActivity(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // The caller sends goods_id and item_id. The single reply object maps to SPProduct.
        SPMobileHttptRequest.get("Goods", "goods_activity", params,
                r -> SPJsonUtil.fromJson((JSONObject) r, SPProduct.class), successListener, failuredListener);
    }

    /** 运费: goods_id, region_id, item_id; 返回 Double (大于 0 运费, 0 包邮, 小于 0 不配送, msg 为原因) */
    public static void getDispatch(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Parsing the text accepts either a JSON number or a numeric string. A non-numeric body
        // throws NumberFormatException in the parser.
        SPMobileHttptRequest.get("Goods", "dispatching", params,
                r -> Double.valueOf(String.valueOf(r)), successListener, failuredListener);
    }

    /** 商品可领的优惠券, 返回 ArrayList<SPCoupon> */
    public static void getGooodCouponList(String goodsId, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        // Only goods_id is sent. Each element maps to SPCoupon.
        SPMobileHttptRequest.get("Goods", "goods_coupon", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPCoupon.class), successListener, failuredListener);
    }

    /** 商品评价: type 1 全部, 2 好评, 3 中评, 4 差评, 5 有图; 返回 ArrayList<SPGoodsComment> */
    public static void getGoodsCommentWithGoodsID(String goodsId, int page, int type, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = listPageParams(page);
        params.put("goods_id", goodsId);
        params.put("type", type);
        // The page comes from listPageParams, and goods_id and type are added to it. Each element
        // maps to SPGoodsComment.
        SPMobileHttptRequest.get("Goods", "getGoodsComment", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPGoodsComment.class), successListener, failuredListener);
    }

    /** 加入购物车, 返回购物车商品行数 Integer */
    public static void addCart(String goodsId, int itemId, int goodsNum, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        params.put("item_id", itemId);
        params.put("goods_num", goodsNum);
        // Integer.valueOf on the text accepts 3 or "3" but throws NumberFormatException for a
        // decimal such as 3.0.
        SPMobileHttptRequest.post("Cart", "add_cart", params,
                r -> Integer.valueOf(String.valueOf(r)), successListener, failuredListener);
    }

    /** 购物车列表, 返回 ArrayList<SPProduct>(rec_id 为购物车行 ID, selecte 为是否选中) */
    public static void getShopCartList(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // No params are sent. Each row maps to SPProduct, with rec_id identifying the cart row.
        SPMobileHttptRequest.get("Cart", "cart_list", null,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPProduct.class), successListener, failuredListener);
    }

    /** 改购物车行: rec_id, goods_num(0 为删除), selected; 返回新的购物车列表 */
    public static void changeShopCart(String recId, int goodsNum, int selected, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        RequestParams params = new RequestParams();
        params.put("rec_id", recId);
        params.put("goods_num", goodsNum);
        params.put("selected", selected);
        // The reply is the whole cart, so callers can replace their list rather than patch a
        // single row.
        SPMobileHttptRequest.post("Cart", "change_cart", params,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPProduct.class), successListener, failuredListener);
    }

    /** 拼团商品详情: team_id; 返回 SPFightGroupsGood(product 含规格) */
    public static void getGroupProductInfo(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPMobileHttptRequest.get("Team", "info", params, r -> {
            // fromJson fills the group-buy fields first.
            SPFightGroupsGood good = SPJsonUtil.fromJson((JSONObject) r, SPFightGroupsGood.class);
            // The nested product is rebuilt with toProduct so it carries its spec groups.
            // setProduct replaces whatever product fromJson produced, and a missing product
            // throws.
            good.setProduct(toProduct(((JSONObject) r).getJSONObject("product")));
            return good;
        }, successListener, failuredListener);
    }

    /** 拼团下单: item_id, goods_num, goods_id (found_id 为参加的团); 返回订单号 String */
    public static void addOrder(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPMobileHttptRequest.post("Team", "addOrder", params, r -> String.valueOf(r), successListener, failuredListener);
    }

    /** 开团详情: id(found_id); 返回 JSONObject{teamFollow: ArrayList<SPTeamFollow>, founder: SPTeamFounder, team: SPFightGroupsGood} */
    public static void getGroupInfo(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        SPMobileHttptRequest.get("Team", "found", params, r -> {
            // teamFollow, an array that becomes a list, and founder become models through
            // toModels.
            JSONObject json = toModels((JSONObject) r, "teamFollow", SPTeamFollow.class,
                    "founder", SPTeamFounder.class);
            JSONObject team = ((JSONObject) r).getJSONObject("team");
            SPFightGroupsGood good = SPJsonUtil.fromJson(team, SPFightGroupsGood.class);
            // team is handled the same way as in getGroupProductInfo, and a missing team or
            // team.product throws from getJSONObject.
            good.setProduct(toProduct(team.getJSONObject("product")));
            // The model replaces the raw team object in the result.
            json.put("team", good);
            return json;
        }, successListener, failuredListener);
    }

    /** 开团页下方的拼团商品, 返回 ArrayList<SPGroupGoods> */
    public static void getGroupInfoList(int page, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Paged with only p. Each element maps to SPGroupGoods.
        SPMobileHttptRequest.get("Team", "goods_list", listPageParams(page),
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPGroupGoods.class), successListener, failuredListener);
    }

    /** 可分销的商品(分类 id / 关键字 q / 排序 sort, sort_asc / 页), 返回 ArrayList<SPProduct>(shareCommission 为佣金) */
    public static void getDistributeProductList(SPProductCondition condition, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Reuses conditionParams, so the same filters as getProductList apply, including brand_id
        // whenever brandID is positive.
        SPMobileHttptRequest.get("Distribut", "goods_list", conditionParams(condition),
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPProduct.class), successListener, failuredListener);
    }

    /** 分销商品的分类, 返回 ArrayList<SPCategory> */
    public static void getDistributeCategory(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // No params are sent. Each element maps to SPCategory.
        SPMobileHttptRequest.get("Distribut", "category", null,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPCategory.class), successListener, failuredListener);
    }

    /** 把商品加入我的店铺: goods_ids; msg 为结果 */
    public static void addDistributeGoods(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // goods_ids is set by the caller, and no parser is given.
        SPMobileHttptRequest.post("Distribut", "add_goods", params, null, successListener, failuredListener);
    }

    /** 我的店铺里的商品, 返回 ArrayList<SPProduct> */
    public static void getDistributeList(SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // No params and no paging. Each element maps to SPProduct.
        SPMobileHttptRequest.get("Distribut", "store_goods", null,
                r -> SPJsonUtil.fromJsonArray((JSONArray) r, SPProduct.class), successListener, failuredListener);
    }

    /** 从我的店铺删除商品: goods_ids; msg 为结果 */
    public static void deleteDistributeGoods(RequestParams params, SPSuccessListener successListener, SPFailuredListener failuredListener) {
        // Mirrors addDistributeGoods on the delete_goods action.
        SPMobileHttptRequest.post("Distribut", "delete_goods", params, null, successListener, failuredListener);
    }
}
