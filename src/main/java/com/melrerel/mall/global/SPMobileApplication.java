/*
 * Keeps the app-wide state that outlives single screens: the logged-in user, a few payment and
 * store values, and Fresco image setup. onCreate stores the singleton and loads the saved user.
 * From then on, getInstance and isLogined work for every other class. setLoginUser and exitLogin
 * keep memory and the "login_user" preferences file in step. A login therefore survives a restart
 * until exitLogin clears it. exitLogin also resets the store flag and the cart count, which belong
 * to the user who left.
 */
package com.melrerel.mall.global;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.melrerel.mall.model.order.SPOrder;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.utils.SharedPreferencesUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 应用: 保存登录用户(存入 SharedPreferences, 重启后仍保持登录)、设备ID 等全局状态
 */
public class SPMobileApplication extends Application {

    /** 启动页停留时间(毫秒) */
    public static int SPLASHTIME = 1000;

    private static final String PREFS = "login_user";

    /**
     * Set only in onCreate, so getInstance returns null for any code that runs before the
     * Application is created.
     */
    private static SPMobileApplication instance;

    /**
     * Null means logged out, and isLogined and the request layer's user_id/token step both depend
     * on this. It is restored from preferences at startup.
     */
    private SPUser loginUser;
    /**
     * deviceId, storeId and payOrder live only in memory and are not written to preferences, so
     * they are empty again after a restart.
     */
    private String deviceId;
    private int storeId;
    private SPOrder payOrder;

    /** 支付页返回的页面: 1 订单详情, 2 确认订单, 3 自提订单列表 */
    public int fellBack;
    public String orderId;
    public String data;

    public static SPMobileApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so code reached from Fresco setup or readUser can already
        // call getInstance.
        instance = this;
        // Fresco is given an explicit pipeline config using buffer memory chunks and the Java
        // transcoder, with no Drawee config and native-code loading off.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build(), null, false);
        // Restores the user saved by setLoginUser; a missing or unreadable entry leaves the app
        // logged out.
        loginUser = readUser();
    }

    public boolean isLogined() {
        return loginUser != null;
    }

    public SPUser getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(SPUser user) {
        // Refreshed profiles come back without a token, so the current one is carried over. For
        // example, if the current token is T and the new user's token is null, the new user keeps
        // T. A null user skips this and simply replaces the old one.
        if (user != null && user.getToken() == null && loginUser != null) {
            user.setToken(loginUser.getToken()); // 刷新用户信息时服务器不再返回 token
        }
        loginUser = user;
        SharedPreferences.Editor editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Java serialization of the whole SPUser, Base64-encoded with NO_WRAP so it fits one
            // preference string. Writing a null user stores a null object, which readUser reads
            // back as null.
            new ObjectOutputStream(bytes).writeObject(user);
            editor.putString("user", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // If serialization fails, the key is dropped instead of keeping an older user, so a
            // restart comes up logged out rather than as someone stale.
            editor.remove("user");
        }
        // apply writes asynchronously; the in-memory loginUser is already updated, so readers in
        // this process see the change at once.
        editor.apply();
    }

    public void exitLogin() {
        loginUser = null;
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().remove("user").apply();
        // 是否已开店和购物车数量属于退出的用户
        SharedPreferencesUtil.setInteger(this, "is_store", 0);
        // Setting the count to 0 sends the cart-change broadcast only if the count was not already
        // 0.
        SPShopCartManager.getInstance(this).setShopCount(0);
    }

    private SPUser readUser() {
        String saved = getSharedPreferences(PREFS, MODE_PRIVATE).getString("user", null);
        if (saved == null) return null;
        try {
            // Must use the same NO_WRAP flag as setLoginUser. Any decode, class or stream error
            // lands in the catch and yields null, which means logged out.
            return (SPUser) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.NO_WRAP))).readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /** 微信支付中的订单(充值时为空) */
    public void setPayOrder(SPOrder payOrder) {
        this.payOrder = payOrder;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
