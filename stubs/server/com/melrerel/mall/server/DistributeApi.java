// Part of the server stand-in: distribution (controller "Distribut") and opening a shop (controller "Merchant").
// Tables: "distribute_goods" (goods that may be distributed, with the commission), "user_stores" (a user's shop: name,
// owner, phone, qq, open time), "store_goods" (the goods a user put in the shop), "distribute_orders" (orders bought
// through a user's shop and the commission; status 0 unpaid, 1 paid, 2 received, 3 settled), "store_applies" (shop
// applications; status 0 reviewing, 1 passed, 2 refused). Reads "users" (team = users whose first_leader is me),
// "goods" and "categories" (the product helper's), "stores" (names in use).
package com.melrerel.mall.server;

import static com.melrerel.mall.server.MallServer.now;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DistributeApi {

    private final MallServer s;

    public DistributeApi(MallServer s) {
        this.s = s;
        s.on("Distribut", "index", req -> {
            JSONObject user = req.user();
            int id = user.getInt("user_id");
            JSONObject store = s.db.find("user_stores", "user_id", id);
            BigDecimal today = BigDecimal.ZERO, achieve = BigDecimal.ZERO;
            long dayStart = now() / 86400 * 86400;
            int sales = 0;
            for (JSONObject o : s.db.where("distribute_orders", o -> o.optInt("user_id") == id)) {
                if (o.optInt("status") >= 1) sales++;
                if (o.optInt("status") != 3) continue;
                achieve = achieve.add(new BigDecimal(o.getString("money")));
                if (o.optLong("add_time") >= dayStart) today = today.add(new BigDecimal(o.getString("money")));
            }
            JSONObject userOut = new JSONObject().put("user_id", id).put("nickname", user.optString("nickname"))
                    .put("user_money", user.optString("user_money", "0.00")).put("head_pic", user.optString("head_pic"));
            return new JSONObject().put("user", userOut)
                    .put("money", new JSONObject().put("today_money", today.doubleValue()).put("achieve_money", achieve.doubleValue()))
                    .put("store_name", store == null ? "" : store.optString("store_name"))
                    .put("store_time", store == null ? 0 : store.optLong("store_time"))
                    .put("sales_volume", String.valueOf(sales));
        });
        s.on("Distribut", "order_list", req -> { // status "0" | "1,2" | "3"
            int id = req.userId();
            List<String> statuses = List.of((req.str("status") == null ? "0" : req.str("status")).split(","));
            List<JSONObject> rows = s.db.where("distribute_orders", o -> o.optInt("user_id") == id && statuses.contains(String.valueOf(o.optInt("status"))));
            return Db.page(Db.newestFirst(rows, "add_time"), req.page());
        });
        s.on("Distribut", "goods_list", req -> {
            req.user();
            List<JSONObject> rows = new ArrayList<>();
            String cat = req.str("id"), q = req.str("q");
            JSONObject category = cat == null ? null : s.db.find("categories", "id", cat);
            for (JSONObject d : s.db.table("distribute_goods")) {
                JSONObject g = s.db.find("goods", "goods_id", d.getInt("goods_id"));
                if (g == null || g.optInt("is_on_sale", 1) != 1) continue;
                if (cat != null && (category == null || Db.indexOf(category.optJSONArray("goods_ids"), g.getInt("goods_id")) < 0)) continue;
                if (q != null && !q.isEmpty() && !g.optString("goods_name").contains(q)) continue;
                rows.add(product(g, d));
            }
            String sort = req.str("sort");
            if (sort != null && !sort.isEmpty()) {
                Comparator<JSONObject> by = Comparator.comparingDouble(p -> p.optDouble(sort.equals("distribut") ? "share_commission" : sort, 0));
                rows.sort("desc".equals(req.str("sort_asc")) || !sort.equals("distribut") && !sort.equals("goods_id") ? by.reversed() : by);
            }
            return Db.page(rows, req.page());
        });
        s.on("Distribut", "category", req -> new JSONArray(s.db.table("categories")));
        s.on("Distribut", "add_goods", req -> {
            int id = shop(req).getInt("user_id");
            int added = 0;
            for (String goodsId : req.list("goods_ids")) {
                if (s.db.find("distribute_goods", "goods_id", goodsId) == null) throw new MallServer.Fail("商品不可分销");
                if (!s.db.where("store_goods", r -> r.optInt("user_id") == id && String.valueOf(r.opt("goods_id")).equals(goodsId)).isEmpty()) continue;
                s.db.table("store_goods").add(new JSONObject().put("user_id", id).put("goods_id", Integer.parseInt(goodsId)));
                added++;
            }
            if (added == 0) throw new MallServer.Fail("商品已在您的店铺中");
            req.msg = "已添加" + added + "件商品";
            return added;
        });
        s.on("Distribut", "store_goods", req -> {
            int id = req.userId();
            JSONArray out = new JSONArray();
            for (JSONObject r : s.db.where("store_goods", r -> r.optInt("user_id") == id)) {
                JSONObject g = s.db.find("goods", "goods_id", r.getInt("goods_id"));
                if (g != null) out.put(product(g, s.db.find("distribute_goods", "goods_id", r.getInt("goods_id"))));
            }
            return out;
        });
        s.on("Distribut", "delete_goods", req -> {
            int id = req.userId();
            List<String> ids = req.list("goods_ids");
            if (ids.isEmpty()) throw new MallServer.Fail("您还没有选择商品");
            int removed = s.db.table("store_goods").size();
            s.db.table("store_goods").removeIf(r -> r.optInt("user_id") == id && ids.contains(String.valueOf(r.opt("goods_id"))));
            removed -= s.db.table("store_goods").size();
            req.msg = "已删除" + removed + "件商品";
            return removed;
        });
        s.on("Distribut", "my_team", req -> {
            int id = req.userId();
            JSONArray out = new JSONArray();
            JSONArray page = Db.page(s.db.where("users", u -> u.optInt("first_leader") == id), req.page());
            for (int i = 0; i < page.length(); i++) {
                JSONObject u = page.getJSONObject(i);
                BigDecimal money = BigDecimal.ZERO;
                for (JSONObject d : s.db.where("distribute_orders", d -> d.optInt("user_id") == id && d.optInt("buy_user_id") == u.optInt("user_id"))) {
                    money = money.add(new BigDecimal(d.getString("money")));
                }
                out.put(new JSONObject().put("user_id", u.getInt("user_id")).put("nickname", u.optString("nickname"))
                        .put("mobile", u.optString("mobile")).put("reg_time", u.optLong("reg_time"))
                        .put("distribut_money", CapitalApi.yuan(money)));
            }
            return out;
        });
        s.on("Distribut", "store_info", req -> shopOut(shop(req)));
        s.on("Distribut", "set_store", req -> {
            JSONObject store = shop(req);
            String name = req.need("store_name", "请输入店铺名称");
            if (nameTaken(name, store.getInt("user_id"))) throw new MallServer.Fail("店铺名称已被使用");
            String mobile = req.need("mobile", "请输入联系电话");
            if (!mobile.matches("1\\d{10}")) throw new MallServer.Fail("请输入正确的手机号码");
            store.put("store_name", name).put("true_name", req.need("true_name", "请输入店主姓名")).put("mobile", mobile)
                    .put("qq", req.str("qq") == null ? "" : req.str("qq").trim());
            req.msg = "保存成功";
            return shopOut(store);
        });

        s.on("Merchant", "apply_status", req -> applyStatus(req.userId()));
        s.on("Merchant", "apply", req -> {
            int id = req.userId();
            JSONObject status = applyStatus(id);
            if (status.getInt("is_store") == 1) throw new MallServer.Fail("您已开店");
            if (status.getInt("status") == 0) throw new MallServer.Fail("您的申请正在审核中");
            JSONObject apply = new JSONObject().put("id", s.db.nextId("store_applies", "id")).put("user_id", id)
                    .put("saller_name", req.need("saller_name", "请输入联系人姓名"))
                    .put("store_phone", req.need("store_phone", "请输入联系电话"))
                    .put("district", req.need("district", "请选择所在地区"))
                    .put("address", req.need("address", "请输入详细地址"))
                    .put("store_name", req.need("store_name", "请输入店铺名称"))
                    .put("store_login", req.need("store_login", "请输入店铺登录账号"))
                    .put("store_type", req.need("store_type", "请选择店铺类型"))
                    .put("saller_type", req.need("saller_type", "请选择商家类型"))
                    .put("type", req.need("type", "请选择经营类目"))
                    .put("licence_start", req.need("licence_start", "请选择营业执照有效期"))
                    .put("licence_end", req.need("licence_end", "请选择营业执照有效期"))
                    .put("licence_no", req.need("licence_no", "请输入营业执照注册号"))
                    .put("legal_person", req.need("legal_person", "请输入法定代表人"))
                    .put("licence_img", req.file("licence_img") == null ? "" : "/public/upload/licence/" + id + ".jpg")
                    .put("add_time", now());
            if (!apply.getString("store_phone").matches("1\\d{10}")) throw new MallServer.Fail("请输入正确的手机号码");
            if (apply.getString("licence_end").compareTo(apply.getString("licence_start")) <= 0) throw new MallServer.Fail("有效期结束日期须晚于开始日期");
            // reviewed at once: a name in use is refused, any other application passes and opens the shop
            if (nameTaken(apply.getString("store_name"), id)) {
                apply.put("status", 2).put("reason", "店铺名称已被使用");
            } else {
                apply.put("status", 1).put("reason", "");
                s.db.table("user_stores").add(new JSONObject().put("user_id", id).put("store_name", apply.getString("store_name"))
                        .put("true_name", apply.getString("saller_name")).put("mobile", apply.getString("store_phone"))
                        .put("qq", "").put("store_time", now()));
            }
            s.db.table("store_applies").add(apply);
            req.msg = "申请已提交";
            return applyStatus(id);
        });
    }

    /** {status: -1 none, 0 reviewing, 1 passed, 2 refused; is_store; reason} from the user's shop and last application. */
    private JSONObject applyStatus(int userId) throws Exception {
        JSONObject store = s.db.find("user_stores", "user_id", userId);
        List<JSONObject> applies = s.db.where("store_applies", a -> a.optInt("user_id") == userId);
        JSONObject last = applies.isEmpty() ? null : applies.get(applies.size() - 1);
        int status = store != null ? 1 : last == null ? -1 : last.optInt("status");
        return new JSONObject().put("status", status).put("is_store", store != null ? 1 : 0)
                .put("store_name", store != null ? store.optString("store_name") : last == null ? "" : last.optString("store_name"))
                .put("reason", store == null && last != null ? last.optString("reason") : "");
    }

    /** The logged-in user's shop, or the failure that there is none. */
    private JSONObject shop(MallServer.Req req) throws Exception {
        JSONObject store = s.db.find("user_stores", "user_id", req.userId());
        if (store == null) throw new MallServer.Fail("您还未开店");
        return store;
    }

    private boolean nameTaken(String name, int userId) {
        return !s.db.where("user_stores", r -> r.optInt("user_id") != userId && name.equals(r.optString("store_name"))).isEmpty()
                || s.db.find("stores", "store_name", name) != null;
    }

    private static JSONObject shopOut(JSONObject store) throws Exception {
        return new JSONObject().put("store_name", store.optString("store_name")).put("true_name", store.optString("true_name"))
                .put("mobile", store.optString("mobile")).put("qq", store.optString("qq")).put("store_time", store.optLong("store_time"));
    }

    /** A goods row as the app's SPProduct, with the commission of its distribute_goods row. */
    private static JSONObject product(JSONObject g, JSONObject d) throws Exception {
        return new JSONObject().put("goods_id", g.getInt("goods_id")).put("goods_name", g.optString("goods_name"))
                .put("shop_price", g.optString("shop_price")).put("market_price", g.optString("market_price"))
                .put("sales_sum", g.optString("sales_sum", "0")).put("store_count", g.optInt("store_count"))
                .put("goods_img", Db.firstImage(g))
                .put("share_commission", d == null ? 0 : d.optDouble("share_commission"))
                .put("is_new", d == null ? 0 : d.optInt("is_new"));
    }
}
