// Part of the server stand-in: the shop's settings (seed/config.json rows {name, value}) and the cart count.
package com.melrerel.mall.server;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigApi {

    public ConfigApi(MallServer s) {
        // The settings the app syncs at start (SPDataAsyncManager -> SPServerUtils).
        s.on("Index", "getConfig", req -> {
            JSONArray rows = new JSONArray();
            for (JSONObject row : s.db.table("config")) {
                rows.put(new JSONObject().put("name", row.getString("name")).put("value", String.valueOf(row.opt("value"))));
            }
            return rows;
        });

        // Number of rows in the logged-in user's cart (table "cart", keyed by user_id).
        s.on("Cart", "cart_count", req -> {
            int userId = req.userId();
            return s.db.where("cart", row -> row.optInt("user_id") == userId).size();
        });
    }
}
