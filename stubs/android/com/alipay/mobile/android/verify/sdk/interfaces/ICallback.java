// Stand-in for Alipay's verify SDK ICallback: told the certification answer.
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {
    void onResponse(Map<String, String> response);
}
