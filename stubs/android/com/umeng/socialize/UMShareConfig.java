// Stand-in for Umeng share's UMShareConfig: a config with nothing to configure here.
package com.umeng.socialize;

public class UMShareConfig {
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
