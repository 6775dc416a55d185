package com.soubao.tpshop.utils;

/**
 * 字符串工具
 */
public class SPStringUtils {

    /** null, 空串, 只有空白或 "null" 都算空 */
    public static boolean isEmpty(String str) {
        // trim() runs first, so " null " counts as empty too.
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }
}
