// Part of the server stand-in: the user's money and assets. Balance log (table "account_log"), withdrawals with the
// config's min/max/multiple and fee rules and the pay password checked ("withdrawals", bound accounts in "withdraw_accounts"),
// the three exchanges, the coupon centre ("coupons": one row per coupon kind) and the user's claimed coupons ("coupon_list"),
// the wallet assets per user ("assets") with their log ("asset_log"), member data and referrals (users' "first_leader"),
// and the candy packs ("tangguobao"). Reads and changes "users" (user_money, pay_points; paypwd is only read).
package com.melrerel.mall.server;

import static com.melrerel.mall.server.MallServer.now;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CapitalApi {

    // withdrawal rules (yuan; the fee ratio is a percentage)
    static final BigDecimal MIN_CASH = new BigDecimal("100"), MAX_CASH = new BigDecimal("5000");
    static final BigDecimal SERVICE_RATIO = new BigDecimal("0.6"), MIN_SERVICE = new BigDecimal("2"), MAX_SERVICE = new BigDecimal("20");
    // exchange rates: 1 yuan of balance gives 5 points; beans to balance keep BEAN_FEE percent; 10 points give 1 red packet
    static final int POINTS_PER_YUAN = 5, BEAN_FEE = 10, POINTS_PER_RED = 10;
    /** asset_log / JiKeDou request type -> the asset column it counts */
    static final String[] ASSET_BY_TYPE = {null, "JKbean", null, "daily_red_envelope", "coupons", "pension_points", "doc", "cns"};

    private final MallServer s;

    public CapitalApi(MallServer s) {
        this.s = s;
        s.on("Capital", "account_log", req -> {
            int id = req.userId();
            return Db.page(Db.newestFirst(s.db.where("account_log", r -> r.optInt("user_id") == id), "change_time"), req.page());
        });
        s.on("Capital", "cash_config", req -> cashConfig(req.user()));
        s.on("Capital", "add_card", req -> {
            JSONObject user = req.user();
            int type = (int) req.num("type");
            JSONObject account = account(user.getInt("user_id"));
            if (type == 1 && req.str("openid") != null) {
                account.put("openid", req.str("openid")).put("nick_name", req.str("nick_name"));
            } else if (type == 1) {
                account.put("realname", req.need("realname", "请输入真实姓名")).put("cash_alipay", req.need("cash_alipay", "请输入支付宝账号"));
            } else if (type == 3) {
                account.put("realname", req.need("realname", "请输入真实姓名")).put("bank_name", req.need("bank_name", "请输入银行名称"))
                        .put("cash_unionpay", req.need("cash_unionpay", "请输入银行卡号"));
            } else {
                throw new MallServer.Fail("不支持的提现方式");
            }
            req.msg = "绑定成功";
            return null;
        });
        s.on("Capital", "withdrawals", req -> {
            JSONObject user = req.user();
            req.checkPaypwd(user);
            String card = req.need("bank_card", "请先绑定提现账号");
            BigDecimal money = amount(req.str("money"), "请输入正确的提现金额");
            if (money.compareTo(MIN_CASH) < 0) throw new MallServer.Fail("提现金额不能少于" + MIN_CASH + "元");
            if (money.compareTo(MAX_CASH) > 0) throw new MallServer.Fail("提现金额不能超过" + MAX_CASH + "元");
            if (money.remainder(MIN_CASH).signum() != 0) throw new MallServer.Fail("提现金额必须为" + MIN_CASH + "的倍数");
            BigDecimal balance = new BigDecimal(user.optString("user_money", "0"));
            if (money.compareTo(balance) > 0) throw new MallServer.Fail("提现金额不能大于余额");
            BigDecimal fee = money.multiply(SERVICE_RATIO).divide(new BigDecimal(100)).max(MIN_SERVICE).min(MAX_SERVICE);
            int id = user.getInt("user_id");
            user.put("user_money", yuan(balance.subtract(money)));
            s.db.table("withdrawals").add(new JSONObject().put("id", s.db.nextId("withdrawals", "id")).put("user_id", id)
                    .put("money", yuan(money)).put("taxfee", yuan(fee)).put("bank_name", req.str("bank_name")).put("bank_card", card)
                    .put("realname", req.str("realname")).put("status", 0).put("create_time", now()));
            log(s.db, id, money.negate(), 0, "提现申请, 手续费" + yuan(fee) + "元");
            req.msg = "提现申请已提交";
            return null;
        });

        s.on("Capital", "duihuan_detail", req -> BEAN_FEE + "%");
        s.on("Capital", "duihuan", req -> {
            JSONObject user = req.user();
            int id = user.getInt("user_id");
            int type = (int) req.num("type");
            BigDecimal num = amount(req.str("num"), "请输入正确的数量");
            if (type != 1 && num.stripTrailingZeros().scale() > 0) throw new MallServer.Fail("请输入整数");
            JSONObject asset = asset(id);
            BigDecimal balance = new BigDecimal(user.optString("user_money", "0"));
            int points = user.optInt("pay_points");
            if (type == 0) { // 余额兑换积分
                if (num.compareTo(balance) > 0) throw new MallServer.Fail("余额不足");
                int got = num.intValue() * POINTS_PER_YUAN;
                user.put("user_money", yuan(balance.subtract(num))).put("pay_points", points + got);
                log(s.db, id, num.negate(), got, "余额兑换积分");
            } else if (type == 1) { // 极客豆转入余额, 扣手续费
                BigDecimal beans = new BigDecimal(asset.optString("JKbean", "0"));
                if (num.compareTo(beans) > 0) throw new MallServer.Fail("极客豆不足");
                BigDecimal got = num.multiply(new BigDecimal(100 - BEAN_FEE)).divide(new BigDecimal(100), 2, RoundingMode.DOWN);
                setBeans(user, asset, beans.subtract(num));
                user.put("user_money", yuan(balance.add(got)));
                assetLog(id, 1, num.negate(), "极客豆转入余额");
                log(s.db, id, got, 0, "极客豆转入余额");
            } else { // 积分转入天天红包
                if (num.intValue() > points) throw new MallServer.Fail("积分不足");
                BigDecimal got = num.divide(new BigDecimal(POINTS_PER_RED), 2, RoundingMode.DOWN);
                user.put("pay_points", points - num.intValue());
                asset.put("daily_red_envelope", yuan(new BigDecimal(asset.optString("daily_red_envelope", "0")).add(got)));
                assetLog(id, 3, got, "积分转入天天红包");
                log(s.db, id, BigDecimal.ZERO, -num.intValue(), "积分转入天天红包");
            }
            req.msg = "兑换成功";
            return new JSONObject().put("user_money", user.get("user_money")).put("pay_points", user.get("pay_points"))
                    .put("JKbean", asset.get("JKbean")).put("daily_red_envelope", asset.get("daily_red_envelope"));
        });

        s.on("Coupon", "center", req -> {
            JSONObject me = req.optUser();
            int userId = me == null ? 0 : me.getInt("user_id");
            long now = now();
            List<JSONObject> rows = s.db.where("coupons", c -> c.optLong("use_end_time") > now && c.optInt("send_num") < c.optInt("createnum"));
            int type = (int) req.num("type");
            if (type == 2) rows.sort(Comparator.comparingLong(c -> c.optLong("use_end_time")));
            if (type == 3) rows.sort(Comparator.comparingDouble((JSONObject c) -> c.optDouble("money")).reversed());
            JSONArray out = Db.page(rows, req.page());
            for (int i = 0; i < out.length(); i++) {
                JSONObject c = new JSONObject(out.getJSONObject(i).toString());
                c.put("isget", mine(userId, c.optInt("coupon_id")) == null ? 0 : 1);
                out.put(i, c);
            }
            return out;
        });
        s.on("Coupon", "get", req -> {
            int userId = req.userId();
            JSONObject coupon = s.db.find("coupons", "coupon_id", req.str("coupon_id"));
            if (coupon == null) throw new MallServer.Fail("优惠券不存在");
            if (mine(userId, coupon.getInt("coupon_id")) != null) throw new MallServer.Fail("您已领取过该优惠券");
            if (coupon.optLong("use_end_time") <= now()) throw new MallServer.Fail("优惠券已过期");
            if (coupon.optInt("send_num") >= coupon.optInt("createnum")) throw new MallServer.Fail("优惠券已领完");
            coupon.put("send_num", coupon.optInt("send_num") + 1);
            s.db.table("coupon_list").add(new JSONObject().put("id", s.db.nextId("coupon_list", "id")).put("coupon_id", coupon.getInt("coupon_id"))
                    .put("user_id", userId).put("status", 0).put("get_time", now()));
            req.msg = "领取成功";
            return null;
        });
        s.on("Coupon", "my", req -> { // type 0 未使用, 1 已使用, 2 已过期
            int userId = req.userId();
            int type = (int) req.num("type");
            long now = now();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : s.db.where("coupon_list", r -> r.optInt("user_id") == userId)) {
                JSONObject c = s.db.find("coupons", "coupon_id", row.get("coupon_id"));
                if (c == null) continue;
                int state = row.optInt("status") == 1 ? 1 : c.optLong("use_end_time") <= now ? 2 : 0;
                if (state == type) rows.add(new JSONObject(c.toString()).put("isget", 1).put("status", state));
            }
            return Db.page(rows, req.page());
        });

        s.on("Asset", "wallet", req -> asset(req.userId()));
        s.on("Asset", "jikedou", req -> {
            int id = req.userId();
            int type = (int) req.num("type");
            if (type < 1 || type >= ASSET_BY_TYPE.length || ASSET_BY_TYPE[type] == null) throw new MallServer.Fail("类型错误");
            JSONObject asset = asset(id);
            return new JSONObject().put("asset", asset).put("is_recovery", asset.optInt("is_recovery"))
                    .put("log", Db.page(Db.newestFirst(s.db.where("asset_log", r -> r.optInt("user_id") == id && r.optInt("type") == type), "add_time"), req.page()));
        });
        s.on("Asset", "huiyuan", req -> {
            JSONObject user = req.user();
            int id = user.getInt("user_id");
            List<JSONObject> direct = s.db.where("users", u -> u.optInt("first_leader") == id);
            List<JSONObject> team = team(id);
            int teamLiveness = 0;
            for (JSONObject u : team) teamLiveness += u.optInt("liveness");
            return new JSONObject().put("grade", user.optInt("grade")).put("stars_grade", user.optInt("stars_grade"))
                    .put("liveness", user.optInt("liveness")).put("recommend_count", direct.size())
                    .put("team_count", team.size()).put("team_liveness", teamLiveness);
        });
        s.on("Asset", "zhitui", req -> {
            int id = req.userId();
            JSONArray page = Db.page(s.db.where("users", u -> u.optInt("first_leader") == id), req.page());
            JSONArray out = new JSONArray();
            for (int i = 0; i < page.length(); i++) {
                JSONObject u = page.getJSONObject(i);
                String mobile = u.optString("mobile");
                out.put(new JSONObject().put("mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile)
                        .put("name", u.optString("nickname")).put("reg_time", u.optLong("reg_time")).put("liveness", u.optInt("liveness"))
                        .put("is_authentication", u.optInt("has_authed") == 2 ? 1 : 0).put("userSign", u.optInt("user_sign")));
            }
            return out;
        });
        s.on("Asset", "push", req -> {
            int id = req.userId();
            List<JSONObject> direct = s.db.where("users", u -> u.optInt("first_leader") == id);
            if (direct.isEmpty()) throw new MallServer.Fail("您还没有下级会员");
            for (JSONObject u : direct) {
                s.db.table("push_messages").add(new JSONObject().put("user_id", u.getInt("user_id")).put("from_user_id", id)
                        .put("content", "您的推荐人提醒您来签到").put("add_time", now()));
            }
            req.msg = "已提醒" + direct.size() + "位下级";
            return direct.size();
        });

        s.on("Asset", "tangguobao", req -> { // type 0 释放中, 1 已完成
            int id = req.userId();
            int type = (int) req.num("type");
            return Db.page(s.db.where("tangguobao", r -> r.optInt("user_id") == id && r.optInt("is_complete") == (type == 0 ? 0 : 1)), req.page());
        });
        s.on("Asset", "tangguobao_duihuan", req -> {
            int id = req.userId();
            JSONObject pack = s.db.find("tangguobao", "id", req.str("id"));
            if (pack == null || pack.optInt("user_id") != id) throw new MallServer.Fail("糖果包不存在");
            if (pack.optInt("is_complete") == 1) throw new MallServer.Fail("糖果包已兑换完");
            BigDecimal surplus = new BigDecimal(pack.optString("surplus_release_JKbean", "0"));
            BigDecimal single = new BigDecimal(pack.optString("single_release_coin", "0")).min(surplus);
            BigDecimal left = surplus.subtract(single);
            pack.put("surplus_release_JKbean", yuan(left)).put("release_JKbean", yuan(new BigDecimal(pack.optString("release_JKbean", "0")).add(single)))
                    .put("surplus_days", Math.max(0, pack.optInt("surplus_days") - 1)).put("is_complete", left.signum() == 0 ? 1 : 0);
            JSONObject asset = asset(id);
            setBeans(req.user(), asset, new BigDecimal(asset.optString("JKbean", "0")).add(single));
            assetLog(id, 1, single, "糖果包释放");
            req.msg = "兑换成功";
            return yuan(single);
        });
    }

    private JSONObject cashConfig(JSONObject user) throws Exception {
        int id = user.getInt("user_id");
        JSONObject account = account(id);
        BigDecimal withdrawn = BigDecimal.ZERO;
        List<JSONObject> done = s.db.where("withdrawals", w -> w.optInt("user_id") == id);
        for (JSONObject w : done) withdrawn = withdrawn.add(new BigDecimal(w.getString("money")));
        // is_first is the app's switch for a free first withdrawal (no rules, no fee); this shop has none.
        return new JSONObject().put("cash_open", "1").put("realname", account.optString("realname"))
                .put("cash_alipay", account.optString("cash_alipay")).put("openid", account.optString("openid"))
                .put("nick_name", account.optString("nick_name")).put("bank_name", account.optString("bank_name"))
                .put("cash_unionpay", account.optString("cash_unionpay"))
                .put("service_ratio", SERVICE_RATIO.toPlainString()).put("min_service_money", MIN_SERVICE.toPlainString())
                .put("max_service_money", MAX_SERVICE.toPlainString()).put("min_cash", MIN_CASH.toPlainString())
                .put("max_cash", MAX_CASH.toPlainString()).put("count_cash", String.valueOf(done.size()))
                .put("cash_times", String.valueOf(done.size())).put("money", yuan(withdrawn)).put("is_first", 0);
    }

    /** The user's bound withdrawal accounts (a new empty row on first use). */
    private JSONObject account(int userId) throws Exception {
        JSONObject row = s.db.find("withdraw_accounts", "user_id", userId);
        if (row == null) s.db.table("withdraw_accounts").add(row = new JSONObject().put("user_id", userId));
        return row;
    }

    /** The user's assets (a row of zeros on first use); the beans are the users row's JKbean, which the person centre shows. */
    private JSONObject asset(int userId) throws Exception {
        JSONObject row = s.db.find("assets", "user_id", userId);
        if (row == null) {
            row = new JSONObject().put("id", s.db.nextId("assets", "id")).put("user_id", userId).put("is_recovery", 0);
            for (String key : ASSET_BY_TYPE) if (key != null) row.put(key, "0.00");
            row.put("gold_coin", "0.00");
            s.db.table("assets").add(row);
        }
        return row.put("JKbean", s.db.find("users", "user_id", userId).optString("JKbean", "0.00"));
    }

    private static void setBeans(JSONObject user, JSONObject asset, BigDecimal beans) throws Exception {
        user.put("JKbean", yuan(beans));
        asset.put("JKbean", yuan(beans));
    }

    private JSONObject mine(int userId, int couponId) {
        for (JSONObject row : s.db.where("coupon_list", r -> r.optInt("user_id") == userId && r.optInt("coupon_id") == couponId)) return row;
        return null;
    }

    /** Everyone below the user through first_leader, at any depth. */
    private List<JSONObject> team(int userId) throws Exception {
        List<JSONObject> all = s.db.where("users", u -> u.optInt("first_leader") == userId);
        for (int i = 0; i < all.size(); i++) {
            int below = all.get(i).getInt("user_id");
            if (below != userId) all.addAll(s.db.where("users", u -> u.optInt("first_leader") == below && !all.contains(u)));
        }
        return all;
    }

    /** A row of the balance log ("account_log"). */
    static void log(Db db, int userId, BigDecimal money, int points, String desc) throws Exception {
        db.table("account_log").add(new JSONObject().put("log_id", db.nextId("account_log", "log_id")).put("user_id", userId)
                .put("user_money", yuan(money)).put("pay_points", points).put("desc", desc).put("change_time", now()));
    }

    private void assetLog(int userId, int type, BigDecimal amount, String content) throws Exception {
        s.db.table("asset_log").add(new JSONObject().put("id", s.db.nextId("asset_log", "id")).put("user_id", userId).put("type", type)
                .put(ASSET_BY_TYPE[type], yuan(amount)).put("content", content).put("add_time", now()).put("order_id", 0));
    }

    private static BigDecimal amount(String text, String msg) {
        try {
            BigDecimal value = new BigDecimal(text.trim());
            if (value.signum() <= 0) throw new MallServer.Fail(msg);
            return value;
        } catch (NullPointerException | NumberFormatException e) {
            throw new MallServer.Fail(msg);
        }
    }

    static String yuan(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
