// Stand-in for the UnionPay SDK's UPPayAssistEx: nothing is paid; the activity gets back pay_result "cancel" in onActivityResult.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    /** Set only by a test: when not null, the payment answers pay_result "success" with this result_data. */
    public static String testPaidResultData;

    public static void startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
        final Intent data = new Intent();
        final int resultCode = testPaidResultData != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        if (testPaidResultData != null) {
            data.putExtra("pay_result", "success");
            data.putExtra("result_data", testPaidResultData);
        } else {
            data.putExtra("pay_result", "cancel");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, 10, resultCode, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
