/*
 * Drives the daily sign-in screen: it shows the user's name, loads sign status and marked days
 * from the server, and makes the user watch a server-set number of reward video ads before it
 * submits a sign-in. refreshSignInfo sets hasSign and total; sign and loadRewardVideoAd then step
 * through ads, sharing count and canTouch with the ad callbacks. As application lifecycle
 * callbacks, it also places a count/total progress view on resumed activities outside the app's
 * package prefix and removes it when they pause.
 */
package com.melrerel.mall.activity.person.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrerel.mall.R;
import com.melrerel.mall.SPMainActivity;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.ad.AdUtils;
import com.melrerel.mall.common.SPMobileConstants;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.base.SPSuccessListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.SPSignData;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.utils.ClickUtils;
import com.melrerel.mall.utils.DateUtil;
import com.melrerel.mall.widget.SignDate;
import com.loopj.android.http.RequestParams;
import com.mob.adsdk.AdSdk;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.soubao.tpshop.utils.SPStringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 用户签到
 */
public class SPUserSignActivity extends SPBaseActivity implements View.OnClickListener, Application.ActivityLifecycleCallbacks {
    @BindView(R.id.user_head_img)
    ImageView userHeadImg;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.sign_ll)
    LinearLayout signLl;
    @BindView(R.id.sign_integral_tv)
    TextView signIntegralTv;
    @BindView(R.id.sign_desc_tv)
    TextView signDescTv;
    @BindView(R.id.sign_date_view)
    SignDate signDateView;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.loading)
    TextView loading;
    /**
     * True once the server reports today as signed; sign() then only shows a toast.
     */
    private boolean hasSign = false;
    /**
     * Number of ads required, from getSignAdCount; it stays 0 until that reply arrives, and 0 or
     * less makes the next tap submit without ads.
     */
    private int total = 0;
    /**
     * Ad counter: -1 means no run is in progress; during a run it is one more than the rewards
     * earned so far.
     */
    private int count = -1;
    private int errorCount = 0;
    private View pv;
    private TextView tvProgress;
    private ViewGroup decorview;
    /**
     * False from an ad's onAdShow until the next ad is due or an error occurs; sign() drops taps
     * meanwhile without any feedback.
     */
    private boolean canTouch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_sign);
        ButterKnife.bind(this);
        // Inflated with no parent, so pv has no layout params until onActivityResumed creates
        // them.
        pv = LayoutInflater.from(this).inflate(R.layout.ad_progress_layout, null);
        tvProgress = pv.findViewById(R.id.tv_progress);
        super.init();
        // Unregistered in onDestroy; otherwise the Application would keep calling into this
        // finished activity.
        getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void initSubViews() {

    }

    @Override
    public void initEvent() {
        signLl.setOnClickListener(this);
        backTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        SPUser loginUser = SPMobileApplication.getInstance().getLoginUser();
        if (loginUser != null) {
            Glide.with(this)
                    .load(SPMobileConstants.KEY_HEAD_PIC)
                    .asBitmap()
                    .fitCenter()
                    .placeholder(R.drawable.person_default_head)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(userHeadImg);
            // Prefers the nickname, falls back to the mobile number, and uses an empty string when
            // both are empty.
            String s = SPStringUtils.isEmpty(loginUser.getMobile()) && SPStringUtils.isEmpty(loginUser.getNickName()) ? "" :
                    SPStringUtils.isEmpty(loginUser.getNickName()) ?
                            loginUser.getMobile() :
                            loginUser.getNickName();
            userNameTv.setText(s);
        }
        refreshSignInfo();
    }

    private void refreshSignInfo() {
        SPUserRequest.getUserSignInfo(new SPSuccessListener() {
            @Override
            public void onRespone(String tag, Object data) {
                SPSignData signData = (SPSignData) data;
                if (signData != null) {
                    // An empty tab field is read as already signed today; anything else means
                    // signing is still possible.
                    if (SPStringUtils.isEmpty(signData.getTab())) {//已签到
                        signIntegralTv.setText("已完成签到");
                        hasSign = true;
                    } else {//可签到
                        hasSign = false;
                    }
                    // The ad count is requested only after sign info arrives, so total stays 0 if
                    // that first request fails or yields null.
                    SPUserRequest.getSignAdCount(new SPSuccessListener() {
                        @Override
                        public void onRespone(String msg, Object response) {
                            total = (int) response;
                            if (!hasSign) signIntegralTv.setText("完成进度" + 0 + "/" + total);
                        }
                    }, new SPFailuredListener() {
                        @Override
                        public void onRespone(String tag, int errorType) {
                            showFailedToast(tag);
                        }
                    });
                    signDescTv.setText("");
                    if (!SPStringUtils.isEmpty(signData.getStr())) {
                        String[] split = signData.getStr().split(",");
                        List<Integer> status = new ArrayList<>();
                        for (String s : split) {
                            // Each comma-separated entry is offset by getFirstDayOfMonth() - 2 to
                            // give the SignDate index; e.g. if that returns 4 and the entry is
                            // "10", the index is 12. A non-numeric entry throws
                            // NumberFormatException.
                            status.add(DateUtil.getFirstDayOfMonth() - 2 + Integer.valueOf(s));
                        }
                        signDateView.setStatus(status);
                    }
                }
            }
        }, new SPFailuredListener() {
            @Override
            public void onRespone(String tag, int errorType) {
                showFailedToast(tag);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While AdUtils.isShowAd is true, back and home key events are consumed instead of
        // reaching the default handling.
        if (AdUtils.isShowAd && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_ll:
                // Fast repeated taps are tracked but otherwise ignored; the return skips the
                // tracking call after the switch, so each click is tracked once.
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                sign();
                break;
            case R.id.back_tv:
                if (ClickUtils.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent(this, SPMainActivity.class);
                intent.putExtra("selectIndex", 3);
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void loadRewardVideoAd() {
        // Reached when all ads are rewarded or none are required. E.g. with total 3, rewards raise
        // count 1→2→3→4, and the call after the fourth value submits. Resetting count to -1 lets a
        // later sign() start a fresh run.
        if (count > total || total <= 0) {
            Log.e(AdUtils.TAG, "签到完成了 " + count);
            signLl.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            count = -1;
            RequestParams params = new RequestParams();
            // Today's date in the device's default time zone; the locale only governs how the
            // digits are formatted.
            params.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
            SPUserRequest.getUserSign(params, new SPSuccessListener() {
                @Override
                public void onRespone(String msg, Object response) {
                    // A positive result counts as success: literal backslash-n sequences in the
                    // message become real line breaks, and the sign info is reloaded so today's
                    // mark appears.
                    if ((int) response > 0) {
                        showToast(msg.replace("\\n", "\n"));
                        refreshSignInfo();
                    } else {
                        showToast(msg);
                    }
                }
            }, new SPFailuredListener() {
                @Override
                public void onRespone(String tag, int errorType) {
                    showFailedToast(tag);
                }
            });
            return;
        }
        // A run starts at 1, so after each reward count - 1 equals the ads completed.
        if (count == -1) {
            count = 1;
        }
        // Each call requests one ad; onAdClose below triggers the next call, so ads run one after
        // another.
        AdSdk.getInstance().loadRewardVideoAd(this, "rv1", false, new AdSdk.RewardVideoAdListener() {
            @Override
            public void onAdLoad(String tag) {

            }

            @Override
            public void onAdShow(String tag) {
                canTouch = false;
            }

            @Override
            public void onAdClick(String tag) {
                Log.e(AdUtils.TAG, "点击了");
            }

            @Override
            public void onAdClose(String tag) {
                // Closing without a reward leaves count unchanged, so the same progress shows
                // again and another ad follows.
                signIntegralTv.setText("完成进度" + (count - 1) + "/" + total);
                // After the last reward the submission runs at once; otherwise the next ad is
                // requested after a 5-second pause, with taps still blocked until then.
                if (count > total) {
                    canTouch = true;
                    loadRewardVideoAd();
                } else {
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canTouch = true;
                            loadRewardVideoAd();
                        }
                    }, 5000L);
                }
                Log.e(AdUtils.TAG, "关闭了");
            }

            @Override
            public void onVideoCached(String tag) {

            }

            @Override
            public void onVideoComplete(String tag) {
                Log.e(AdUtils.TAG, "激励视屏播放完成 " + count);
            }

            @Override
            public void onReward(String tag) {
                // Only a reward advances the counter, so a skipped ad is repeated.
                ++count;
            }

            @Override
            public void onError(String tag, int code, String message) {
                // The run stops here but count keeps its value, so the next tap resumes with the
                // remaining ads.
                showToast("网络错误，请点击签到");
                loading.setVisibility(View.GONE);
                errorCount++;
                canTouch = true;
            }
        });
    }

    private void sign() {
        if (hasSign) {
            showToast("您今天已经签过到了哦~");
            return;
        }
        if (canTouch) {
            loading.setVisibility(View.VISIBLE);
            loadRewardVideoAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.e("Fuck", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Activities whose class name lacks the app's package prefix get the overlay; the app's
        // own screens are skipped.
        if (!activity.getClass().getName().startsWith("com.melrerel.mall")) {
            if (decorview != null) {
                decorview = null;
            }
            decorview = (ViewGroup) activity.getWindow().getDecorView();
            if (decorview != null) {
                // Params are created once and then reused; the gravity pins the view to the right
                // edge, vertically centred.
                ViewGroup.LayoutParams layoutParams = pv.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                }
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                pv.setLayoutParams(layoutParams);
                decorview.addView(pv);
                // Shows the raw count, which during a run is one ahead of the completed ads; e.g.
                // count 2 with total 3 reads 2/3.
                tvProgress.setText(count + "/" + total);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!activity.getClass().getName().startsWith("com.melrerel.mall")) {
            if (decorview != null) {
                // Detaching lets the next resumed screen add the overlay again, since a view can
                // have only one parent.
                decorview.removeView(pv);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
