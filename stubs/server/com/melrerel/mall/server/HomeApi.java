// Part of the server stand-in: block pages (table "blocks", filled from "goods", "coupons", "news", "teams"), nearby shops
// ("shops"), news, unread messages ("messages"), search/product lists ("goods" with "brands"/"categories"), brands, stores
// and their home pages ("stores"), promotions (goods by prom_type, "discounts"), favourites ("goods_collect", store
// "collectors") and browsing history ("visit_log").
package com.melrerel.mall.server;

import static com.melrerel.mall.server.MallServer.now;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HomeApi {

    private final MallServer s;

    public HomeApi(MallServer s) {
        this.s = s;

        s.on("Index", "block_page", req -> {
            String id = req.str("id");
            List<JSONObject> rows = s.db.where("blocks", b -> String.valueOf(b.opt("page_id")).equals(id));
            if (rows.isEmpty()) throw new MallServer.Fail("页面不存在");
            JSONArray out = new JSONArray();
            for (JSONObject row : rows) out.put(block(row));
            return out;
        });

        s.on("Index", "shop_list", req -> {
            double lng = req.num("lng"), lat = req.num("lat"), radius = req.num("search_radius");
            String province = req.str("province");
            List<JSONObject> near = new ArrayList<>();
            for (JSONObject shop : s.db.table("shops")) {
                double km = distance(lng, lat, shop.getDouble("lng"), shop.getDouble("lat"));
                if (!shop.optString("province").equals(province) || (radius > 0 && km > radius)) continue;
                near.add(new JSONObject(shop.toString()).put("distance", String.format("%.1f", km)));
            }
            near.sort(Comparator.comparingDouble(r -> Double.parseDouble(r.optString("distance"))));
            return new JSONArray(near);
        });

        s.on("Index", "city_list", req -> new JSONArray(req.str("hot") == null ? s.db.table("cities")
                : s.db.where("cities", c -> c.optInt("hot") == 1)));

        s.on("News", "news_list", req -> Db.page(s.db.table("news"), req.page()));

        s.on("Message", "no_read_count", req -> {
            int userId = req.userId();
            return s.db.where("messages", m -> m.optInt("user_id") == userId && m.optInt("is_see") == 0).size();
        });

        s.on("Goods", "product_list", req -> {
            String keyword = req.str("q");
            List<Integer> ids = null;
            if (req.str("brand_id") != null) ids = goodsIds("brands", req.str("brand_id"));
            if (req.str("id") != null) ids = goodsIds("categories", req.str("id"));
            final List<Integer> only = ids;
            List<JSONObject> rows = s.db.where("goods", g -> g.optInt("is_on_sale", 1) == 1
                    && (only == null || only.contains(g.optInt("goods_id")))
                    && (keyword == null || g.optString("goods_name").contains(keyword)));
            String sort = req.str("sort");
            if (sort != null && !sort.isEmpty()) {
                Comparator<JSONObject> by = Comparator.comparingDouble(g -> Double.parseDouble(g.optString(sort, "0")));
                rows.sort("desc".equals(req.str("sort_asc")) ? by.reversed() : by);
            }
            return goodsPage(rows, req.page());
        });

        s.on("Goods", "brand_list", req -> {
            JSONArray page = Db.page(s.db.table("brands"), req.page());
            for (int i = 0; i < page.length(); i++) {
                page.put(i, new JSONObject(page.getJSONObject(i).toString()));
                page.getJSONObject(i).remove("goods_ids");
            }
            return page;
        });

        s.on("Activity", "promote_list", req -> Db.page(s.db.table("discounts"), req.page()));

        s.on("Activity", "goods_list", req -> {
            String type = String.valueOf(req.str("type"));
            long now = now();
            List<JSONObject> rows = s.db.where("goods", g -> {
                boolean running = g.optLong("end_time") > now;
                switch (type) {
                    case "flash": return g.optInt("prom_type") == 1 && running;
                    case "group": return g.optInt("prom_type") == 2 && running;
                    case "promote": return g.optInt("prom_type") == 3 && running
                            && (req.str("id") == null || String.valueOf(g.opt("prom_id")).equals(req.str("id")));
                    case "integral": return g.optInt("exchange_integral") > 0;
                    default: throw new MallServer.Fail("活动类型错误");
                }
            });
            JSONArray out = goodsPage(rows, req.page());
            for (int i = 0; i < out.length(); i++) {
                JSONObject g = out.getJSONObject(i);
                if (g.has("prom_price") && !"integral".equals(type)) g.put("shop_price", g.getString("prom_price"));
            }
            return out;
        });

        s.on("Team", "team_list", req -> {
            JSONArray out = new JSONArray();
            JSONArray page = Db.page(s.db.table("teams"), req.page());
            for (int i = 0; i < page.length(); i++) out.put(team(page.getJSONObject(i)));
            return out;
        });

        s.on("Store", "store_list", req -> {
            String keyword = req.str("keyword");
            return Db.page(s.db.where("stores", st -> keyword == null || st.optString("store_name").contains(keyword)), req.page());
        });

        s.on("Store", "store_home", req -> {
            JSONObject store = s.db.find("stores", "store_id", req.str("store_id"));
            if (store == null) throw new MallServer.Fail("店铺不存在");
            JSONArray categories = new JSONArray();
            for (JSONObject c : s.db.where("categories", c -> c.optInt("store_id") == store.optInt("store_id"))) {
                categories.put(new JSONObject().put("id", c.get("id")).put("name", c.getString("name")));
            }
            List<JSONObject> goods = s.db.where("goods", g -> g.optInt("store_id") == store.optInt("store_id") && g.optInt("is_on_sale", 1) == 1);
            return new JSONObject().put("store", store).put("categories", categories).put("goods", goodsPage(goods, 1));
        });

        s.on("Store", "collect_list", req -> {
            int userId = req.userId();
            return Db.page(s.db.where("stores", st -> Db.indexOf(st.optJSONArray("collectors"), userId) >= 0), req.page());
        });

        s.on("User", "goods_collect_list", req -> {
            int userId = req.userId();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : s.db.where("goods_collect", c -> c.optInt("user_id") == userId)) {
                JSONObject g = s.db.find("goods", "goods_id", c.get("goods_id"));
                if (g != null) rows.add(g);
            }
            return goodsPage(rows, req.page());
        });

        s.on("User", "visit_log", req -> {
            int userId = req.userId();
            List<JSONObject> visits = s.db.where("visit_log", v -> v.optInt("user_id") == userId);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject v : Db.newestFirst(visits, "visittime")) {
                JSONObject g = s.db.find("goods", "goods_id", v.get("goods_id"));
                if (g != null) rows.add(g);
            }
            return goodsPage(rows, req.page());
        });
    }

    /** Records that the user viewed the goods (browsing history keeps one row a goods, the latest view). */
    public static void visit(MallServer s, int userId, int goodsId) throws Exception {
        List<JSONObject> log = s.db.table("visit_log");
        log.removeIf(v -> v.optInt("user_id") == userId && v.optInt("goods_id") == goodsId);
        log.add(new JSONObject().put("visit_id", s.db.nextId("visit_log", "visit_id")).put("user_id", userId)
                .put("goods_id", goodsId).put("visittime", now()));
    }

    /** One block row as the app reads it: goods, coupons, news and team/flash-sale goods filled in from their tables. */
    private JSONObject block(JSONObject row) throws Exception {
        JSONObject b = new JSONObject(row.toString());
        JSONArray navs = b.optJSONArray("auto_nav_list");
        for (int i = 0; navs != null && i < navs.length(); i++) {
            JSONObject nav = navs.getJSONObject(i);
            if (nav.has("goods_ids")) nav.put("products", goodsList(nav.getJSONArray("goods_ids")));
        }
        if (b.has("goods_ids")) b.put("products", goodsList(b.getJSONArray("goods_ids")));
        if (b.has("coupon_ids")) {
            JSONArray coupons = new JSONArray();
            JSONArray ids = b.getJSONArray("coupon_ids");
            for (int i = 0; i < ids.length(); i++) {
                JSONObject c = s.db.find("coupons", "coupon_id", ids.get(i));
                if (c != null) coupons.put(new JSONObject().put("id", String.valueOf(c.get("coupon_id")))
                        .put("money", c.getString("money")).put("condition", c.getString("condition")));
            }
            b.put("auto_nav_list", coupons);
        }
        String type = b.optString("block_type");
        if ("12".equals(type)) b.put("news_list", new JSONArray(s.db.table("news")));
        if ("6".equals(type) && b.optInt("activity_type") == 0) {
            JSONArray teams = new JSONArray();
            for (JSONObject t : s.db.table("teams")) teams.put(team(t));
            b.put("team_good_list", teams);
        } else if ("6".equals(type)) {
            long now = now();
            JSONArray sales = new JSONArray();
            long end = 0;
            for (JSONObject g : s.db.where("goods", g -> g.optInt("prom_type") == 1 && g.optLong("end_time") > now)) {
                sales.put(new JSONObject().put("goods_id", String.valueOf(g.get("goods_id"))).put("price", g.getString("prom_price"))
                        .put("start_time", g.optLong("start_time", now)).put("end_time", g.getLong("end_time")));
                end = end == 0 ? g.getLong("end_time") : Math.min(end, g.getLong("end_time"));
            }
            b.put("flash_sales", sales).put("server_time", now).put("end_time", end == 0 ? now : end)
                    .put("start_time_format", new java.text.SimpleDateFormat("HH").format(new java.util.Date(now * 1000)));
        }
        return b;
    }

    private JSONObject team(JSONObject t) throws Exception {
        JSONObject g = s.db.find("goods", "goods_id", t.get("goods_id"));
        return new JSONObject(t.toString()).put("goods_name", g.getString("goods_name"))
                .put("shop_price", g.getString("shop_price")).put("product", goods(g));
    }

    private List<Integer> goodsIds(String table, String id) throws Exception {
        JSONObject row = s.db.find(table, "id", id);
        List<Integer> ids = new ArrayList<>();
        JSONArray list = row == null ? new JSONArray() : row.getJSONArray("goods_ids");
        for (int i = 0; i < list.length(); i++) ids.add(list.getInt(i));
        return ids;
    }

    private JSONArray goodsList(JSONArray ids) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject g = s.db.find("goods", "goods_id", ids.get(i));
            if (g != null) out.put(goods(g));
        }
        return out;
    }

    private JSONArray goodsPage(List<JSONObject> rows, int page) throws Exception {
        JSONArray out = Db.page(rows, page);
        for (int i = 0; i < out.length(); i++) out.put(i, goods(out.getJSONObject(i)));
        return out;
    }

    /** A goods row for lists: its first picture as goods_img, without the detail-only parts. */
    private static JSONObject goods(JSONObject row) throws Exception {
        JSONObject g = new JSONObject();
        for (String key : new String[]{"goods_id", "goods_name", "shop_price", "market_price", "sales_sum", "store_count",
                "exchange_integral", "prom_type", "prom_id", "prom_price", "end_time", "store_id"}) {
            if (row.has(key)) g.put(key, row.get(key));
        }
        return g.put("goods_img", Db.firstImage(row));
    }

    private static double distance(double lng1, double lat1, double lng2, double lat2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }
}
