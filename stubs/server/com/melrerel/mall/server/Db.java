// Part of the server stand-in: its in-memory tables, each a list of JSON rows loaded from seed/<table>.json.
package com.melrerel.mall.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Tests read the tables while the server answers on its own thread, so each call holds the Db's lock, as each request does. */
public class Db {

    private final Map<String, List<JSONObject>> tables = new HashMap<>();

    /** The table's rows (seeded on first use from seed/<name>.json on the class path). */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, n -> {
            List<JSONObject> rows = new ArrayList<>();
            try (InputStream in = Db.class.getResourceAsStream("/seed/" + n + ".json")) {
                if (in != null) {
                    JSONArray array = new JSONArray(new String(MallServer.readAll(in), StandardCharsets.UTF_8));
                    for (int i = 0; i < array.length(); i++) rows.add(array.getJSONObject(i));
                }
            } catch (Exception e) {
                throw new IllegalStateException("seed " + n, e);
            }
            return rows;
        });
    }

    /** The first row whose key equals the value (compared as text), or null. */
    public synchronized JSONObject find(String table, String key, Object value) {
        for (JSONObject row : table(table)) {
            if (row.has(key) && String.valueOf(row.opt(key)).equals(String.valueOf(value))) return row;
        }
        return null;
    }

    public synchronized List<JSONObject> where(String table, Predicate<JSONObject> test) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : table(table)) if (test.test(row)) rows.add(row);
        return rows;
    }

    /** One past the largest numeric value of the table's id column. */
    public synchronized int nextId(String table, String idKey) {
        int max = 0;
        for (JSONObject row : table(table)) max = Math.max(max, row.optInt(idKey));
        return max + 1;
    }

    /** Page p (from 1) of the rows, 10 a page, as a JSON array. */
    public static JSONArray page(List<JSONObject> rows, int p) {
        JSONArray out = new JSONArray();
        for (int i = (p - 1) * 10; i >= 0 && i < rows.size() && i < p * 10; i++) out.put(rows.get(i));
        return out;
    }

    /** The rows sorted by the time (or id) column, largest first. */
    public static List<JSONObject> newestFirst(List<JSONObject> rows, String key) {
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.optLong(key)).reversed());
        return rows;
    }

    /** Where the number is in the array (null: none), or -1. */
    public static int indexOf(JSONArray array, int value) {
        for (int i = 0; array != null && i < array.length(); i++) if (array.optInt(i) == value) return i;
        return -1;
    }

    /** A goods row's first picture, or "". */
    public static String firstImage(JSONObject goods) {
        JSONArray images = goods.optJSONArray("goods_images");
        return images != null && images.length() > 0 ? images.optString(0) : "";
    }
}
