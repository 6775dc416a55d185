/*
 * Each broadcast builds a fresh WeChat API handle with no app id and signature checking off, then
 * registers the configured plugin app id on it; nothing is kept between broadcasts.
 */
package com.melrerel.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrerel.mall.common.SPMobileConstants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 收到广播时将应用注册到微信
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null, false);
		api.registerApp(SPMobileConstants.pluginWeixinAppid);
	}
}
