// Stand-in for mob AdSdk: no ads here; each ad reports itself loaded, shown and closed (posted on the main thread) so the code after it runs.
package com.mob.adsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Unlike a real ad SDK, nothing is fetched or displayed, and the activity, container and timeout
 * arguments are ignored: init always succeeds, and each load posts all its success callbacks
 * together, so a reward arrives at once and onError, onAdClick and onFailure never fire.
 */
public class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AdConfig config, final InitListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public void setUserId(String userId) {
    }

    public void loadSplashAd(Activity activity, final String posId, ViewGroup container, int timeoutMs, final SplashAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoad(posId);
                listener.onAdShow(posId);
                listener.onAdDismiss(posId);
            }
        });
    }

    public void loadInterstitialAd(Activity activity, final String posId, float widthDp, final InterstitialAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoad(posId);
                listener.onAdShow(posId);
                listener.onAdClose(posId);
            }
        });
    }

    public void loadRewardVideoAd(Activity activity, final String posId, boolean muted, final RewardVideoAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoad(posId);
                listener.onVideoCached(posId);
                listener.onAdShow(posId);
                listener.onVideoComplete(posId);
                listener.onReward(posId);
                listener.onAdClose(posId);
            }
        });
    }

    public interface InitListener {
        void onSuccess();

        void onFailure();
    }

    public interface SplashAdListener {
        void onAdLoad(String posId);

        void onAdShow(String posId);

        void onAdClick(String posId);

        void onAdDismiss(String posId);

        void onError(String posId, int code, String message);
    }

    public interface InterstitialAdListener {
        void onAdLoad(String posId);

        void onAdShow(String posId);

        void onAdClose(String posId);

        void onAdClick(String posId);

        void onError(String posId, int code, String message);
    }

    public interface RewardVideoAdListener {
        void onVideoCached(String posId);

        void onAdShow(String posId);

        void onAdClose(String posId);

        void onVideoComplete(String posId);

        void onReward(String posId);

        void onAdLoad(String posId);

        void onAdClick(String posId);

        void onError(String posId, int code, String message);
    }
}
