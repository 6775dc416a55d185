/*
 * Drives the two link routers, SPUtils.homeToPage and NativeRouter.openPageByUrl, from the
 * application context. Each call is checked through Robolectric's shadow of the application: which
 * activity was started and with which extras or flags. Every call is followed by exactly one read
 * of the next started intent, so a call that started a second intent would throw off every check
 * after it.
 */
package com.melrerel.mall.home;

import android.app.Application;
import android.content.Intent;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.melrerel.common.NativeRouter;
import com.melrerel.mall.SPMainActivity;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.activity.common.SPCustomActivity;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.activity.shop.SPProductListActivity;
import com.melrerel.mall.activity.shop.SPStoreHomeActivity;
import com.melrerel.mall.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.flutter.embedding.android.FlutterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoutingTest extends HomeTestBase {

    @Test
    public void homeToPageOpensEachKindOfLink() {
        Application app = RuntimeEnvironment.getApplication();
        // The first argument is the link type and the second its value: "0" is a goods id, "1" a
        // custom page id, "2" a web path and "3" an app URL. This is traced through the assertions
        // that follow.
        SPUtils.homeToPage(app, "0", "5");
        assertEquals("5", started(SPProductDetailActivity.class).getStringExtra("goodsID"));
        SPUtils.homeToPage(app, "1", "2");
        assertEquals("2", started(SPCustomActivity.class).getStringExtra("id"));
        SPUtils.homeToPage(app, "2", "/article.html");
        assertTrue(started(SPCommonWebActivity.class).getStringExtra("web_url").endsWith("/article.html"));
        SPUtils.homeToPage(app, "3", "jktcmall://storehome?storeId=2");
        // The storeId query value arrives as an int extra, although it is text in the URL.
        assertEquals(2, started(SPStoreHomeActivity.class).getIntExtra("storeId", 0));
        SPUtils.homeToPage(app, "9", "5"); // an unknown link type opens nothing
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void nativeRouterRoutes() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(NativeRouter.openPageByUrl(app, "jktcmall://productlist?brand_id=3"));
        Intent list = started(SPProductListActivity.class);
        assertEquals(3, list.getIntExtra("brand_id", 0));
        // Only the query keys present in the URL become extras, so category_id stays absent.
        assertFalse(list.hasExtra("category_id"));

        assertTrue(NativeRouter.openPageByUrl(app, "jktcmall://common?modulename=first&title=t")); // a Flutter page
        started(FlutterBoostActivity.class);
        assertTrue(NativeRouter.openPageByUrl(app, "jktcmall://home?index=2")); // from outside an activity: a new task
        Intent home = started(SPMainActivity.class);
        // The equality check demands exactly these two flags and no others, because the call comes
        // from the application rather than an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertEquals(2, home.getIntExtra("selectIndex", 0));
        assertTrue(NativeRouter.openPageByUrl(app, "jktcmall://fair?modulename=second"));
        // The second Flutter route gets only FLAG_ACTIVITY_NEW_TASK, without CLEAR_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started(FlutterActivity.class).getFlags());
        assertTrue(NativeRouter.openPageByUrl(app, "jktcmall://nosuchpage")); // handled, but names no screen
        Intent unknown = shadowOf(app).getNextStartedActivity();
        // Either nothing is started or the intent names no component; both cases pass.
        assertTrue(unknown == null || unknown.getComponent() == null);
        // A URL outside the app's scheme returns false and starts nothing.
        assertFalse(NativeRouter.openPageByUrl(app, "https://mall.example/page"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
