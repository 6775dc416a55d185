// Stand-in for Umeng share's ShareAction: gathers what to share; open() reports the share as cancelled (no share platform here).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike Umeng, no share panel opens: only onCancel fires, for the first listed platform or
     * WEIXIN.
     */
    public void open() {
        if (listener == null) return;
        final UMShareListener l = listener;
        final SHARE_MEDIA platform = platforms.length > 0 ? platforms[0] : SHARE_MEDIA.WEIXIN;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onCancel(platform);
            }
        });
    }
}
