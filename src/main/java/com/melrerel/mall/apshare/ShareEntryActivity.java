/*
 * Umeng share callback activity, inheriting all behaviour from ShareCallbackActivity.
 */
package com.melrerel.mall.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {}
