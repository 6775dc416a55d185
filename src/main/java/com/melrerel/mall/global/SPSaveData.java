/*
 * Reads and writes simple values in the shared preferences file named by
 * SharedPreferencesUtil.FILE_NAME. It also keeps one selected delivery address there as JSON.
 * Strings are written here directly, while integers go through SharedPreferencesUtil. The address
 * is written by toJson using the same property-to-key map that SPJsonUtil.fromJson reads with, so
 * saveAddress and getAddress round-trip through the server's key names.
 */
package com.melrerel.mall.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.model.person.SPConsigneeAddress;
import com.melrerel.mall.utils.SharedPreferencesUtil;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * 本地保存的数据(SharedPreferences): 设备ID, 定位, 购物数量, 选择的收货地址等
 */
public class SPSaveData {

    private static final String KEY_ADDRESS = "select_address";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SharedPreferencesUtil.FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 没有保存时为 "" */
    public static String getString(Context context, String key) {
        // Reading through getAll returns a value of any stored type, so a stored int 5 comes back
        // as "5". A missing key comes back as the empty string instead of null.
        Object value = sp(context).getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static void putValue(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, int value) {
        SharedPreferencesUtil.setInteger(context, key, value);
    }

    public static int getInteger(Context context, String key, int defValue) {
        return SharedPreferencesUtil.getInteger(context, key, defValue);
    }

    /** 以 JSON 保存地址(键与服务器返回的一致) */
    public static void saveAddress(Context context, SPConsigneeAddress address) {
        if (address == null) {
            // Null clears the saved choice, so the next getAddress returns an empty address.
            sp(context).edit().remove(KEY_ADDRESS).apply();
            return;
        }
        try {
            // If building the JSON fails, the exception is only logged and the previously saved
            // address stays in place.
            putValue(context, KEY_ADDRESS, toJson(address).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 保存的地址; 没有保存时为空地址, 不会返回 null */
    public static SPConsigneeAddress getAddress(Context context) {
        String json = getString(context, KEY_ADDRESS);
        // An empty string means nothing is saved. Unparsable JSON also falls through to a fresh
        // empty address, so callers never need a null check.
        if (json.length() > 0) {
            try {
                SPConsigneeAddress address = SPJsonUtil.fromJson(new JSONObject(json), SPConsigneeAddress.class);
                if (address != null) return address;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new SPConsigneeAddress();
    }

    /** 模型的文字和数值字段转 JSON, 键按 replaceKeyFromPropertyName() 的对应关系(没有时用字段名) */
    private static JSONObject toJson(Object model) throws Exception {
        // Example: with a pair such as {"addressID", "address_id"}, the field addressID is written
        // under "address_id". Fields with no pair keep their Java name.
        Map<String, String> keys = SPJsonUtil.propertyKeys(model);
        JSONObject json = new JSONObject();
        // Walks from the concrete class up through its superclasses, stopping before Object, so
        // inherited fields are saved too. A superclass field that maps to the same key overwrites
        // the subclass value.
        for (Class<?> c = model.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Transient, static and final fields are never saved. fromJson skips only static
                // and final ones, so a transient field is not saved but could still be filled when
                // reading.
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || Modifier.isTransient(mod)) continue;
                Class<?> type = field.getType();
                // Only primitives, String, Number subclasses and Boolean are kept. Nested models,
                // lists and other objects are left out of the saved address.
                if (!(type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type) || type == Boolean.class)) continue;
                field.setAccessible(true);
                Object value = field.get(model);
                // Null fields are omitted rather than written as JSON null, so fromJson leaves
                // them at their defaults.
                if (value == null) continue;
                json.put(keys.containsKey(field.getName()) ? keys.get(field.getName()) : field.getName(), value);
            }
        }
        return json;
    }
}
