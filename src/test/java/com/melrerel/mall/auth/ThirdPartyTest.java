/*
 * Drives the code's third-party integrations inside Robolectric: the certification screen's code
 * request and result-page path, NativeRouter's mapping of URL hosts to the native page, a
 * FlutterBoost container and a plain FlutterActivity, and the answer to a WeChat refresh
 * broadcast. Every check reads toasts, started intents or sent broadcasts.
 */
package com.melrerel.mall.auth;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.melrerel.common.NativeRouter;
import com.melrerel.flutter.NativePageActivity;
import com.melrerel.mall.MallTestBase;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.AliTestActivity;
import com.melrerel.mall.common.SPMobileConstants;

import io.flutter.embedding.android.FlutterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alipay certification, the Flutter routes and the WeChat registration through their stand-ins. */
public class ThirdPartyTest extends MallTestBase {

    private static String pageText(Activity page) {
        // Reads the first child of the content frame as a TextView, which is how the Flutter pages
        // here show their text.
        return ((TextView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void certificationAnswersNotCertified() {
        ActivityController<AliTestActivity> c = Robolectric.buildActivity(AliTestActivity.class).setup();
        c.get().findViewById(R.id.gen_bizcode).performClick();
        // Getting the code needs no input, and the toast carries the code that was returned.
        assertEquals("成功拿到bizcode：FACE", ShadowToast.getTextOfLatestToast());
        c.get().findViewById(R.id.biz).performClick();
        // An empty url field is refused before any call is made.
        assertEquals("请填写url", ShadowToast.getTextOfLatestToast());
        ((TextView) c.get().findViewById(R.id.url)).setText("https://certify.example/?certify_id=1");
        c.get().findViewById(R.id.biz).performClick();
        // The answer arrives asynchronously, so the test waits for the result toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("调用者获得的数据"));
        // resultStatus 6001 is the answer that the test name calls not certified.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\"resultStatus\":\"6001\""));
        int shown = ShadowToast.shownToastCount();
        c.pause().resume();
        // A pause and resume add no toast, because no result page was opened.
        assertEquals(shown, ShadowToast.shownToastCount()); // not waiting for a result page
    }

    @Test
    public void resultPageUriAsksForTheResult() {
        Intent back = new Intent(RuntimeEnvironment.getApplication(), AliTestActivity.class)
                .setData(Uri.parse("melrerel://certify?queryResult=true"));
        Robolectric.buildActivity(AliTestActivity.class, back).setup();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("结果页调期"));
    }

    @Test
    public void routesOpenTheNativePageAndTheFlutterPages() {
        Application app = RuntimeEnvironment.getApplication();
        NativeRouter.openPageByUrl(app, "jktcmall://nativePage");
        // Opened from the application context, the route's intent lands on the application's
        // started list.
        Activity nativePage = Robolectric.buildActivity(NativePageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("原生页面", ((TextView) nativePage.findViewById(R.id.titlebar_title_txtv)).getText().toString());

        NativeRouter.openPageByUrl(nativePage, "jktcmall://common?modulename=first&title=abc");
        Intent boost = shadowOf(nativePage).getNextStartedActivity();
        // The common host opens a FlutterBoost container that carries the module name and the
        // remaining query parameters.
        String text = pageText(Robolectric.buildActivity(FlutterBoostActivity.class, boost).setup().get());
        assertTrue(text, text.startsWith("Flutter 页面：first") && text.contains("title=abc"));

        NativeRouter.openPageByUrl(nativePage, "jktcmall://fair?modulename=first");
        Intent flutter = shadowOf(nativePage).getNextStartedActivity();
        // The fair host opens a plain FlutterActivity, not the boost container.
        assertEquals(FlutterActivity.class.getName(), flutter.getComponent().getClassName());
        assertEquals("Flutter 页面：first", pageText(Robolectric.buildActivity(FlutterActivity.class, flutter).setup().get()));
    }

    @Test
    public void weChatRefreshBroadcastRegistersTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Idling runs the receiver, which answers with its own broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        String content = null;
        // If several register broadcasts were sent, the last one wins.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(i.getAction())) {
                content = i.getStringExtra("_mmessage_content");
            }
        }
        // The register content must embed the configured app id.
        assertEquals("weixin://registerapp?appid=" + SPMobileConstants.pluginWeixinAppid, content);
    }
}
