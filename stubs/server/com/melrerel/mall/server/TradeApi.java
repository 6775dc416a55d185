// Part of the server stand-in: the trade market of 极客豆 (controller "Trade"). Buyers publish buy orders ("trade_orders":
// num, surplus_num, price; the money num × price is taken from the buyer's balance at once); other users take part of an
// order with their pay password, giving num beans plus a fee by grade, and get num × price into their balance; each take is
// a "trade_records" row. An open order can be cancelled: the money of its surplus goes back. The switch and limits are
// in "trade_settings". Reads and changes "users" (user_money and the beans JKbean; paypwd, grade only read).
package com.melrerel.mall.server;

import static com.melrerel.mall.server.MallServer.now;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class TradeApi {

    /** The fee per bean taken, by the user's grade (0..4), as the app shows it. */
    static final String[] FEE_BY_GRADE = {"1.0", "0.6667", "0.4286", "0.3333", "0.25"};

    private final MallServer s;

    public TradeApi(MallServer s) {
        this.s = s;
        s.on("Trade", "market_list", req -> {
            int id = req.userId();
            List<JSONObject> rows = s.db.where("trade_orders", o -> o.optInt("user_id") != id && open(o));
            return new JSONObject().put("max_num", settings().getInt("max_num")).put("data", Db.page(Db.newestFirst(rows, "add_time"), req.page()));
        });
        s.on("Trade", "can_fabu", req -> {
            req.user();
            return new JSONObject().put("transaction_switch", settings().optString("transaction_switch"))
                    .put("num", settings().optString("min_price"));
        });
        s.on("Trade", "fabu", req -> {
            JSONObject user = req.user();
            JSONObject set = settings();
            if (!"1".equals(set.optString("transaction_switch"))) throw new MallServer.Fail("交易已关闭");
            String numText = req.str("num"), priceText = req.str("price");
            if (numText == null || !numText.matches("\\d+")) throw new MallServer.Fail("请输入发布数量");
            if (priceText == null || !priceText.matches("\\d+(\\.\\d)?")) throw new MallServer.Fail("出价最多一位小数");
            int num = Integer.parseInt(numText);
            BigDecimal price = new BigDecimal(priceText);
            if (num < set.getInt("min_num")) throw new MallServer.Fail("购买数量不得小于" + set.getInt("min_num") + "个");
            if (price.compareTo(new BigDecimal(set.getString("min_price"))) < 0) throw new MallServer.Fail("出价需大于" + set.getString("min_price"));
            BigDecimal money = price.multiply(BigDecimal.valueOf(num));
            BigDecimal balance = new BigDecimal(user.optString("user_money", "0"));
            if (balance.compareTo(money) < 0) throw new MallServer.Fail("余额不足");
            user.put("user_money", CapitalApi.yuan(balance.subtract(money)));
            JSONObject order = new JSONObject().put("id", s.db.nextId("trade_orders", "id")).put("user_id", user.getInt("user_id"))
                    .put("order_sn", "TM" + System.currentTimeMillis()).put("num", num).put("surplus_num", num)
                    .put("price", price.toPlainString()).put("money", CapitalApi.yuan(money)).put("brokerage", "0.00")
                    .put("is_cancel", 0).put("is_complete", 0).put("add_time", now());
            s.db.table("trade_orders").add(order);
            req.msg = "发布成功";
            return order.getInt("id");
        });
        s.on("Trade", "jiedan", req -> {
            JSONObject user = req.user();
            int id = user.getInt("user_id");
            if (!"1".equals(settings().optString("transaction_switch"))) throw new MallServer.Fail("交易已关闭");
            req.checkPaypwd(user);
            JSONObject order = s.db.find("trade_orders", "id", req.str("id"));
            if (order == null || !open(order)) throw new MallServer.Fail("该买单已结束");
            if (order.getInt("user_id") == id) throw new MallServer.Fail("不能接自己的买单");
            String numText = req.str("num");
            int num = numText != null && numText.matches("\\d{1,9}") ? Integer.parseInt(numText) : 0;
            if (num <= 0) throw new MallServer.Fail("请输入接单数量");
            if (num > settings().getInt("max_num")) throw new MallServer.Fail("单次最多接单" + settings().getInt("max_num") + "个");
            if (num > order.getInt("surplus_num")) throw new MallServer.Fail("剩余数量不足");
            int grade = Math.max(0, Math.min(FEE_BY_GRADE.length - 1, user.optInt("grade")));
            BigDecimal fee = new BigDecimal(FEE_BY_GRADE[grade]).multiply(BigDecimal.valueOf(num)).setScale(4, RoundingMode.HALF_UP);
            BigDecimal beans = new BigDecimal(user.optString("JKbean", "0"));
            BigDecimal cost = fee.add(BigDecimal.valueOf(num));
            if (beans.compareTo(cost) < 0) throw new MallServer.Fail("极客豆不足");
            BigDecimal money = new BigDecimal(order.getString("price")).multiply(BigDecimal.valueOf(num));
            user.put("JKbean", CapitalApi.yuan(beans.subtract(cost)));
            user.put("user_money", CapitalApi.yuan(new BigDecimal(user.optString("user_money", "0")).add(money)));
            JSONObject buyer = s.db.find("users", "user_id", order.getInt("user_id"));
            buyer.put("JKbean", CapitalApi.yuan(new BigDecimal(buyer.optString("JKbean", "0")).add(BigDecimal.valueOf(num))));
            order.put("surplus_num", order.getInt("surplus_num") - num);
            if (order.getInt("surplus_num") == 0) order.put("is_complete", 1);
            s.db.table("trade_records").add(new JSONObject().put("id", s.db.nextId("trade_records", "id")).put("user_id", id)
                    .put("trade_id", order.getInt("id")).put("order_sn", order.getString("order_sn")).put("num", num)
                    .put("surplus_num", 0).put("price", order.getString("price")).put("money", CapitalApi.yuan(money))
                    .put("brokerage", fee.stripTrailingZeros().toPlainString()).put("is_cancel", 0).put("is_complete", 1).put("add_time", now()));
            req.msg = "接单成功";
            return order.getInt("surplus_num");
        });
        s.on("Trade", "my_list", req -> { // type 0 my buy orders, 1 the orders I took
            int id = req.userId();
            List<JSONObject> rows = s.db.where(req.num("type") == 1 ? "trade_records" : "trade_orders", o -> o.optInt("user_id") == id);
            return Db.page(Db.newestFirst(rows, "add_time"), req.page());
        });
        s.on("Trade", "cancel", req -> {
            JSONObject user = req.user();
            JSONObject order = s.db.find("trade_orders", "id", req.str("id"));
            if (order == null || order.getInt("user_id") != user.getInt("user_id")) throw new MallServer.Fail("买单不存在");
            if (!open(order)) throw new MallServer.Fail("该买单已结束");
            BigDecimal back = new BigDecimal(order.getString("price")).multiply(BigDecimal.valueOf(order.getInt("surplus_num")));
            user.put("user_money", CapitalApi.yuan(new BigDecimal(user.optString("user_money", "0")).add(back)));
            order.put("is_cancel", 1);
            req.msg = "撤单成功";
            return CapitalApi.yuan(back);
        });
    }

    private static boolean open(JSONObject order) {
        return order.optInt("is_cancel") == 0 && order.optInt("is_complete") == 0 && order.optInt("surplus_num") > 0;
    }

    private JSONObject settings() throws Exception {
        return s.db.table("trade_settings").get(0);
    }
}
