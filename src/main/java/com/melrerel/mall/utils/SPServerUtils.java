/*
 * Reads mall settings stored under "config_" plus a setting name and returns them as typed values
 * with fallbacks. Every getter goes through getConfig, which yields "" when no application
 * instance exists. The numeric getters parse through getConfigInt, so blank or malformed values
 * fall back to a fixed default.
 */
package com.melrerel.mall.utils;

import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.global.SPSaveData;
import com.soubao.tpshop.utils.SPStringUtils;

/**
 * 商城设置: 启动时由 SPDataAsyncManager 从服务器同步, 按 "config_" + 设置名 存入 SPSaveData
 */
public class SPServerUtils {

    /** 保存设置时的键前缀 */
    public static final String KEY_PREFIX = "config_";

    private static String getConfig(String name) {
        SPMobileApplication app = SPMobileApplication.getInstance();
        return app == null ? "" : SPSaveData.getString(app, KEY_PREFIX + name);
    }

    /**
     * Parses as a double and then truncates, so "60.0" gives 60 and "12.9" gives 12. Empty, null
     * or non-numeric text throws inside the try and returns defValue.
     */
    private static int getConfigInt(String name, int defValue) {
        try {
            return (int) Double.parseDouble(getConfig(name));
        } catch (Exception e) {
            return defValue;
        }
    }

    /** 客服电话 */
    public static String getServicePhone() {
        return getConfig("service_phone");
    }

    /** 客服方式: "0" QQ, "1" 网页客服 */
    public static String getImChoose() {
        String imChoose = getConfig("im_choose");
        return SPStringUtils.isEmpty(imChoose) ? "1" : imChoose;
    }

    /** 短信验证码重发间隔(秒) */
    public static int getSmsTimeOut() {
        return getConfigInt("sms_time_out", 60);
    }

    /** 多少积分抵扣 1 元 */
    public static int getPointRate() {
        return getConfigInt("point_rate", 100);
    }
}
