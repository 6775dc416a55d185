// Part of the server stand-in: checkout and paying. Addresses ("addresses", regions from "regions"), the price of an
// order (goods from "goods" or the selected "cart" rows, freight by region, the user's coupons from "coupon_list"/"coupons",
// pay points, presale deposit and tail from "pre_sell"), pickup points ("pickup_points"), order creation into "orders"
// (keys as SPOrder's pairs, products inside; one order per store under one master_order_sn), paying with the balance
// (pay password and balance checked, "account_log" written) and third-party pay requests kept in "payments", which stay
// unpaid: the payment SDK stand-ins never report back.
package com.melrerel.mall.server;

import static com.melrerel.mall.server.MallServer.now;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderApi {

    /** pay points worth one yuan */
    static final int POINT_RATE = 100;

    private final MallServer s;

    public OrderApi(MallServer s) {
        this.s = s;

        // ---- addresses ----
        s.on("Address", "list", req -> {
            int userId = req.userId();
            JSONArray out = new JSONArray();
            for (JSONObject a : s.db.where("addresses", a -> a.optInt("user_id") == userId)) out.put(addressJson(a));
            return out;
        });
        s.on("Address", "save", req -> {
            int userId = req.userId();
            JSONObject row = req.str("address_id") == null ? null : ownAddress(req, userId);
            String consignee = req.need("consignee", "请填写收货人");
            String mobile = trim(req.str("mobile"));
            if (!mobile.matches("^1[3-9]\\d{9}$")) throw new MallServer.Fail("请填写正确的手机号码");
            JSONObject district = req.str("district") == null ? null : s.db.find("regions", "id", req.str("district"));
            JSONObject city = district == null ? null : s.db.find("regions", "id", district.getString("parent_id"));
            JSONObject province = city == null ? null : s.db.find("regions", "id", city.getString("parent_id"));
            if ((row == null || req.str("district") != null) && province == null) throw new MallServer.Fail("请选择所在地区");
            String detail = req.need("address", "请填写详细地址");
            List<JSONObject> mine = s.db.where("addresses", a -> a.optInt("user_id") == userId);
            if (row == null) {
                row = new JSONObject().put("address_id", s.db.nextId("addresses", "address_id")).put("user_id", userId);
                s.db.table("addresses").add(row);
            }
            row.put("consignee", consignee).put("mobile", mobile).put("address", detail);
            if (province != null) {
                row.put("province", province.get("id")).put("city", city.get("id")).put("district", district.get("id"))
                        .put("province_name", province.get("name")).put("city_name", city.get("name")).put("district_name", district.get("name"));
            }
            boolean isDefault = "1".equals(req.str("is_default")) || mine.isEmpty();
            if (isDefault) for (JSONObject a : mine) a.put("is_default", "0");
            row.put("is_default", isDefault ? "1" : row.optString("is_default", "0"));
            req.msg = "保存成功";
            return addressJson(row);
        });
        s.on("Address", "del", req -> {
            int userId = req.userId();
            JSONObject row = ownAddress(req, userId);
            s.db.table("addresses").remove(row);
            List<JSONObject> rest = s.db.where("addresses", a -> a.optInt("user_id") == userId);
            if ("1".equals(row.optString("is_default")) && !rest.isEmpty()) rest.get(0).put("is_default", "1");
            req.msg = "删除成功";
            return null;
        });
        s.on("Address", "set_default", req -> {
            int userId = req.userId();
            JSONObject row = ownAddress(req, userId);
            for (JSONObject a : s.db.where("addresses", a -> a.optInt("user_id") == userId)) a.put("is_default", "0");
            row.put("is_default", "1");
            req.msg = "设置成功";
            return null;
        });
        s.on("Address", "region", req -> {
            String parent = req.str("parent_id") == null ? "0" : req.str("parent_id");
            JSONArray out = new JSONArray();
            for (JSONObject r : s.db.where("regions", r -> r.optString("parent_id").equals(parent))) {
                out.put(new JSONObject().put("id", r.get("id")).put("name", r.get("name")));
            }
            return out;
        });

        // ---- normal checkout (buy now or the selected cart rows), grouped per store ----
        s.on("Checkout", "cart", req -> {
            JSONObject user = req.user();
            JSONObject address = address(req, user);
            JSONObject out = totals(stores(req, user, lines(req, user), address));
            if (address != null) out.put("address", addressJson(address));
            return out;
        });
        s.on("Checkout", "cart_submit", req -> {
            JSONObject user = req.user();
            JSONObject address = address(req, user);
            List<JSONObject> stores = stores(req, user, lines(req, user), address);
            String master = sn("M");
            for (JSONObject store : stores) {
                JSONObject lifting = store.optJSONObject("lifting_chosen");
                if (address == null && lifting == null) throw new MallServer.Fail("请选择收货地址");
                JSONObject order = newOrder(user, 0, store, address, req, master);
                if (lifting != null) {
                    String consignee = req.str("lifting_consignee") != null ? req.str("lifting_consignee")
                            : address != null ? address.getString("consignee") : user.optString("nickname");
                    String mobile = req.str("lifting_mobile") != null ? req.str("lifting_mobile")
                            : address != null ? address.getString("mobile") : user.optString("mobile");
                    order.put("shop_id", lifting.get("shop_id")).put("consignee", consignee).put("mobile", mobile).put("shipping_name", "")
                            .put("shop_order", new JSONObject().put("bar_code", "88" + order.get("order_id") + now() % 100000).put("is_write_off", 0))
                            .put("lifting_order", new JSONObject().put("is_write_off", "0").put("take_time", ""))
                            .put("lifting_address", new JSONObject().put("shop_id", lifting.get("shop_id")).put("shop_name", lifting.get("shop_name"))
                                    .put("full_address", lifting.get("full_address")).put("phone", lifting.get("phone")));
                }
                order.put("user_note", trim(req.str("user_note[" + store.getInt("store_id") + "]")));
                useCoupon(user, store.optJSONObject("coupon_chosen"), order);
            }
            if (!"buy_now".equals(req.str("action"))) {
                int userId = user.optInt("user_id");
                s.db.table("cart").removeIf(r -> r.optInt("user_id") == userId && r.optInt("selected") == 1);
            }
            req.msg = "提交订单成功";
            return master;
        });
        s.on("Checkout", "order_amount", req -> {
            List<JSONObject> orders = byMaster(req.user(), req.str("master_order_sn"));
            if (orders.isEmpty()) throw new MallServer.Fail("订单不存在");
            double amount = 0;
            int integral = 0;
            for (JSONObject o : orders) {
                if (unpaid(o)) amount += o.optDouble("order_amount");
                integral += o.optInt("integral");
            }
            return new JSONObject().put("amount", yuan(amount)).put("integral", String.valueOf(integral));
        });
        s.on("Checkout", "invoice_history", req -> {
            int userId = req.userId();
            Map<String, JSONObject> titles = new LinkedHashMap<>();
            for (JSONObject o : s.db.where("orders", o -> o.optInt("user_id") == userId && !o.optString("taxpayer").isEmpty())) {
                titles.put(o.optString("invoice_title") + "|" + o.optString("taxpayer"), new JSONObject()
                        .put("invoice_title", o.optString("invoice_title")).put("taxpayer", o.optString("taxpayer")));
            }
            return new JSONArray(titles.values());
        });

        // ---- presale: deposit now, the rest (tail) later ----
        s.on("Checkout", "pre_sell", req -> {
            req.user();
            JSONObject preSell = preSell(req.str("prom_id"));
            return new JSONArray().put(preSellLine(preSell, (int) req.num("goods_num")));
        });
        s.on("Checkout", "pre_sell_fee", req -> {
            JSONObject user = req.user();
            JSONObject preSell = preSell(req.str("pre_sell_id"));
            JSONObject store = preSellStore(preSell, (int) req.num("goods_num"), address(req, user));
            double deposit = store.getDouble("deposit");
            return new JSONObject().put("order_amount", yuan(deposit)).put("balance_price", yuan(store.getDouble("order_amount") - deposit));
        });
        s.on("Checkout", "pre_sell_submit", req -> {
            JSONObject user = req.user();
            JSONObject address = address(req, user);
            if (address == null) throw new MallServer.Fail("请选择收货地址");
            JSONObject preSell = preSell(req.str("pre_sell_id"));
            JSONObject store = preSellStore(preSell, (int) req.num("goods_num"), address);
            String master = sn("M");
            JSONObject order = newOrder(user, 4, store, address, req, master);
            order.put("order_amount", yuan(store.getDouble("deposit"))).put("user_note", trim(req.str("user_note")))
                    .put("pre_sell", new JSONObject().put("pre_sell_id", preSell.get("pre_sell_id")).put("deposit_price", preSell.get("deposit_price"))
                            .put("is_finished", preSell.optString("is_finished")).put("pay_end_time", preSell.optString("pay_end_time"))
                            .put("delivery_time_desc", preSell.optString("delivery_time_desc")));
            req.msg = "提交订单成功";
            return master;
        });

        // ---- group buy: the order made by Team/addOrder gets its address, quantity, coupon, points and note ----
        s.on("Checkout", "group_confirm", req -> {
            JSONObject user = req.user();
            JSONObject order = groupOrder(user, req.str("order_sn"), null);
            JSONObject address = address(req, user);
            JSONObject out = groupPrice(req, user, order, address, order.getJSONArray("products").getJSONObject(0).getInt("goods_num"));
            if (address != null) out.put("address", addressJson(address));
            out.put("store", storeRef(s.db, order.get("store_id")));
            out.put("user", new JSONObject().put("user_id", user.get("user_id")).put("pay_points", String.valueOf(user.optInt("pay_points")))
                    .put("user_money", user.optString("user_money")));
            return out;
        });
        s.on("Checkout", "group_order_info", req -> {
            JSONObject user = req.user();
            JSONObject order = groupOrder(user, null, req.str("order_id"));
            int num = (int) req.num("goods_num");
            JSONObject address = address(req, user);
            JSONObject out = groupPrice(req, user, order, address, num);
            if (!"submit_order".equals(req.str("act"))) return out;
            if (address == null) throw new MallServer.Fail("请选择收货地址");
            JSONObject priced = out.getJSONObject("order");
            for (String key : new String[]{"goods_price", "shipping_price", "coupon_price", "integral_money", "total_amount", "order_amount", "integral"}) {
                order.put(key, priced.get(key));
            }
            order.getJSONArray("products").getJSONObject(0).put("goods_num", num);
            putAddress(order, address);
            order.put("user_note", trim(req.str("user_note"))).put("shipping_name", "快递");
            useCoupon(user, out.optJSONObject("coupon_chosen"), order);
            user.put("pay_points", user.optInt("pay_points") - order.optInt("integral"));
            req.msg = "提交订单成功";
            return order.getString("order_amount");
        });

        // ---- virtual goods: no address or freight, a mobile to receive it ----
        s.on("Checkout", "virtual", req -> {
            JSONObject store = virtualStore(req.user(), req);
            return new JSONObject().put("product", store.getJSONArray("products").get(0))
                    .put("goods_price", store.get("goods_price")).put("order_amount", store.get("order_amount"));
        });
        s.on("Checkout", "virtual_submit", req -> {
            JSONObject user = req.user();
            JSONObject store = virtualStore(user, req);
            String mobile = trim(req.str("mobile"));
            if (!mobile.matches("^1[3-9]\\d{9}$")) throw new MallServer.Fail("请填写正确的手机号码");
            String master = sn("M");
            newOrder(user, 5, store, null, req, master).put("consignee", user.optString("nickname")).put("mobile", mobile)
                    .put("shipping_name", "").put("user_note", trim(req.str("user_note")));
            req.msg = "提交订单成功";
            return master;
        });

        // ---- paying ----
        s.on("Payment", "balance", req -> {
            JSONObject user = req.user();
            List<JSONObject> orders = toPay(req, user);
            req.checkPaypwd(user);
            double amount = 0;
            for (JSONObject o : orders) amount += o.optDouble("order_amount");
            double money = user.optDouble("user_money");
            if (money + 0.001 < amount) throw new MallServer.Fail("账户余额不足");
            user.put("user_money", yuan(money - amount));
            for (JSONObject o : orders) {
                double due = o.optDouble("order_amount");
                double paid = o.optDouble("paid_money", 0) + due;
                o.put("paid_money", yuan(paid)).put("pay_name", "余额支付").put("pay_time", now());
                if (o.optInt("order_type") == 4 && o.optInt("pay_status") == 0) {
                    o.put("pay_status", 2).put("order_amount", yuan(o.optDouble("total_amount") - paid));
                } else {
                    o.put("pay_status", 1).put("order_status", 1);
                }
            }
            CapitalApi.log(s.db, user.getInt("user_id"), BigDecimal.valueOf(-amount), 0, "下单消费");
            req.msg = "支付成功";
            return null;
        });
        s.on("Payment", "alipay", req -> {
            JSONObject pay = payment(req, "alipay");
            return "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + pay.get("out_trade_no")
                    + "&total_amount=" + pay.get("amount") + "&subject=" + pay.get("subject") + "&sign=stand-in";
        });
        s.on("Payment", "weixin", req -> {
            JSONObject pay = payment(req, "weixin");
            return new JSONObject().put("appid", "wx0000000000000000").put("partnerid", "1900000000")
                    .put("prepayid", "wx" + pay.get("out_trade_no")).put("noncestr", Long.toHexString(System.nanoTime()))
                    .put("timestamp", String.valueOf(now())).put("package", "Sign=WXPay").put("sign", "stand-in");
        });
        s.on("Payment", "unionpay", req -> {
            JSONObject pay = payment(req, "unionpay");
            return new JSONObject().put("tn", pay.get("out_trade_no")).put("signature", "sign-" + pay.get("out_trade_no"));
        });
    }

    // ---- addresses ----

    private JSONObject ownAddress(MallServer.Req req, int userId) {
        JSONObject row = s.db.find("addresses", "address_id", req.str("address_id"));
        if (row == null || row.optInt("user_id") != userId) throw new MallServer.Fail("地址不存在");
        return row;
    }

    /** The address asked for (address_id), else the user's default, else null. */
    private JSONObject address(MallServer.Req req, JSONObject user) {
        int userId = user.optInt("user_id");
        if (req.str("address_id") != null && !req.str("address_id").isEmpty()) return ownAddress(req, userId);
        List<JSONObject> rows = s.db.where("addresses", a -> a.optInt("user_id") == userId && "1".equals(a.optString("is_default")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JSONObject addressJson(JSONObject a) throws Exception {
        String full = a.optString("province_name") + a.optString("city_name") + a.optString("district_name") + a.optString("address");
        return new JSONObject(a.toString()).put("full_address", full).put("address_detail", full);
    }

    private static void putAddress(JSONObject order, JSONObject a) throws Exception {
        order.put("consignee", a.get("consignee")).put("mobile", a.get("mobile")).put("province", a.opt("province"))
                .put("city", a.opt("city")).put("district", a.opt("district"))
                .put("address_region", a.optString("province_name") + a.optString("city_name") + a.optString("district_name"))
                .put("address", a.optString("address"));
    }

    // ---- goods lines and prices ----

    /** The goods being bought: buy now (action=buy_now) or the selected cart rows. */
    private List<JSONObject> lines(MallServer.Req req, JSONObject user) throws Exception {
        List<JSONObject> lines = new ArrayList<>();
        if ("buy_now".equals(req.str("action"))) {
            lines.add(line(req.str("goods_id"), (int) req.num("item_id"), (int) req.num("goods_num")));
        } else {
            int userId = user.optInt("user_id");
            for (JSONObject row : s.db.where("cart", r -> r.optInt("user_id") == userId && r.optInt("selected") == 1)) {
                lines.add(line(String.valueOf(row.get("goods_id")), row.optInt("item_id"), row.optInt("goods_num")));
            }
        }
        if (lines.isEmpty()) throw new MallServer.Fail("请先选择要购买的商品");
        return lines;
    }

    /** One product line (SPProduct keys) with its price checked against stock. */
    private JSONObject line(String goodsId, int itemId, int num) throws Exception {
        JSONObject goods = goodsId == null ? null : s.db.find("goods", "goods_id", goodsId);
        if (goods == null || goods.optInt("is_on_sale", 1) != 1) throw new MallServer.Fail("商品不存在或已下架");
        JSONObject spec = null;
        JSONArray specs = goods.optJSONArray("spec_price");
        for (int i = 0; specs != null && i < specs.length(); i++) {
            if (specs.getJSONObject(i).optInt("item_id") == itemId) spec = specs.getJSONObject(i);
        }
        if (spec == null && specs != null && specs.length() > 0) throw new MallServer.Fail("请选择商品规格");
        if (num < 1) throw new MallServer.Fail("购买数量不能小于1");
        if (num > (spec != null ? spec.optInt("store_count") : goods.optInt("store_count"))) {
            throw new MallServer.Fail(goods.getString("goods_name") + "库存不足");
        }
        int promType = goods.optInt("prom_type");
        boolean promOn = promType >= 1 && promType <= 3 && goods.optLong("end_time") > now();
        String price = promOn ? goods.getString("prom_price") : spec != null ? spec.getString("price") : goods.getString("shop_price");
        return new JSONObject().put("goods_id", goods.get("goods_id")).put("goods_name", goods.get("goods_name"))
                .put("goods_img", Db.firstImage(goods))
                .put("item_id", itemId).put("spec_key_name", spec == null ? "" : spec.optString("key_name"))
                .put("shop_price", price).put("member_goods_price", price).put("goods_num", num)
                .put("weight", goods.optString("weight")).put("is_virtual", goods.optInt("is_virtual"))
                .put("give_integral", goods.optInt("give_integral")).put("store_id", goods.optInt("store_id"));
    }

    /** Freight of one line to the address: none without an address, refused where the goods aren't delivered. */
    private double freight(JSONObject line, JSONObject address) throws Exception {
        JSONObject goods = s.db.find("goods", "goods_id", line.get("goods_id"));
        JSONObject rule = goods == null ? null : goods.optJSONObject("freight");
        if (address == null || rule == null || goods.optInt("is_virtual") == 1) return 0;
        JSONArray noRegion = rule.optJSONArray("no_region");
        for (int i = 0; noRegion != null && i < noRegion.length(); i++) {
            if (noRegion.getString(i).equals(address.optString("district"))) {
                throw new MallServer.Fail(goods.getString("goods_name") + "暂不支持配送到该地区");
            }
        }
        double amount = line.getDouble("member_goods_price") * line.getInt("goods_num");
        double freeOver = rule.optDouble("free_over", 0);
        return freeOver > 0 && amount >= freeOver ? 0 : rule.optDouble("first", 0);
    }

    /** The lines grouped per store, each priced: goods, freight (none for a pickup point), the chosen coupon. */
    private List<JSONObject> stores(MallServer.Req req, JSONObject user, List<JSONObject> lines, JSONObject address) throws Exception {
        Map<Integer, JSONObject> byStore = new LinkedHashMap<>();
        for (JSONObject line : lines) {
            int storeId = line.getInt("store_id");
            JSONObject store = byStore.get(storeId);
            if (store == null) {
                store = new JSONObject().put("store_id", storeId).put("products", new JSONArray()).put("store", storeRef(s.db, storeId));
                byStore.put(storeId, store);
            }
            store.getJSONArray("products").put(line);
        }
        List<JSONObject> stores = new ArrayList<>(byStore.values());
        for (JSONObject store : stores) {
            int storeId = store.getInt("store_id");
            JSONArray lifting = new JSONArray();
            JSONObject chosen = null;
            for (JSONObject p : s.db.where("pickup_points", p -> p.optInt("store_id") == storeId)) {
                lifting.put(p);
                if (String.valueOf(p.get("shop_id")).equals(req.str("shop_id[" + storeId + "]"))) chosen = p;
            }
            if (req.str("shop_id[" + storeId + "]") != null && chosen == null) throw new MallServer.Fail("自提点不存在");
            store.put("lifting", lifting).put("lifting_chosen", chosen);
            price(user, store, chosen == null ? address : null, req.str("coupon_id[" + storeId + "]"));
        }
        return stores;
    }

    /** Sets goods_price, shipping_price, the usable coupons, coupon_price and order_amount of a store group. */
    private void price(JSONObject user, JSONObject store, JSONObject address, String couponId) throws Exception {
        double goodsPrice = 0, shipping = 0;
        int num = 0;
        JSONArray products = store.getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject line = products.getJSONObject(i);
            goodsPrice += line.getDouble("member_goods_price") * line.getInt("goods_num");
            num += line.getInt("goods_num");
            shipping = Math.max(shipping, freight(line, address));
        }
        JSONArray coupons = coupons(user, store.getInt("store_id"), goodsPrice);
        JSONObject chosen = null;
        for (int i = 0; couponId != null && i < coupons.length(); i++) {
            if (String.valueOf(coupons.getJSONObject(i).get("coupon_id")).equals(couponId)) chosen = coupons.getJSONObject(i);
        }
        if (couponId != null && !couponId.isEmpty() && chosen == null) throw new MallServer.Fail("该优惠券不可用");
        double couponPrice = chosen == null ? 0 : Math.min(chosen.optDouble("money"), goodsPrice);
        store.put("coupons", coupons).put("coupon_chosen", chosen).put("goods_num", num)
                .put("goods_price", yuan(goodsPrice)).put("shipping_price", yuan(shipping)).put("coupon_price", yuan(couponPrice))
                .put("total_amount", yuan(goodsPrice + shipping)).put("order_amount", yuan(goodsPrice + shipping - couponPrice));
    }

    /** The user's unused, unexpired coupons for the store whose condition the goods price meets. */
    private JSONArray coupons(JSONObject user, int storeId, double goodsPrice) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject mine : s.db.where("coupon_list", r -> r.optInt("user_id") == user.optInt("user_id") && r.optInt("status") == 0)) {
            JSONObject c = s.db.find("coupons", "coupon_id", mine.get("coupon_id"));
            if (c == null || c.optLong("use_end_time") <= now()) continue;
            if (c.optInt("store_id") != 0 && c.optInt("store_id") != storeId) continue;
            if (c.optDouble("condition", 0) > goodsPrice) continue;
            out.put(new JSONObject(c.toString()));
        }
        return out;
    }

    private void useCoupon(JSONObject user, JSONObject coupon, JSONObject order) throws Exception {
        if (coupon == null) return;
        for (JSONObject mine : s.db.where("coupon_list", r -> r.optInt("user_id") == user.optInt("user_id") && r.optInt("status") == 0
                && String.valueOf(r.opt("coupon_id")).equals(String.valueOf(coupon.opt("coupon_id"))))) {
            mine.put("status", 1).put("order_id", order.get("order_id")).put("use_time", now());
            return;
        }
    }

    private static JSONObject totals(List<JSONObject> stores) throws Exception {
        double goods = 0, shipping = 0, coupon = 0, amount = 0;
        int num = 0;
        JSONArray out = new JSONArray();
        for (JSONObject store : stores) {
            goods += store.getDouble("goods_price");
            shipping += store.getDouble("shipping_price");
            coupon += store.getDouble("coupon_price");
            amount += store.getDouble("order_amount");
            num += store.getInt("goods_num");
            JSONObject copy = new JSONObject(store.toString());
            copy.remove("lifting_chosen");
            copy.remove("coupon_chosen");
            out.put(copy);
        }
        return new JSONObject().put("stores", out).put("goods_price", yuan(goods)).put("shipping_price", yuan(shipping))
                .put("coupon_price", yuan(coupon)).put("order_amount", yuan(amount)).put("goods_num", num);
    }

    // ---- orders ----

    /** A new unpaid order of the priced store group (stock taken), added to "orders". */
    private JSONObject newOrder(JSONObject user, int type, JSONObject store, JSONObject address, MallServer.Req req, String master) throws Exception {
        int orderId = s.db.nextId("orders", "order_id");
        int recId = 0;
        for (JSONObject o : s.db.table("orders")) {
            JSONArray ps = o.optJSONArray("products");
            for (int i = 0; ps != null && i < ps.length(); i++) recId = Math.max(recId, ps.getJSONObject(i).optInt("rec_id"));
        }
        JSONArray products = new JSONArray();
        JSONArray lines = store.getJSONArray("products");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = new JSONObject(lines.getJSONObject(i).toString()).put("rec_id", ++recId).put("is_comment", 0).put("return_id", 0);
            takeStock(line);
            products.put(line);
        }
        String title = trim(req.str("invoice_title"));
        JSONObject order = new JSONObject().put("order_id", orderId).put("order_sn", sn("").substring(0, 14) + orderId)
                .put("master_order_sn", master).put("user_id", user.get("user_id")).put("order_type", type).put("prom_type", type)
                .put("store_id", store.get("store_id")).put("store", store.get("store")).put("shop_id", 0)
                .put("pay_status", 0).put("order_status", 0).put("shipping_status", 0)
                .put("goods_price", store.get("goods_price")).put("shipping_price", store.get("shipping_price"))
                .put("coupon_price", store.get("coupon_price")).put("integral_money", "0.00").put("integral", 0)
                .put("order_prom_amount", "0.00").put("user_money", "0.00").put("paid_money", "0.00")
                .put("total_amount", store.get("total_amount")).put("order_amount", store.get("order_amount"))
                .put("shipping_name", "快递").put("pay_name", "").put("user_note", "")
                .put("invoice_title", title).put("taxpayer", title.isEmpty() ? "" : trim(req.str("taxpayer")))
                .put("invoice_desc", title.isEmpty() ? "不开发票" : trim(req.str("invoice_desc")))
                .put("add_time", String.valueOf(now())).put("confirm_time", 0).put("products", products);
        if (address != null) putAddress(order, address);
        s.db.table("orders").add(order);
        return order;
    }

    private void takeStock(JSONObject line) throws Exception {
        JSONObject goods = s.db.find("goods", "goods_id", line.get("goods_id"));
        int num = line.getInt("goods_num");
        JSONArray specs = goods.optJSONArray("spec_price");
        for (int i = 0; specs != null && i < specs.length(); i++) {
            JSONObject spec = specs.getJSONObject(i);
            if (spec.optInt("item_id") == line.optInt("item_id")) spec.put("store_count", spec.optInt("store_count") - num);
        }
        goods.put("store_count", goods.optInt("store_count") - num);
    }

    private List<JSONObject> byMaster(JSONObject user, String sn) {
        int userId = user.optInt("user_id");
        return s.db.where("orders", o -> o.optInt("user_id") == userId && sn != null
                && (sn.equals(o.optString("master_order_sn")) || sn.equals(o.optString("order_sn"))));
    }

    private static boolean unpaid(JSONObject o) {
        return o.optInt("order_status") != 3 && (o.optInt("pay_status") == 0 || o.optInt("pay_status") == 2);
    }

    /** The orders a payment is for: order_id, or order_sn (an order or master order number); all must be payable. */
    private List<JSONObject> toPay(MallServer.Req req, JSONObject user) {
        List<JSONObject> orders;
        if (req.str("order_id") != null) {
            JSONObject o = s.db.find("orders", "order_id", req.str("order_id"));
            orders = new ArrayList<>();
            if (o != null && o.optInt("user_id") == user.optInt("user_id")) orders.add(o);
        } else {
            orders = byMaster(user, req.str("order_sn"));
        }
        if (orders.isEmpty()) throw new MallServer.Fail("订单不存在");
        orders.removeIf(o -> !unpaid(o));
        if (orders.isEmpty()) throw new MallServer.Fail("订单已支付或已取消");
        return orders;
    }

    /** A third-party pay request (a top-up of "account" or orders), kept unpaid in "payments". */
    private JSONObject payment(MallServer.Req req, String payCode) throws Exception {
        JSONObject user = req.user();
        double amount = 0;
        String subject, sn = null;
        if (req.str("account") != null) {
            amount = req.num("account");
            if (amount <= 0) throw new MallServer.Fail("充值金额有误");
            subject = "账户充值";
        } else {
            List<JSONObject> orders = toPay(req, user);
            for (JSONObject o : orders) amount += o.optDouble("order_amount");
            sn = req.str("order_id") != null ? orders.get(0).getString("order_sn") : req.str("order_sn");
            subject = "订单支付";
        }
        JSONObject pay = new JSONObject().put("id", s.db.nextId("payments", "id")).put("user_id", user.get("user_id"))
                .put("pay_code", payCode).put("order_sn", sn == null ? "" : sn).put("amount", yuan(amount)).put("subject", subject)
                .put("out_trade_no", sn("P")).put("status", 0).put("add_time", now());
        s.db.table("payments").add(pay);
        return pay;
    }

    // ---- presale ----

    private JSONObject preSell(String id) {
        JSONObject preSell = id == null ? null : s.db.find("pre_sell", "pre_sell_id", id);
        if (preSell == null) throw new MallServer.Fail("预售活动不存在");
        if (preSell.optLong("sell_end_time") < now() || "1".equals(preSell.optString("is_finished"))) throw new MallServer.Fail("预售活动已结束");
        return preSell;
    }

    /** The presale goods at its presale price (the goods' prom_price while it is a presale). */
    private JSONObject preSellLine(JSONObject preSell, int num) throws Exception {
        JSONObject line = line(String.valueOf(preSell.get("goods_id")), preSell.optInt("item_id"), num);
        JSONObject goods = s.db.find("goods", "goods_id", preSell.get("goods_id"));
        String price = goods.optInt("prom_type") == 4 && goods.has("prom_price") ? goods.getString("prom_price") : line.getString("shop_price");
        return line.put("shop_price", price).put("member_goods_price", price);
    }

    private JSONObject preSellStore(JSONObject preSell, int num, JSONObject address) throws Exception {
        JSONObject line = preSellLine(preSell, num);
        JSONObject store = storeGroup(line);
        double goodsPrice = line.getDouble("member_goods_price") * num;
        double shipping = freight(line, address);
        return store.put("goods_price", yuan(goodsPrice)).put("shipping_price", yuan(shipping)).put("coupon_price", "0.00")
                .put("total_amount", yuan(goodsPrice + shipping)).put("order_amount", yuan(goodsPrice + shipping))
                .put("deposit", preSell.getDouble("deposit_price") * num);
    }

    // ---- group buy ----

    private JSONObject groupOrder(JSONObject user, String orderSn, String orderId) {
        JSONObject order = orderSn != null ? s.db.find("orders", "order_sn", orderSn) : s.db.find("orders", "order_id", orderId);
        if (order == null || order.optInt("user_id") != user.optInt("user_id") || order.optInt("order_type") != 6) {
            throw new MallServer.Fail("订单不存在");
        }
        if (order.optInt("pay_status") != 0) throw new MallServer.Fail("订单已支付");
        return order;
    }

    /** {coupon, order, product} of the group order for the quantity, coupon (coupon_id) and points (pay_points) asked for. */
    private JSONObject groupPrice(MallServer.Req req, JSONObject user, JSONObject order, JSONObject address, int num) throws Exception {
        JSONObject product = new JSONObject(order.getJSONArray("products").getJSONObject(0).toString());
        JSONObject goods = s.db.find("goods", "goods_id", product.get("goods_id"));
        if (num < 1) throw new MallServer.Fail("购买数量不能小于1");
        if (goods != null && num > goods.optInt("store_count")) throw new MallServer.Fail("库存不足");
        product.put("goods_num", num).put("weight", goods == null ? "" : goods.optString("weight"));
        JSONObject store = new JSONObject().put("store_id", order.getInt("store_id")).put("products", new JSONArray().put(product));
        price(user, store, address, req.str("coupon_id"));
        int points = (int) req.num("pay_points");
        if (points > user.optInt("pay_points")) throw new MallServer.Fail("积分不足");
        double left = store.getDouble("order_amount");
        double pointMoney = Math.min(points / (double) POINT_RATE, left);
        JSONObject priced = new JSONObject(order.toString()).put("goods_price", store.get("goods_price"))
                .put("shipping_price", store.get("shipping_price")).put("coupon_price", store.get("coupon_price"))
                .put("integral", (int) Math.round(pointMoney * POINT_RATE)).put("integral_money", yuan(pointMoney))
                .put("total_amount", store.get("total_amount")).put("order_amount", yuan(left - pointMoney));
        if (address != null) putAddress(priced, address);
        return new JSONObject().put("coupon", store.get("coupons")).put("coupon_chosen", store.opt("coupon_chosen"))
                .put("order", priced).put("product", product);
    }

    // ---- virtual goods ----

    private JSONObject virtualStore(JSONObject user, MallServer.Req req) throws Exception {
        JSONObject line = line(req.str("goods_id"), (int) req.num("item_id"), (int) req.num("goods_num"));
        if (line.optInt("is_virtual") != 1) throw new MallServer.Fail("该商品不是虚拟商品");
        JSONObject store = storeGroup(line);
        price(user, store, null, null);
        return store;
    }

    // ---- helpers ----

    /** {store_id, store_name} of the store (name "" when unknown). */
    static JSONObject storeRef(Db db, Object storeId) throws Exception {
        JSONObject row = db.find("stores", "store_id", storeId);
        return new JSONObject().put("store_id", storeId).put("store_name", row == null ? "" : row.optString("store_name"));
    }

    /** A store group of the one line, to be priced. */
    private JSONObject storeGroup(JSONObject line) throws Exception {
        return new JSONObject().put("store_id", line.get("store_id")).put("products", new JSONArray().put(line))
                .put("store", storeRef(s.db, line.get("store_id")));
    }

    private static String trim(String text) {
        return text == null ? "" : text.trim();
    }

    static String yuan(double value) {
        return String.format(Locale.ROOT, "%.2f", Math.round(value * 100) / 100.0);
    }

    /** A new order / payment number: prefix + yyyyMMddHHmmss + a counter. */
    private static int counter;

    private static synchronized String sn(String prefix) {
        return prefix + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + (++counter % 1000 + 1000);
    }
}
