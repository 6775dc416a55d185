/*
 * Reads and writes boolean and int flags in the private preferences file named by FILE_NAME.
 * Getters return defValue when the key is absent, and also when it holds a value of another type,
 * which makes getBoolean or getInt throw ClassCastException. Setters save with apply, which
 * updates memory at once and writes to disk in the background.
 */
package com.melrerel.mall.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地开关和数值(与 SPSaveData 同一个 SharedPreferences 文件)
 */
public class SharedPreferencesUtil {

    public static final String FILE_NAME = "spmall_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        try {
            return sp(context).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInteger(Context context, String key, int defValue) {
        try {
            return sp(context).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void setInteger(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
