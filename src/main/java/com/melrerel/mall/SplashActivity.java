/*
 * Runs the launch screen: it waits for a stored agreement flag, then initializes push, map,
 * sharing and ad services, a persistent device ID and runtime permissions, and finally opens
 * SPMainActivity. onStart does the one-time setup, either at once or from the dialog's agree
 * callback. initConfig then asks for permissions on API 23 and above, or loads the splash ad
 * directly. Ad dismissal, ad error, permission grant and returning from the background can each
 * call next, and the flags mPaused and mStarted decide whether that navigation happens now or
 * waits.
 */
package com.melrerel.mall;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mapapi.SDKInitializer;
import com.melrerel.mall.activity.common.SPBaseActivity;
import com.melrerel.mall.ad.AdUtils;
import com.melrerel.mall.common.PermissionUtils;
import com.melrerel.mall.common.SPDataAsyncManager;
import com.melrerel.mall.common.SPMobileConstants;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.global.SPSaveData;
import com.melrerel.mall.utils.SPUtils;
import com.melrerel.mall.utils.SharedPreferencesUtil;
import com.melrerel.mall.utils.StatusBarUtils;
import com.melrerel.mall.widget.AgreementDialog;
import com.mob.adsdk.AdSdk;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.soubao.tpshop.utils.SPStringUtils;
import com.umeng.socialize.PlatformConfig;

import java.util.Set;

/**
 * @ClassName: SplashActivity
 */
public class SplashActivity extends SPBaseActivity {

    private static final String TAG = "SplashActivity";
    /**
     * Milliseconds the ad SDK may spend loading the splash ad before giving up.
     */
    private static final int SPLASH_LOAD_TIMEOUT = 5000;
    private static final int PERMISSIONS_REQUEST_CODE = 1024;

    private FrameLayout mContainer;
    /**
     * True from onPause until the next onResume; onAdDismiss reads it to hold navigation while
     * hidden, and onResume reads it to navigate on return.
     */
    private boolean mPaused; // 标识应用处于后台
    private boolean mStarted; // 初始化只在第一次 onStart 时进行

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarFull(this, R.color.transparent , false); // 透明状态栏，不显示状态栏阴影
        setContentView(R.layout.activity_splash);

        view = View.inflate(this, R.layout.activity_splash, null);
        mContainer = (FrameLayout) this.findViewById(R.id.container);

        // On Android 9 and above, content extends into the short-edge display cutout and lays out
        // behind the status bar, so the splash covers the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initSubViews() {

    }

    private void initConfig() {
        SPMobileApplication instance = SPMobileApplication.getInstance();
        /**
         * 微信扩展组件的appid和secret写入
         */
        PlatformConfig.setWeixin(SPMobileConstants.pluginWeixinAppid,SPMobileConstants.pluginWeixinSecret);

        // 极光推送
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush
        SDKInitializer.initialize(getApplicationContext());
        // An alias is set only for a logged-in user with a non-empty ID, for example ID 42 gives
        // "user_uid_42"; the callback only logs the result code.
        if (instance.isLogined()){
            String user_uid = instance.getLoginUser().getUserID();
            if (!SPStringUtils.isEmpty(user_uid)) {
                JPushInterface.setAlias(SplashActivity.this, "user_uid_" + user_uid, new TagAliasCallback() {
                    @Override
                    public void gotResult(int code, String s, Set<String> set) {
                        Log.e("JIGUANG-setAlias", code + " ::: " + s);
                    }
                });
            }
        }

        // 同步数据
        SPDataAsyncManager.getInstance(this).startSyncData();
        AdUtils.init(); // 全局功能开关（需要放到广告初始化前面）

        //设备ID(登录状态或未登录状态都生成一个)
        initDeviceId();

        //判断SDK是否大于23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 动态请求多个权限
            requestMulti();
        } else {
            // Below API 23, permissions come with the install, so no grant callback will arrive
            // and the ad is loaded straight away.
            loadSplashAd();
        }
    }

    /**
     * Reuses the stored "unique_id", or generates an 18-digit random string and saves it so later
     * launches keep the same value; logged-in and anonymous users both get one.
     */
    public void initDeviceId() {
        String unique_device_id = SPSaveData.getString(this, "unique_id");
        if (SPStringUtils.isEmpty(unique_device_id)) {
            unique_device_id = SPUtils.genRandomNum(18);//18位号码
            SPSaveData.putValue(this, "unique_id", unique_device_id);
        }
        SPMobileApplication.getInstance().setDeviceId(unique_device_id);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mStarted) return; // 从后台回来不再重复初始化、申请权限和加载广告
        // Set before the agreement check, so a second onStart while the dialog is open creates no
        // second dialog.
        mStarted = true;
        boolean isAgree = SharedPreferencesUtil.getBoolean(this,"isAgree",false);
        // Without a stored agreement, setup waits for the user's choice; refusing finishes the
        // activity and ends the process.
        if (!isAgree){
            AgreementDialog agreementDialog = new AgreementDialog(this);
            agreementDialog.show();
            agreementDialog.setAgreeDialogLister(new AgreementDialog.AgreeDialogLister() {
                @Override
                public void unAgree() {
                    SplashActivity.this.finish();
                    System.exit(0);
                }

                @Override
                public void agree() {
                    initConfig();
                }
            });
        }else{
            initConfig();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until agreement is stored, resuming never navigates, so the dialog stays in front.
        boolean isAgree = SharedPreferencesUtil.getBoolean(this,"isAgree",false);
        if (!isAgree){
            return;
        }
        // A pause during the splash, such as an ad dismissed while in the background, means
        // navigation was held back, so it happens now on return.
        if (mPaused) {
            next();
        }
        mPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 显示广告时，屏蔽手机上的“后退”键和“Home”键
        if (AdUtils.isShowAd && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
            // Returning true consumes the key, so the system never acts on it while an ad is
            // showing.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadSplashAd() {
        String posID = AdUtils.ad_s1;
        // The ad is drawn into mContainer, and every outcome of the listener except load, show and
        // click leads toward next.
        AdSdk.getInstance().loadSplashAd(this, posID, mContainer, SPLASH_LOAD_TIMEOUT, new AdSdk.SplashAdListener() {
            @Override
            public void onAdLoad(String posId) {
                Log.d(TAG, "SplashAd onAdLoad");
            }

            @Override
            public void onAdShow(String posId) {
                Log.d(TAG, "SplashAd onAdShow");
            }

            @Override
            public void onAdClick(String posId) {
                Log.d(TAG, "SplashAd onAdClick");
            }

            @Override
            public void onAdDismiss(String posId) {
                Log.d(TAG, "SplashAd onAdDismiss");
                // 如果处于非暂停状态，才进主页
                if (!mPaused) {
                    next();
                }
            }

            @Override
            public void onError(String posId, int code, String message) {
                Log.d(TAG, "SplashAd onError: code=" + code + ", message=" + message);
                // Unlike dismissal, an error navigates even if the activity is paused.
                next();
            }
        });
    }

    /**
     * 跳转到主屏或其他屏
     */
    private void next() {
        // With no network, only a toast appears and the user stays on the splash; nothing in this
        // class retries.
        boolean isConnected = SPCommonUtils.isNetworkAvaiable(this);
        // 判断网络是否可以用
        if(!isConnected){
            showToast("无可用网络");
        } else {
            intoActivity();
        }
    }

    /**
     * 延迟进入页面
     */
    private void intoActivity() {
        // The Handler is created on the main thread, so the runnable runs there after SPLASHTIME;
        // finish removes the splash so Back from the main screen cannot return to it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startActivity(new Intent(SplashActivity.this, SPMainActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                finish();
            }
        }, SPMobileApplication.SPLASHTIME);
    }

    // 动态请求多个权限
    public void requestMulti() {
        // The answer comes back through onRequestPermissionsResult, which hands it to
        // mPermissionGrant.
        PermissionUtils.requestMultiPermissions(SplashActivity.this, mPermissionGrant);
    }

    public PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // Only the multi-permission request code leads to the ad or to navigation; other codes
            // are ignored.
            switch (requestCode) {
                case PermissionUtils.CODE_MULTI_PERMISSION:
                    mPaused = false; // 权限弹窗造成的暂停不算进入后台, 回来时由广告或下面的 next() 进主页
                    if (AdUtils.isShowAd) {
                        loadSplashAd();
                    } else {
                        next();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // mPermissionGrant is passed along so PermissionUtils can report a grant back into this
        // activity's navigation flow.
        PermissionUtils.requestPermissionsResult(SplashActivity.this, requestCode, permissions, grantResults, mPermissionGrant);
    }
}
