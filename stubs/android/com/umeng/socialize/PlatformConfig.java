// Stand-in for Umeng share's PlatformConfig: keeps the WeChat app id and secret.
package com.umeng.socialize;

public class PlatformConfig {
    private static String weixinAppId;
    private static String weixinSecret;

    public static void setWeixin(String appId, String secret) {
        weixinAppId = appId;
        weixinSecret = secret;
    }
}
