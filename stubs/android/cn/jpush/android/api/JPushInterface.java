// Stand-in for JPush's JPushInterface: no push service here; reports the alias set.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    public static void setDebugMode(boolean on) {
    }

    public static void init(Context context) {
    }

    /**
     * Always reports code 0 and null tags later on the main looper.
     */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, null);
                }
            });
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
