package com.melrerel.mall.order;

import com.melrerel.mall.MallTestBase;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.model.person.SPUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.annotation.Config;

/** The orders tests: logged in as the seed's user 1, on a tall screen so every list row is laid out. */
@Config(qualifiers = "w480dp-h2000dp")
public abstract class OrderTestBase extends MallTestBase {

    /**
     * Runs before each test. Gives seeded user 1 a known token on the server and logs the app in
     * with the same id and token. loginNewUser later replaces this login.
     */
    @Before
    public void login() throws Exception {
        server.db.find("users", "user_id", 1).put("token", "orders-test-token");
        SPUser user = new SPUser();
        user.setUserID("1");
        user.setToken("orders-test-token");
        SPMobileApplication.getInstance().setLoginUser(user);
    }

    /** Logs in a new user of the server, who has no orders yet; returns the user's id. */
    static int loginNewUser() throws Exception {
        // The token is derived from the id, so each new user's differs, e.g. id 7 gives
        // "orders-test-7".
        int userId = server.db.nextId("users", "user_id");
        server.db.table("users").add(new JSONObject().put("user_id", userId).put("token", "orders-test-" + userId));
        SPUser user = new SPUser();
        user.setUserID(String.valueOf(userId));
        user.setToken("orders-test-" + userId);
        SPMobileApplication.getInstance().setLoginUser(user);
        return userId;
    }

    /** A copy of the seeded order for the user, with a new id, added to the server. */
    static JSONObject copyOrder(int orderId, int userId) throws Exception {
        // Re-parsing the text makes a deep copy, nested products included. Edits to the copy never
        // reach the seeded row.
        JSONObject copy = new JSONObject(order(orderId).toString()).put("order_id", server.db.nextId("orders", "order_id")).put("user_id", userId);
        server.db.table("orders").add(copy);
        return copy;
    }

    /** The server's row of the order. */
    static JSONObject order(int orderId) {
        return server.db.find("orders", "order_id", orderId);
    }

    /** The server's row of the ordered product. */
    static JSONObject product(int orderId, int recId) {
        // Returns null when no product has recId. If the order has no products array, optJSONArray
        // gives null and length() throws.
        JSONArray products = order(orderId).optJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.optJSONObject(i).optInt("rec_id") == recId) return products.optJSONObject(i);
        }
        return null;
    }
}
