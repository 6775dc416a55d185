// Part of the server stand-in: the buyer's orders (controller "Order"): lists by status with paging, detail, cancel,
// confirm receipt, refund, after-sale requests ("return_goods"), pickup codes and comments ("comments"), on the shared
// "orders" table (rows also created by the checkout side's OrderApi).
//
// An order row keeps pay_status (0 unpaid, 1 paid, 2 presale deposit paid, 3 refunded), order_status (0 new, 1 confirmed,
// 2 received, 3 cancelled, 4 commented/finished), shipping_status (0/1), order_type (0 normal, 4 presale, 5 virtual,
// 6 group buy, whose team_status 0 is still waiting for the group) and shop_id (> 0: picked up at that point).
// The status text and the button flags the app reads are worked out from those on every answer.
package com.melrerel.mall.server;

import static com.melrerel.mall.server.MallServer.now;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class OrdersApi {

    private final MallServer s;

    public OrdersApi(MallServer s) {
        this.s = s;
        s.on("Order", "order_list", req -> {
            int user = req.userId();
            String type = req.str("type");
            String prom = req.str("prom_type");
            Predicate<JSONObject> kind = prom == null || prom.isEmpty()
                    ? o -> o.optInt("order_type") != 5 && o.optInt("order_type") != 6
                    : o -> String.valueOf(o.optInt("order_type")).equals(prom);
            return answer(list(user, o -> kind.test(o) && is(o, type)), req.page());
        });
        s.on("Order", "shop_order_list", req -> {
            int user = req.userId();
            String type = req.str("type");
            return answer(list(user, o -> o.optInt("shop_id") > 0 && is(o, type)), req.page());
        });
        s.on("Order", "order_detail", req -> out(order(req, req.str("id"))));
        s.on("Order", "cancel_order", req -> {
            JSONObject o = order(req, req.str("order_id"));
            if (o.optInt("order_status") > 1) throw new MallServer.Fail("该订单不能取消");
            if (o.optInt("shipping_status") == 1) throw new MallServer.Fail("订单已发货，不能取消");
            if (o.optInt("pay_status") != 0) throw new MallServer.Fail("订单已支付，请申请退款");
            o.put("order_status", 3);
            refundBalance(req.user(), o.optDouble("user_money", 0));
            req.msg = "取消成功";
            return null;
        });
        s.on("Order", "order_confirm", req -> {
            JSONObject o = order(req, req.str("order_id"));
            if (o.optInt("order_status") != 1 || o.optInt("shipping_status") != 1) throw new MallServer.Fail("订单未发货，不能确认收货");
            o.put("order_status", 2).put("confirm_time", now());
            req.msg = "已确认收货";
            return null;
        });
        s.on("Order", "refund_order", req -> {
            JSONObject o = order(req, req.str("order_id"));
            if (o.optInt("pay_status") != 1 || o.optInt("order_status") > 1 || o.optInt("shipping_status") != 0) {
                throw new MallServer.Fail("该订单不能申请退款");
            }
            String reason = req.need("user_note", "请选择退款原因");
            o.put("order_status", 3).put("pay_status", 3).put("refund_reason", reason)
                    .put("refund_contact", req.str("consignee")).put("refund_mobile", req.str("mobile"));
            refundBalance(req.user(), o.optDouble("paid_money", 0) + o.optDouble("user_money", 0));
            req.msg = "退款成功，款项已退回余额";
            return null;
        });
        s.on("Order", "lifting_code", req -> {
            String code = req.need("code", "提货码不存在");
            int user = req.userId();
            for (JSONObject o : list(user, o -> o.optJSONObject("shop_order") != null)) {
                if (code.equals(o.getJSONObject("shop_order").optString("bar_code"))) return "ZT" + code;
            }
            throw new MallServer.Fail("提货码不存在");
        });
        s.on("Order", "return_goods_status", req -> {
            JSONObject[] hit = product(req, req.str("rec_id"));
            JSONObject o = hit[0];
            boolean open = o.optInt("shipping_status") == 1 && (o.optInt("order_status") == 1 || o.optInt("order_status") == 2
                    || o.optInt("order_status") == 4);
            return open && hit[1].optInt("return_id") == 0 ? 1 : -1;
        });
        s.on("Order", "return_goods_apply", req -> {
            JSONObject[] hit = product(req, req.str("rec_id"));
            JSONObject store = s.db.find("stores", "store_id", hit[0].opt("store_id"));
            return new JSONObject().put("goods", hit[1]).put("order_id", hit[0].get("order_id"))
                    .put("store_address", store == null ? "" : store.optString("store_address"))
                    .put("service_phone", store == null ? "" : store.optString("service_phone"));
        });
        s.on("Order", "return_goods", req -> {
            JSONObject user = req.user();
            JSONObject[] hit = product(req, req.str("rec_id"));
            JSONObject o = hit[0], goods = hit[1];
            if (goods.optInt("return_id") > 0) throw new MallServer.Fail("已申请过售后");
            int num = (int) req.num("goods_num");
            if (num < 1 || num > goods.optInt("goods_num")) throw new MallServer.Fail("申请数量不正确");
            String reason = req.need("reason", "请选择申请原因");
            JSONObject row = new JSONObject().put("id", s.db.nextId("return_goods", "id")).put("user_id", user.getInt("user_id"))
                    .put("order_id", o.get("order_id")).put("order_sn", o.optString("order_sn")).put("rec_id", goods.get("rec_id"))
                    .put("goods_id", goods.get("goods_id")).put("goods_name", goods.optString("goods_name"))
                    .put("type", (int) req.num("type")).put("goods_num", num).put("reason", reason)
                    .put("describe", req.str("describe") == null ? "" : req.str("describe"))
                    .put("is_receive", (int) req.num("is_receive")).put("imgs", images(req, "return")).put("status", 0)
                    .put("status_desc", "待审核").put("addtime", now());
            s.db.table("return_goods").add(row);
            goods.put("return_id", row.getInt("id"));
            req.msg = "申请成功，请等待审核";
            return row.getInt("id");
        });
        s.on("Order", "return_goods_list", req -> {
            int user = req.userId();
            List<JSONObject> rows = s.db.where("return_goods", r -> r.optInt("user_id") == user);
            return Db.page(Db.newestFirst(rows, "id"), req.page());
        });
        s.on("Order", "comment_list", req -> {
            int user = req.userId();
            List<JSONObject> rows = commentGoods(s.db, user, (int) req.num("status"));
            for (JSONObject row : rows) {
                JSONObject c = s.db.find("comments", "rec_id", row.get("rec_id"));
                if (c != null) row.put("content", c.optString("content")).put("goods_rank", c.optInt("goods_rank"));
            }
            return Db.page(rows, req.page());
        });
        s.on("Order", "add_comment", req -> {
            JSONObject user = req.user();
            JSONObject[] hit = product(req, req.str("rec_id"));
            JSONObject o = hit[0], goods = hit[1];
            if (o.optInt("order_status") != 2 && o.optInt("order_status") != 4) throw new MallServer.Fail("确认收货后才能评价");
            if (goods.optInt("is_comment") == 1) throw new MallServer.Fail("该商品已评价");
            String content = req.need("content", "请填写评价内容");
            JSONObject row = new JSONObject().put("comment_id", s.db.nextId("comments", "comment_id")).put("user_id", user.getInt("user_id"))
                    .put("order_id", o.get("order_id")).put("rec_id", goods.get("rec_id")).put("goods_id", goods.get("goods_id"))
                    .put("content", content).put("goods_rank", rank(req, "goods_rank")).put("service_rank", rank(req, "service_rank"))
                    .put("deliver_rank", rank(req, "deliver_rank")).put("describe_rank", rank(req, "describe_rank"))
                    .put("is_anonymous", (int) req.num("is_anonymous")).put("img", images(req, "comment")).put("add_time", now());
            s.db.table("comments").add(row);
            goods.put("is_comment", 1);
            boolean all = true;
            JSONArray products = o.getJSONArray("products");
            for (int i = 0; i < products.length(); i++) all &= products.getJSONObject(i).optInt("is_comment") == 1;
            if (all) o.put("order_status", 4);
            req.msg = "评价成功";
            return null;
        });
    }

    /** The user's received goods with this is_comment (0 waiting for a comment, 1 commented), newest order first. */
    static List<JSONObject> commentGoods(Db db, int user, int status) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> orders = db.where("orders", o -> o.optInt("user_id") == user
                && (o.optInt("order_status") == 2 || o.optInt("order_status") == 4));
        for (JSONObject o : Db.newestFirst(orders, "order_id")) {
            JSONArray products = o.optJSONArray("products");
            for (int i = 0; products != null && i < products.length(); i++) {
                JSONObject p = products.getJSONObject(i);
                if (p.optInt("is_comment") != status) continue;
                rows.add(new JSONObject(p.toString()).put("order_id", o.get("order_id")).put("order_sn", o.optString("order_sn"))
                        .put("prom_type", o.optInt("order_type")).put("is_lifting", o.optInt("shop_id") > 0 ? 1 : 0));
            }
        }
        return rows;
    }

    /** Whether the order is in the list the app's type names (empty: all). */
    static boolean is(JSONObject o, String type) {
        int pay = o.optInt("pay_status"), status = o.optInt("order_status"), ship = o.optInt("shipping_status");
        boolean open = status <= 1;
        boolean waitTeam = o.optInt("order_type") == 6 && pay == 1 && o.optInt("team_status") == 0;
        switch (type == null ? "" : type.toUpperCase()) {
            case "":
                return true;
            case "WAITPAY":
                return open && (pay == 0 || pay == 2);
            case "WAITTEAM":
                return open && waitTeam;
            case "PAID":
                return open && pay == 1;
            case "WAITSEND":
                return open && pay == 1 && ship == 0 && !waitTeam;
            case "WAITRECEIVE":
                return status == 1 && ship == 1;
            case "WAITCCOMMENT":
                return status == 2;
            case "FINISH":
                return status == 2 || status == 4;
            case "CANCEL":
                return status == 3;
            default:
                throw new MallServer.Fail("订单类型错误");
        }
    }

    /** The order as the app reads it: the row plus its status text and button flags. */
    JSONObject out(JSONObject o) throws Exception {
        JSONObject out = new JSONObject(o.toString());
        if (!out.has("store")) out.put("store", OrderApi.storeRef(s.db, o.optInt("store_id")));
        int pay = o.optInt("pay_status"), status = o.optInt("order_status"), ship = o.optInt("shipping_status");
        boolean open = status <= 1;
        String desc;
        if (status == 3) desc = pay == 3 ? "已退款" : "已取消";
        else if (status == 4) desc = "已完成";
        else if (status == 2) desc = "待评价";
        else if (pay == 2) desc = "待支付尾款";
        else if (pay == 0) desc = "待支付";
        else if (is(o, "WAITTEAM")) desc = "待成团";
        else if (ship == 0) desc = o.optInt("shop_id") > 0 ? "待自提" : o.optInt("order_type") == 5 ? "已付款" : "待发货";
        else desc = "待收货";
        out.put("order_status_desc", desc)
                .put("pay_btn", open && pay == 0 ? 1 : 0)
                .put("pay_tail_btn", open && pay == 2 ? 1 : 0)
                .put("cancel_btn", open && ship == 0 && (pay == 0 || pay == 1) ? 1 : 0)
                .put("receive_btn", status == 1 && ship == 1 ? 1 : 0)
                .put("shipping_btn", ship == 1 && o.optInt("shop_id") == 0 ? 1 : 0)
                .put("cancel_info_btn", status == 3 ? 1 : 0);
        return out;
    }

    private JSONArray answer(List<JSONObject> rows, int page) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray slice = Db.page(rows, page);
        for (int i = 0; i < slice.length(); i++) out.put(out(slice.getJSONObject(i)));
        return out;
    }

    /** The user's orders that pass the test, newest first. */
    private List<JSONObject> list(int user, Predicate<JSONObject> test) {
        List<JSONObject> rows = s.db.where("orders", o -> o.optInt("user_id") == user && test.test(o));
        return Db.newestFirst(rows, "order_id");
    }

    /** The logged-in user's order with this id. */
    private JSONObject order(MallServer.Req req, String id) throws Exception {
        int user = req.userId();
        JSONObject o = id == null ? null : s.db.find("orders", "order_id", id);
        if (o == null || o.optInt("user_id") != user) throw new MallServer.Fail("订单不存在");
        return o;
    }

    /** {order, product} of the logged-in user's ordered product with this rec_id. */
    private JSONObject[] product(MallServer.Req req, String recId) throws Exception {
        int user = req.userId();
        for (JSONObject o : list(user, o -> true)) {
            JSONArray products = o.optJSONArray("products");
            for (int i = 0; products != null && i < products.length(); i++) {
                if (String.valueOf(products.getJSONObject(i).opt("rec_id")).equals(recId)) {
                    return new JSONObject[]{o, products.getJSONObject(i)};
                }
            }
        }
        throw new MallServer.Fail("商品不存在");
    }

    private void refundBalance(JSONObject user, double money) throws Exception {
        if (money <= 0) return;
        user.put("user_money", OrderApi.yuan(Double.parseDouble(user.optString("user_money", "0")) + money));
    }

    /** Paths under which the uploaded pictures are kept. */
    private static JSONArray images(MallServer.Req req, String dir) {
        JSONArray paths = new JSONArray();
        for (Map.Entry<String, byte[]> e : req.files.entrySet()) {
            if (e.getValue() != null && e.getValue().length > 0) {
                paths.put("/public/upload/" + dir + "/" + System.nanoTime() + "_" + e.getValue().length + ".jpg");
            }
        }
        return paths;
    }

    private static int rank(MallServer.Req req, String key) {
        int rank = (int) req.num(key);
        if (rank < 1 || rank > 5) throw new MallServer.Fail("请为商品评分");
        return rank;
    }
}
