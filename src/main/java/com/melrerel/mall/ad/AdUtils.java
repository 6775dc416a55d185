/*
 * Wraps the ad SDK in static helpers. init configures and starts the SDK with the current login
 * user, setUserId updates that user later, and the load methods request interstitial and
 * reward-video ads by fixed position ids. The public isShowAd flag is read by init and setUserId,
 * so it must be set before init runs to have effect there. Interstitial callbacks are logged under
 * TAG and then relayed to an optional caller-supplied AdListener.
 */
package com.melrerel.mall.ad;

import android.app.Activity;
import android.util.Log;

import com.melrerel.mall.R;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.utils.SPUtils;
import com.mob.adsdk.AdConfig;
import com.mob.adsdk.AdSdk;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class AdUtils {

    public static String TAG = "jktc-ad";
    public static String ad_s1 = "s1";

    /**
     * Switch read at call time by init and setUserId; when false both return without touching the
     * SDK.
     */
    public static boolean isShowAd = true;

    public static void init(){
        if (!isShowAd){ return; }
        SPMobileApplication app = SPMobileApplication.getInstance();
        AdConfig.Builder builder = new AdConfig.Builder()
                .appId("YOUR_AD_APP_ID")
                .debug(false);
        // Logged-out users get an empty user id; setUserId can pass the real one after a later
        // login.
        builder.userId(app.isLogined() ? app.getLoginUser().getUserID() : "");
        // Both outcomes are only logged at error level; nothing retries on failure and no caller
        // is notified.
        AdSdk.getInstance().init(app, builder.build(), new AdSdk.InitListener() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "success");
            }

            @Override
            public void onFailure() {
                Log.e(TAG, "fail");
            }
        });
    }

    public static void setUserId(String usrId){
        if (isShowAd) AdSdk.getInstance().setUserId(usrId);
    }

    public static void loadInterstitialAd(Activity context, final AdListener listener) {
        // Ad width in dip: the screen width minus two dp_30 margins, converted from pixels by
        // SPUtils.px2dip. For example, a 1080 px screen with dp_30 at 90 px leaves 900 px before
        // conversion.
        float w = SPUtils.px2dip(context, UIUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.dp_30) * 2);
        // Each callback logs first and then forwards to listener only when it is non-null, so
        // passing null is allowed.
        AdSdk.getInstance().loadInterstitialAd(context, "i1", w, new AdSdk.InterstitialAdListener() {
            @Override
            public void onAdLoad(String posId) {
                Log.d(TAG, "InterstitialAd onAdLoad");
                if (listener != null) listener.onAdLoad(posId);
            }

            @Override
            public void onAdShow(String posId) {
                Log.d(TAG, "InterstitialAd onAdShow");
                if (listener != null) listener.onAdShow(posId);
            }

            @Override
            public void onAdClose(String posId) {
                Log.d(TAG, "InterstitialAd onAdClose");
                if (listener != null) listener.onAdClose(posId);
            }

            @Override
            public void onAdClick(String posId) {
                Log.d(TAG, "InterstitialAd onAdClick");
                if (listener != null) listener.onAdClick(posId);
            }

            @Override
            public void onError(String posId, int code, String message) {
                Log.d(TAG, "InterstitialAd onError: code=" + code + ", message=" + message);
                if (listener != null) listener.onError(posId, code, message);
            }
        });
    }

    public static void loadRewardVideoAd(Activity context) {
        // Requests a reward video for the rv1 position with the third argument false; every
        // callback body here is empty.
        AdSdk.getInstance().loadRewardVideoAd(context, "rv1", false, new AdSdk.RewardVideoAdListener() {
            @Override
            public void onVideoCached(String posId) {}

            @Override
            public void onAdShow(String posId) {}

            @Override
            public void onAdClose(String posId) {}

            @Override
            public void onVideoComplete(String posId) {}

            @Override
            public void onReward(String posId) {}

            @Override
            public void onAdLoad(String posId) {}

            @Override
            public void onAdClick(String posId) {}

            @Override
            public void onError(String posId, int code, String message) {}
        });
    }

    public interface RewardListener {
        /*
            完成
         */
        void finish();
        /*
            失败
         */
        void clear();
    }

    /**
     * Caller-side mirror of the SDK's interstitial callbacks; loadInterstitialAd relays each SDK
     * event to the matching method with the same position id.
     */
    public interface AdListener{
        /*
            成功
         */
        void onAdLoad(String posId);
        /*
            展示
         */
        void onAdShow(String posId);
        /*
            关闭
         */
        void onAdClose(String posId);
        /*
            点击
         */
        void onAdClick(String posId);
        /*
            发生错误
         */
        void onError(String posId, int code, String message);
    }
}
