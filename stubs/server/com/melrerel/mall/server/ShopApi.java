// Part of the server stand-in: goods detail (specs, prices, stock, promotions), comments, favourites, freight by region,
// the cart (table "cart") and group buys (tables "teams" and "team_found": teams fill as members join).
// Tables: goods, stores, comments, cart, goods_collect, teams, team_found (see /seed); reads "addresses", "coupons",
// "users" and "distribute_goods" (commissions), and adds group-buy rows to "orders".
package com.melrerel.mall.server;

import static com.melrerel.mall.server.MallServer.now;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class ShopApi {

    private final MallServer s;

    public ShopApi(MallServer s) {
        this.s = s;

        s.on("Goods", "goodsInfo", req -> {
            JSONObject goods = goods(req.str("id"));
            JSONObject user = req.optUser();
            if (user != null) HomeApi.visit(s, user.getInt("user_id"), goods.getInt("goods_id"));
            JSONObject store = storeJson(goods.optInt("store_id"), user);
            return new JSONObject().put("goods", goodsJson(goods, user)).put("store", store == null ? JSONObject.NULL : store)
                    .put("consignee", consignee(user)).put("is_distribut", goods.optInt("is_distribut"));
        });

        s.on("Goods", "goods_activity", req -> {
            JSONObject goods = goods(req.str("goods_id"));
            JSONObject spec = spec(goods, (int) req.num("item_id"));
            int promType = activePromType(goods, spec);
            JSONObject out = new JSONObject().put("goods_id", goods.get("goods_id")).put("is_virtual", goods.optInt("is_virtual"))
                    .put("exchange_integral", goods.optInt("exchange_integral")).put("point_rate", goods.optString("point_rate", "100"))
                    .put("market_price", goods.optString("market_price")).put("share_commission", commission(goods))
                    .put("prom_type", promType).put("prom_id", promType > 0 ? goods.optInt("prom_id") : 0)
                    .put("activity_is_on", promType > 0 ? "1" : "0").put("end_time", goods.optLong("end_time"));
            if (promType >= 1 && promType <= 4) {
                out.put("shop_price", goods.getString("prom_price")).put("store_count", goods.optInt("prom_store_count"));
            } else {
                out.put("shop_price", spec != null ? spec.getString("price") : goods.getString("shop_price"))
                        .put("store_count", spec != null ? spec.optInt("store_count") : goods.optInt("store_count"));
            }
            if (promType == 2) out.put("virtual_num", goods.optInt("virtual_num"));
            return out;
        });

        s.on("Goods", "dispatching", req -> {
            JSONObject goods = goods(req.str("goods_id"));
            JSONObject freight = goods.optJSONObject("freight");
            if (goods.optInt("is_virtual") == 1 || freight == null) return 0;
            String region = req.str("region_id");
            JSONArray noRegion = freight.optJSONArray("no_region");
            for (int i = 0; noRegion != null && i < noRegion.length(); i++) {
                if (noRegion.getString(i).equals(region)) {
                    req.msg = "该地区暂不支持配送";
                    return -1;
                }
            }
            double price = Double.parseDouble(price(goods, spec(goods, (int) req.num("item_id"))));
            double freeOver = freight.optDouble("free_over", 0);
            return freeOver > 0 && price >= freeOver ? 0 : freight.optDouble("first", 0);
        });

        s.on("Goods", "goods_coupon", req -> {
            int storeId = goods(req.str("goods_id")).optInt("store_id");
            JSONArray out = new JSONArray();
            for (JSONObject c : s.db.where("coupons", c -> (c.optInt("store_id") == 0 || c.optInt("store_id") == storeId)
                    && c.optLong("use_end_time", Long.MAX_VALUE) > now())) {
                out.put(c);
            }
            return out;
        });

        s.on("Goods", "getGoodsComment", req -> {
            String goodsId = String.valueOf(goods(req.str("goods_id")).get("goods_id"));
            int type = (int) req.num("type");
            List<JSONObject> rows = s.db.where("comments", c -> goodsId.equals(String.valueOf(c.opt("goods_id"))) && isType(c, type));
            JSONArray page = Db.page(Db.newestFirst(rows, "add_time"), req.page());
            JSONArray out = new JSONArray();
            for (int i = 0; i < page.length(); i++) {
                JSONObject c = page.getJSONObject(i);
                JSONObject user = s.db.find("users", "user_id", c.opt("user_id"));
                boolean anonymous = c.optInt("is_anonymous") == 1 || user == null;
                out.put(new JSONObject().put("username", anonymous ? "匿名用户" : user.optString("nickname"))
                        .put("head_pic", anonymous ? "" : user.optString("head_pic")).put("goods_rank", c.optInt("goods_rank"))
                        .put("content", c.optString("content")).put("spec_key_name", c.optString("spec_key_name"))
                        .put("add_time", c.optLong("add_time")));
            }
            return out;
        });

        s.on("Goods", "collect_goods", req -> {
            int userId = req.userId();
            JSONObject goods = goods(req.str("goods_id"));
            List<JSONObject> rows = s.db.where("goods_collect", r -> r.optInt("user_id") == userId && r.optInt("goods_id") == goods.optInt("goods_id"));
            if (rows.isEmpty()) {
                s.db.table("goods_collect").add(new JSONObject().put("collect_id", s.db.nextId("goods_collect", "collect_id"))
                        .put("user_id", userId).put("goods_id", goods.getInt("goods_id")).put("add_time", now()));
                req.msg = "收藏成功";
            } else {
                s.db.table("goods_collect").removeAll(rows);
                req.msg = "已取消收藏";
            }
            return null;
        });

        s.on("Store", "collect_store", req -> {
            int userId = req.userId();
            JSONObject store = s.db.find("stores", "store_id", req.str("store_id"));
            if (store == null) throw new MallServer.Fail("店铺不存在");
            JSONArray collectors = store.optJSONArray("collectors");
            if (collectors == null) store.put("collectors", collectors = new JSONArray());
            int index = Db.indexOf(collectors, userId);
            if (index < 0) {
                collectors.put(userId);
                req.msg = "关注成功";
            } else {
                collectors.remove(index);
                req.msg = "已取消关注";
            }
            store.put("store_collect", String.valueOf(collectors.length()));
            return null;
        });

        s.on("Cart", "add_cart", req -> {
            int userId = req.userId();
            JSONObject goods = goods(req.str("goods_id"));
            int itemId = (int) req.num("item_id");
            JSONObject spec = spec(goods, itemId);
            if (spec == null && goods.optJSONArray("spec_price") != null && goods.getJSONArray("spec_price").length() > 0) {
                throw new MallServer.Fail("请选择商品规格");
            }
            int num = (int) req.num("goods_num");
            if (num < 1) throw new MallServer.Fail("购买数量不能小于1");
            List<JSONObject> same = s.db.where("cart", r -> r.optInt("user_id") == userId
                    && r.optInt("goods_id") == goods.optInt("goods_id") && r.optInt("item_id") == itemId);
            int total = num + (same.isEmpty() ? 0 : same.get(0).optInt("goods_num"));
            if (total > stock(goods, spec)) throw new MallServer.Fail("库存不足");
            if (same.isEmpty()) {
                s.db.table("cart").add(new JSONObject().put("cart_id", s.db.nextId("cart", "cart_id")).put("user_id", userId)
                        .put("goods_id", goods.getInt("goods_id")).put("item_id", itemId).put("goods_num", total).put("selected", 1)
                        .put("goods_name", goods.getString("goods_name")).put("spec_key_name", spec == null ? "" : spec.optString("key_name"))
                        .put("goods_price", price(goods, spec)).put("store_id", goods.optInt("store_id")));
            } else {
                same.get(0).put("goods_num", total);
            }
            req.msg = "加入购物车成功";
            return s.db.where("cart", r -> r.optInt("user_id") == userId).size();
        });

        s.on("Cart", "cart_list", req -> cartList(req.userId()));

        s.on("Cart", "change_cart", req -> {
            int userId = req.userId();
            List<JSONObject> rows = s.db.where("cart", r -> r.optInt("user_id") == userId && String.valueOf(r.opt("cart_id")).equals(req.str("rec_id")));
            if (rows.isEmpty()) throw new MallServer.Fail("购物车商品不存在");
            JSONObject row = rows.get(0);
            int num = (int) req.num("goods_num");
            if (num <= 0) {
                s.db.table("cart").remove(row);
            } else {
                JSONObject goods = goods(String.valueOf(row.get("goods_id")));
                if (num > stock(goods, spec(goods, row.optInt("item_id")))) throw new MallServer.Fail("库存不足");
                row.put("goods_num", num);
                if (req.str("selected") != null) row.put("selected", (int) req.num("selected"));
            }
            return cartList(userId);
        });

        s.on("Team", "info", req -> teamJson(team(req.str("team_id")), req.optUser()));

        s.on("Team", "goods_list", req -> {
            JSONArray page = Db.page(s.db.table("teams"), req.page());
            JSONArray out = new JSONArray();
            for (int i = 0; i < page.length(); i++) {
                JSONObject team = page.getJSONObject(i);
                JSONObject goods = goods(String.valueOf(team.get("goods_id")));
                out.put(new JSONObject().put("team_id", team.get("team_id")).put("goods_id", team.get("goods_id"))
                        .put("goods_name", goods.getString("goods_name")).put("team_price", team.getString("team_price"))
                        .put("needer", team.optInt("needer")));
            }
            return out;
        });

        s.on("Team", "addOrder", req -> {
            JSONObject user = req.user();
            int userId = user.getInt("user_id");
            JSONObject goods = goods(req.str("goods_id"));
            List<JSONObject> teams = s.db.where("teams", t -> t.optInt("goods_id") == goods.optInt("goods_id"));
            if (teams.isEmpty()) throw new MallServer.Fail("该商品没有拼团活动");
            JSONObject team = teams.get(0);
            JSONObject spec = spec(goods, (int) req.num("item_id"));
            if (spec == null && goods.getJSONArray("spec_price").length() > 0) throw new MallServer.Fail("请选择商品规格");
            if (spec != null && spec.optInt("prom_id") != team.getInt("team_id")) throw new MallServer.Fail("该规格未参与拼团");
            int num = (int) req.num("goods_num");
            if (num < 1) throw new MallServer.Fail("购买数量不能小于1");
            if (num > stock(goods, spec)) throw new MallServer.Fail("库存不足");
            String price = spec != null && spec.has("team_price") ? spec.getString("team_price") : team.getString("team_price");
            int foundId = (int) req.num("found_id");
            if (foundId > 0) {
                JSONObject found = found(String.valueOf(foundId));
                if (found.getInt("status") != 1) throw new MallServer.Fail(found.getInt("status") == 2 ? "拼单已满" : "该拼团已结束");
                JSONArray follows = found.getJSONArray("follows");
                boolean joined = found.getInt("user_id") == userId;
                for (int i = 0; i < follows.length(); i++) joined |= follows.getJSONObject(i).getInt("follow_user_id") == userId;
                if (joined) throw new MallServer.Fail("您已参加本次拼团");
                follows.put(new JSONObject().put("follow_user_id", userId).put("follow_user_head_pic", user.optString("head_pic")));
                found.put("join", found.getInt("join") + 1);
                if (found.getInt("join") >= found.getInt("needer")) found.put("status", 2);
            } else {
                foundId = s.db.nextId("team_found", "found_id");
                double cut = Double.parseDouble(goods.getString("shop_price")) - Double.parseDouble(price);
                s.db.table("team_found").add(new JSONObject().put("found_id", foundId).put("team_id", team.get("team_id"))
                        .put("user_id", userId).put("goods_id", goods.get("goods_id")).put("item_id", spec == null ? 0 : spec.get("item_id"))
                        .put("join", 1).put("needer", team.getInt("needer")).put("price", price).put("cut_price", OrderApi.yuan(cut))
                        .put("status", 1).put("found_time", now()).put("found_end_time", now() + team.optLong("time_limit", 86400))
                        .put("follows", new JSONArray()));
            }
            String amount = OrderApi.yuan(Double.parseDouble(price) * num);
            int orderId = s.db.nextId("orders", "order_id");
            String orderSn = "T" + now() + orderId;
            s.db.table("orders").add(new JSONObject().put("order_id", orderId).put("order_sn", orderSn)
                    .put("user_id", userId).put("order_type", 6).put("prom_type", 6).put("team_id", team.get("team_id"))
                    .put("found_id", foundId).put("team_status", 0).put("store_id", goods.optInt("store_id")).put("shop_id", 0)
                    .put("pay_status", 0).put("order_status", 0).put("shipping_status", 0).put("goods_price", amount)
                    .put("shipping_price", "0.00").put("coupon_price", "0.00").put("integral_money", "0.00")
                    .put("total_amount", amount).put("order_amount", amount).put("add_time", String.valueOf(now()))
                    .put("products", new JSONArray().put(new JSONObject().put("rec_id", orderId * 100 + 1)
                            .put("goods_id", goods.get("goods_id")).put("goods_name", goods.getString("goods_name"))
                            .put("item_id", spec == null ? 0 : spec.get("item_id")).put("spec_key_name", spec == null ? "" : spec.optString("key_name"))
                            .put("member_goods_price", price).put("goods_num", num).put("is_comment", 0).put("return_id", 0))));
            return orderSn;
        });

        s.on("Team", "found", req -> {
            JSONObject found = found(req.str("id"));
            if (found.getInt("status") == 1 && found.getLong("found_end_time") < now()) found.put("status", 3);
            JSONObject founder = s.db.find("users", "user_id", found.get("user_id"));
            return new JSONObject().put("teamFollow", found.optJSONArray("follows"))
                    .put("founder", new JSONObject().put("user_id", String.valueOf(found.get("user_id")))
                            .put("head_pic", founder == null ? "" : founder.optString("head_pic")).put("join", String.valueOf(found.getInt("join")))
                            .put("surplus", Math.max(0, found.getInt("needer") - found.getInt("join"))).put("price", found.optString("price"))
                            .put("cut_price", found.optString("cut_price")).put("status", found.getInt("status"))
                            .put("server_time", now()).put("found_end_time", found.getLong("found_end_time")))
                    .put("team", teamJson(team(String.valueOf(found.get("team_id"))), req.optUser()));
        });
    }

    private JSONObject goods(String goodsId) throws Exception {
        JSONObject goods = goodsId == null ? null : s.db.find("goods", "goods_id", goodsId);
        if (goods == null || goods.optInt("is_on_sale", 1) != 1) throw new MallServer.Fail("该商品不存在或已下架");
        return goods;
    }

    /** The commission of the goods' distribute_goods row (0 when it is not distributed). */
    private double commission(JSONObject goods) {
        JSONObject row = s.db.find("distribute_goods", "goods_id", goods.opt("goods_id"));
        return row == null ? 0 : row.optDouble("share_commission");
    }

    private JSONObject team(String teamId) throws Exception {
        JSONObject team = teamId == null ? null : s.db.find("teams", "team_id", teamId);
        if (team == null) throw new MallServer.Fail("拼团活动不存在");
        return team;
    }

    private JSONObject found(String foundId) throws Exception {
        JSONObject found = foundId == null ? null : s.db.find("team_found", "found_id", foundId);
        if (found == null) throw new MallServer.Fail("该拼团不存在");
        return found;
    }

    /** The spec price row of the item (null for item 0); an unknown item fails. */
    private static JSONObject spec(JSONObject goods, int itemId) throws Exception {
        if (itemId <= 0) return null;
        JSONArray specs = goods.optJSONArray("spec_price");
        for (int i = 0; specs != null && i < specs.length(); i++) {
            if (specs.getJSONObject(i).optInt("item_id") == itemId) return specs.getJSONObject(i);
        }
        throw new MallServer.Fail("该规格不存在");
    }

    private static int stock(JSONObject goods, JSONObject spec) throws Exception {
        return spec != null ? spec.optInt("store_count") : goods.optInt("store_count");
    }

    /** The price the buyer pays now: the running promotion's price (flash sale, group buy, promotion), else the spec's. */
    private static String price(JSONObject goods, JSONObject spec) throws Exception {
        int promType = activePromType(goods, spec);
        if (promType >= 1 && promType <= 3) return goods.getString("prom_price");
        return spec != null ? spec.getString("price") : goods.getString("shop_price");
    }

    /** 1-4 while the promotion runs, 6 for a team spec (or the goods without a chosen spec), else 0. */
    private static int activePromType(JSONObject goods, JSONObject spec) throws Exception {
        int promType = goods.optInt("prom_type");
        if (promType >= 1 && promType <= 4) return goods.optLong("end_time") > now() ? promType : 0;
        if (promType == 6) return spec == null || spec.optInt("prom_id") > 0 ? 6 : 0;
        return 0;
    }

    private JSONObject goodsJson(JSONObject goods, JSONObject user) throws Exception {
        JSONObject out = new JSONObject(goods.toString());
        out.remove("freight");
        int goodsId = goods.getInt("goods_id");
        out.put("is_collect", user != null && !s.db.where("goods_collect",
                r -> r.optInt("user_id") == user.optInt("user_id") && r.optInt("goods_id") == goodsId).isEmpty() ? 1 : 0);
        List<JSONObject> comments = s.db.where("comments", c -> c.optInt("goods_id") == goodsId);
        int good = 0;
        for (JSONObject c : comments) if (c.optInt("goods_rank") >= 4) good++;
        out.put("comment_title", new JSONObject().put("total_sum", comments.size())
                .put("high_rate", String.valueOf(comments.isEmpty() ? 100 : good * 100 / comments.size())));
        int promType = activePromType(goods, null);
        out.put("activity", new JSONObject().put("prom_type", promType).put("prom_price", goods.optString("prom_price", goods.getString("shop_price")))
                .put("prom_store_count", goods.optInt("prom_store_count")).put("end_time", goods.optLong("end_time")).put("cur_time", now())
                .put("datas", goods.optJSONArray("promotions") == null ? new JSONArray() : goods.getJSONArray("promotions")));
        JSONArray recommends = new JSONArray();
        for (JSONObject other : s.db.where("goods", g -> g.optInt("goods_id") != goodsId && g.optInt("is_on_sale", 1) == 1)) {
            recommends.put(new JSONObject().put("goods_id", other.get("goods_id")).put("goods_name", other.getString("goods_name"))
                    .put("shop_price", other.getString("shop_price")));
        }
        return out.put("recommends", recommends);
    }

    private JSONObject storeJson(int storeId, JSONObject user) throws Exception {
        JSONObject store = s.db.find("stores", "store_id", storeId);
        if (store == null) return null;
        JSONObject out = new JSONObject(store.toString());
        JSONArray collectors = store.optJSONArray("collectors");
        out.remove("collectors");
        return out.put("is_collect", user != null && Db.indexOf(collectors, user.optInt("user_id")) >= 0 ? 1 : 0);
    }

    private JSONObject teamJson(JSONObject team, JSONObject user) throws Exception {
        JSONObject goods = goods(String.valueOf(team.get("goods_id")));
        JSONObject out = new JSONObject(team.toString()).put("goods_name", goods.getString("goods_name"))
                .put("shop_price", goods.getString("shop_price")).put("product", goodsJson(goods, user));
        out.put("collect", out.getJSONObject("product").getInt("is_collect"));
        JSONObject store = storeJson(goods.optInt("store_id"), user);
        return store == null ? out : out.put("store", store);
    }

    /** The user's default address (its region shown as the address), else a default region. */
    private JSONObject consignee(JSONObject user) throws Exception {
        if (user != null) {
            for (JSONObject a : s.db.where("addresses", a -> a.optInt("user_id") == user.optInt("user_id") && "1".equals(String.valueOf(a.opt("is_default"))))) {
                JSONObject out = new JSONObject(a.toString());
                return out.put("address", a.optString("province_name") + a.optString("city_name") + a.optString("district_name"));
            }
        }
        return new JSONObject().put("province_name", "广东省").put("city_name", "深圳市").put("district_name", "南山区")
                .put("district", "440305").put("address", "广东省深圳市南山区");
    }

    private JSONArray cartList(int userId) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject row : s.db.where("cart", r -> r.optInt("user_id") == userId)) {
            JSONObject goods = s.db.find("goods", "goods_id", row.get("goods_id"));
            out.put(new JSONObject().put("rec_id", String.valueOf(row.get("cart_id"))).put("goods_id", String.valueOf(row.get("goods_id")))
                    .put("goods_name", row.optString("goods_name")).put("spec_key_name", row.optString("spec_key_name"))
                    .put("item_id", String.valueOf(row.optInt("item_id"))).put("goods_num", row.optInt("goods_num"))
                    .put("shop_price", row.optString("goods_price")).put("member_goods_price", row.optString("goods_price"))
                    .put("selecte", row.optInt("selected")).put("store_count", goods == null ? 0 : goods.optInt("store_count")));
        }
        return out;
    }

    private static boolean isType(JSONObject comment, int type) {
        int rank = comment.optInt("goods_rank");
        switch (type) {
            case 2: return rank >= 4;
            case 3: return rank == 3;
            case 4: return rank <= 2;
            case 5: return comment.optJSONArray("img") != null && comment.optJSONArray("img").length() > 0;
            default: return true;
        }
    }
}
