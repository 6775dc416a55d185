package com.melrerel.mall.capital;

import com.melrerel.mall.MallTestBase;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.utils.SPUtils;

import org.json.JSONObject;
import org.robolectric.annotation.Config;

/** The capital tests: each logs in as a user of its own (password and pay password 123456), on a tall screen so list rows are laid out. */
@Config(qualifiers = "w480dp-h2000dp")
public abstract class CapitalTestBase extends MallTestBase {

    /** A new user row in the server with this balance, 100 points and 50 beans. */
    static JSONObject newUser(String money) throws Exception {
        // Each call makes a fresh user. The mobile is derived from the id (13600000000 + id), so
        // no two users share one.
        int id = server.db.nextId("users", "user_id");
        JSONObject row = new JSONObject().put("user_id", id).put("mobile", String.valueOf(13600000000L + id))
                .put("nickname", "资金" + id).put("password", SPUtils.md5WithAuthCode("123456")).put("user_money", money).put("pay_points", 100).put("JKbean", "50.00")
                .put("paypwd", SPUtils.md5WithAuthCode("123456")).put("grade", 1).put("stars_grade", 1);
        server.db.table("users").add(row);
        return row;
    }

    /** Logs the app in as the row's user through the login request (once: a new login drops the token in use). */
    static void login(JSONObject row) throws Exception {
        SPUser user = SPMobileApplication.getInstance().getLoginUser();
        // Users are told apart by mobile, which newUser keeps unique.
        if (user == null || !row.getString("mobile").equals(user.getMobile())) login(row.getString("mobile"));
    }
}
