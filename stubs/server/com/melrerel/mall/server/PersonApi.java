// Part of the server stand-in: the person centre's menu tiles ("menus"), the messages ("messages": category 0 notice,
// 1 activity, 2 logistics; is_see 0 unread), the daily sign-in ("sign_log", points into users.pay_points) and the
// member notice articles ("articles").
package com.melrerel.mall.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class PersonApi {

    /** Points a sign-in gives, and the reward videos to watch before it. */
    static final int SIGN_INTEGRAL = 5, SIGN_AD_COUNT = 1;

    private final MallServer s;

    public PersonApi(MallServer s) {
        this.s = s;

        s.on("User", "user_menu", req -> new JSONArray(s.db.table("menus")));

        s.on("Message", "message_notice", req -> {
            int userId = req.userId();
            JSONArray out = new JSONArray();
            for (int type = 0; type < 3; type++) {
                List<JSONObject> rows = messages(userId, type);
                JSONObject latest = rows.isEmpty() ? new JSONObject() : rows.get(0);
                out.put(new JSONObject().put("type", type).put("no_read", rows.stream().filter(m -> m.optInt("is_see") == 0).count())
                        .put("send_time_text", latest.optString("send_time_text")).put("message_content", latest.optString("message_content")));
            }
            return out;
        });
        s.on("Message", "message_list", req -> Db.page(messages(req.userId(), (int) req.num("type")), req.page()));
        s.on("Message", "delete_message", req -> {
            List<JSONObject> rows = messages(req.userId(), (int) req.num("type"));
            s.db.table("messages").removeAll(rows);
            req.msg = "已清空" + rows.size() + "条消息";
            return null;
        });
        s.on("Message", "set_read", req -> {
            message(req).put("is_see", 1);
            req.msg = "已读";
            return null;
        });
        s.on("Message", "message_detail", req -> new JSONObject(message(req).toString()));

        s.on("User", "sign_info", req -> {
            JSONObject user = req.user();
            String today = LocalDate.now().toString(), month = today.substring(0, 8);
            List<String> days = new ArrayList<>();
            boolean signed = false;
            for (JSONObject row : signs(user.getInt("user_id"))) {
                String date = row.getString("date");
                if (date.startsWith(month)) days.add(String.valueOf(Integer.parseInt(date.substring(8))));
                signed |= date.equals(today);
            }
            JSONObject info = new JSONObject().put("user_id", user.get("user_id")).put("nickname", user.optString("nickname"))
                    .put("sign_total", signs(user.getInt("user_id")).size()).put("this_month", days.size());
            JSONObject config = new JSONObject().put("sign_on_off", 1).put("sign_integral", SIGN_INTEGRAL);
            return new JSONObject().put("info", info).put("config", config).put("str", String.join(",", days))
                    .put("jifen", SIGN_INTEGRAL).put("tab", signed ? "" : "签到").put("display_sign", 1);
        });
        s.on("User", "sign_ad_count", req -> {
            req.user();
            return SIGN_AD_COUNT;
        });
        s.on("User", "sign", req -> {
            JSONObject user = req.user();
            String date = req.str("date");
            try {
                LocalDate.parse(date);
            } catch (Exception e) {
                throw new MallServer.Fail("签到日期有误");
            }
            for (JSONObject row : signs(user.getInt("user_id"))) {
                if (row.getString("date").equals(date)) throw new MallServer.Fail("您今天已经签过到了");
            }
            s.db.table("sign_log").add(new JSONObject().put("user_id", user.getInt("user_id")).put("date", date));
            user.put("pay_points", user.optInt("pay_points") + SIGN_INTEGRAL);
            req.msg = "签到成功\\n获得" + SIGN_INTEGRAL + "积分";
            return SIGN_INTEGRAL;
        });

        s.on("Article", "member_notice", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : s.db.table("articles")) {
                out.put(new JSONObject().put("article_id", a.get("article_id")).put("title", a.get("title")).put("add_time", a.get("add_time")));
            }
            return out;
        });
        s.on("Article", "member_notice_detail", req -> {
            JSONObject a = s.db.find("articles", "article_id", req.str("article_id"));
            if (a == null) throw new MallServer.Fail("文章不存在");
            return new JSONObject().put("title", a.get("title")).put("content", a.get("content"));
        });
    }

    /** The user's messages of a category, newest first. */
    private List<JSONObject> messages(int userId, int category) {
        List<JSONObject> rows = s.db.where("messages", m -> m.optInt("user_id") == userId && m.optInt("category") == category);
        return Db.newestFirst(rows, "rec_id");
    }

    /** The logged-in user's message named by rec_id. */
    private JSONObject message(MallServer.Req req) throws Exception {
        int userId = req.userId();
        JSONObject m = s.db.find("messages", "rec_id", req.str("rec_id"));
        if (m == null || m.optInt("user_id") != userId) throw new MallServer.Fail("消息不存在");
        return m;
    }

    private List<JSONObject> signs(int userId) {
        return s.db.where("sign_log", r -> r.optInt("user_id") == userId);
    }
}
