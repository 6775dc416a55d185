package com.melrerel.mall.common;

/**
 * 全局常量
 */
public class SPMobileConstants {

    /** 服务器地址, 可由系统属性 mall.host 指定 */
    public static final String BASE_HOST = System.getProperty("mall.host", "https://mall.example");

    /** 微信开放平台 appid 和 secret */
    public static String pluginWeixinAppid = "wx0000000000000000";
    /**
     * Not final, so it can be assigned at runtime like the appid.
     */
    public static String pluginWeixinSecret = "";

    /** 当前用户头像地址 */
    public static String KEY_HEAD_PIC = "";
}
