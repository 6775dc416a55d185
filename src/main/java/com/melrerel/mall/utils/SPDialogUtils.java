/*
 * Shows a short toast with the given text on the given context.
 */
package com.melrerel.mall.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示框工具
 */
public class SPDialogUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
