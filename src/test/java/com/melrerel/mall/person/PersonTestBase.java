package com.melrerel.mall.person;

import com.melrerel.mall.MallTestBase;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.model.person.SPUser;

import org.json.JSONObject;
import org.robolectric.annotation.Config;

/** The person-centre tests: each logs in as a new user of its own, on a tall screen so list rows are laid out. */
@Config(qualifiers = "w480dp-h2000dp")
public abstract class PersonTestBase extends MallTestBase {

    /** A new user row in the server, logged in as the login screen would do it. */
    static JSONObject loginNewUser() throws Exception {
        // The phone number is 13700000000 + id, e.g. id 5 gives 13700000005, so each user's
        // differs. These field values are what PersonCentreTest asserts.
        int id = server.db.nextId("users", "user_id");
        JSONObject row = new JSONObject().put("user_id", id).put("mobile", String.valueOf(13700000000L + id))
                .put("nickname", "个人" + id).put("user_money", "66.00").put("pay_points", 10).put("grade", 2)
                .put("stars_grade", 3).put("day", "12").put("JKbean", "8").put("surplus_release_JKbean", "3.50")
                .put("tangguobao", "积分").put("is_distribution", 1).put("token", "person-test-" + id);
        // The returned row is the one stored on the server, so server-side changes such as new
        // pay_points show through it.
        server.db.table("users").add(row);
        SPMobileApplication.getInstance().setLoginUser(SPJsonUtil.fromJson(row, SPUser.class));
        return row;
    }

    /** Adds a message (category 0 notice, 1 activity, 2 logistics) for the user; returns its rec_id. */
    static int addMessage(JSONObject user, int category, String title, int isSee) throws Exception {
        int id = server.db.nextId("messages", "rec_id");
        server.db.table("messages").add(new JSONObject().put("rec_id", id).put("user_id", user.getInt("user_id"))
                .put("category", category).put("type", "0").put("message_title", title).put("message_content", title + "内容")
                .put("send_time_text", "2026-12-12 10:0" + id % 10).put("is_see", isSee).put("prom_type", "9").put("goods_id", "0"));
        return id;
    }
}
