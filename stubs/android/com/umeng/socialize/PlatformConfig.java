// Stand-in for Umeng share's PlatformConfig: no share platform here to configure.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String secret) {
    }
}
