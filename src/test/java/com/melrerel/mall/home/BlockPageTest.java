/*
 * Tests the block page screen, both embedded in the home tab and opened on its own, against block
 * pages served by the fake server. The screen adds one child to `parent_layout` for each block it
 * receives, so every test first waits for the expected child count. The tests then check each
 * block's content, the screens that block links start, the flash-sale countdown, the notice
 * switcher stopping with the page, coupon claiming, and the message for an unknown page id.
 * `openHome` reaches the embedded page through the main activity's fragment tagged "tab0", and
 * `bannerPage` picks a page view out of the banner.
 */
package com.melrerel.mall.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melrerel.mall.R;
import com.melrerel.mall.SPMainActivity;
import com.melrerel.mall.activity.common.SPCommonWebActivity;
import com.melrerel.mall.activity.common.SPCustomActivity;
import com.melrerel.mall.activity.common.SPSearchCommonActivity;
import com.melrerel.mall.activity.shop.SPFlashSaleActivity;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.fragment.SPHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

public class BlockPageTest extends HomeTestBase {

    /** The home tab embeds block page 1 and shows its blocks once the server answers. */
    static SPCustomActivity openHome() {
        SPMainActivity main = open(SPMainActivity.class);
        SPHomeFragment tab = (SPHomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        // The home tab's block page is an activity embedded inside the fragment, so views are
        // looked up on it rather than on `main`.
        SPCustomActivity home = (SPCustomActivity) tab.getHomeActivity();
        LinearLayout blocks = home.findViewById(R.id.parent_layout);
        // banner, shortcuts, notice, flash sale, coupons, products, news (the search block shows the search bar)
        waitFor(() -> blocks.getChildCount() == 7);
        return home;
    }

    static View bannerPage(SPCustomActivity home, int position) {
        ConvenientBanner banner = home.findViewById(R.id.home_banner_cbanner);
        // The banner's first child is a view group that holds the pages, and `position` selects
        // one of them.
        return ((ViewGroup) banner.getChildAt(0)).getChildAt(position);
    }

    @Test
    public void homeTabShowsTheServersBlocks() {
        SPCustomActivity home = openHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_search_view).getVisibility());
        assertEquals("限时抢购", text(home, R.id.home_menu_categroy_txtv1));
        assertEquals("商城资讯", text(home, R.id.news_title_tv));
        // The news block and the coupon block each show three rows from the served data.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.news_recycler_view)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.coupon_recycler_view)).getAdapter().getItemCount());
        RecyclerView products = home.findViewById(R.id.product_recycler_view);
        assertEquals(4, products.getAdapter().getItemCount());
        home.findViewById(R.id.title_rl2).performClick(); // the "新品" tab
        // Switching to the second product tab still shows four products.
        assertEquals(4, products.getAdapter().getItemCount());

        home.findViewById(R.id.search_key_et1).performClick();
        // `started` asserts that the next started activity is the search screen.
        started(SPSearchCommonActivity.class);
    }

    @Test
    public void flashSaleCountsDownToItsEndAndTheNoticeStopsWithThePage() {
        ActivityController<SPCustomActivity> page = Robolectric.buildActivity(SPCustomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SPCustomActivity.class).putExtra("id", "1")).setup();
        LinearLayout blocks = page.get().findViewById(R.id.parent_layout);
        waitFor(() -> blocks.getChildCount() == 7);
        // the seeded sale began on 2025-12-01 and ends on 2030-01-01: what is left of it, not all of it
        long daysLeft = (1893456000L - System.currentTimeMillis() / 1000) / 86400;
        assertTrue(text(page.get(), R.id.flash_countdown_view).startsWith(daysLeft + "天"));

        TextSwitcher notice = page.get().findViewById(R.id.nav_switcher);
        waitFor(() -> ((TextView) notice.getCurrentView()).getText().length() > 0);
        // The page is fully torn down before the notice text is sampled.
        page.pause().stop().destroy();
        CharSequence shown = ((TextView) notice.getCurrentView()).getText();
        // Advancing the main looper by four seconds would switch the notice if it were still
        // running. The unchanged text shows the switching stopped with the page.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(shown, ((TextView) notice.getCurrentView()).getText());
    }

    @Test
    public void blockLinksOpenWhatTheyName() {
        SPCustomActivity home = openHome();
        bannerPage(home, 0).performClick(); // a product
        // `started` takes started activities in order, so each click is checked before the next
        // one.
        assertEquals("1", started(SPProductDetailActivity.class).getStringExtra("goodsID"));
        home.findViewById(R.id.home_menu_categroy_layout1).performClick(); // an app route
        started(SPFlashSaleActivity.class);
        bannerPage(home, 1).performClick(); // another block page
        Intent page = started(SPCustomActivity.class);
        assertEquals("2", page.getStringExtra("id"));

        // Opens the very intent the banner started, so the second page loads with id "2".
        SPCustomActivity page2 = open(SPCustomActivity.class, page);
        LinearLayout blocks = page2.findViewById(R.id.parent_layout);
        waitFor(() -> blocks.getChildCount() == 10); // text, group goods, recommend, stores, poster, ads, text nav, article, rich text, video
        assertEquals(1, ((RecyclerView) page2.findViewById(R.id.product_recycler_view)).getAdapter().getItemCount());
        ViewGroup recommend = page2.findViewById(R.id.multi_convenient_banner); // 为你推荐
        // The recommended goods must both exist and have been laid out with a height before their
        // position can be measured.
        waitFor(() -> findText(recommend, "纯棉T恤") != null && findText(recommend, "纯棉T恤").getHeight() > 0);
        Rect name = new Rect();
        findText(recommend, "纯棉T恤").getDrawingRect(name);
        // Converts the item's drawing rect into the banner's coordinates, so its bottom can be
        // compared with the banner's height.
        recommend.offsetDescendantRectToMyCoords(findText(recommend, "纯棉T恤"), name);
        assertTrue("a page of goods shows in the banner", name.bottom <= recommend.getHeight());
        page2.findViewById(R.id.single_tv).performClick(); // a web page
        Intent web = started(SPCommonWebActivity.class);
        assertTrue(web.getStringExtra("web_url").endsWith("/index.php?m=Api&c=Article&a=detail&id=1"));
    }

    @Test
    public void couponBlockGainsTheCoupon() {
        login("13800138001");
        RecyclerView coupons = openHome().findViewById(R.id.coupon_recycler_view);
        // With no parent to lay them out, the coupons are measured with an unspecified spec and
        // laid out by hand. This gives position 1 a view holder to click.
        coupons.measure(0, 0);
        coupons.layout(0, 0, 1080, 1000);
        coupons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.get_coupon_tv).performClick(); // 满200减30
        waitFor(() -> "领取成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unknownPageShowsTheServersMessage() {
        // Page id 99 has no served data, so the screen only shows the server's message.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPCustomActivity.class).putExtra("id", "99");
        open(SPCustomActivity.class, intent);
        waitFor(() -> "页面不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }
}
