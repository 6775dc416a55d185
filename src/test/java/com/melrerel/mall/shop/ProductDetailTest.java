/*
 * Drives the product detail screen through its real views. Each test opens a product with the
 * ShopTestBase helpers, taps buttons or the spec dialog, and waits for the asynchronous answers
 * from the test server. It then asserts on view text, on started intents and on rows in server.db.
 * Product 1 is the specced T-shirt with freight, product 2 is used for cart and favourites, and
 * product 9 is a virtual item. Tests that touch the cart, favourites or orders call loginUser
 * first, which empties user 4's cart and favourites so counts start at zero. Started screens are
 * read through nextStarted and, where the flow goes on, built from that intent.
 */
package com.melrerel.mall.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.SPMainActivity;
import com.melrerel.mall.activity.common.SPPayListActivity;
import com.melrerel.mall.activity.shop.SPConfirmOrderActivity;
import com.melrerel.mall.activity.shop.SPConfirmVirtualOrderActivity;
import com.melrerel.mall.activity.shop.SPProductDetailActivity;
import com.melrerel.mall.fragment.SPGroupProductCommentListFragment;
import com.melrerel.mall.fragment.SPProductInfoFragment;
import com.melrerel.mall.model.person.SPConsigneeAddress;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;
import com.melrerel.mall.widget.tagview.TagListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProductDetailTest extends ShopTestBase {

    @Test
    public void productShowsPriceAndSpecs() {
        // openProduct returns only once dispatch_fee_tv has text, so the title, price, spec and
        // stock views below are already filled.
        SPProductDetailActivity activity = openProduct("1");
        assertEquals("纯棉T恤", text(activity, R.id.tv_goods_title));
        assertEquals("¥ 59.00", text(activity, R.id.tv_goods_price));
        assertEquals("颜色:白色 尺码:M", text(activity, R.id.tv_current_spec));
        assertEquals("库存：30", text(activity, R.id.tv_store_count));
        ListView specs = openSpecDialog(activity, R.id.ll_current_spec).getView().findViewById(R.id.product_spec_lstv);
        assertEquals(3, specs.getAdapter().getCount()); // 颜色, 尺码 and the count footer
    }

    @Test
    public void pickSpecAndCount() {
        SPProductDetailActivity activity = openProduct("1");
        ListView specs = openSpecDialog(activity, R.id.ll_current_spec).getView().findViewById(R.id.product_spec_lstv);
        // Row 0 of the spec list is the 颜色 group, and its tag child 1 is the second colour, 黑色;
        // clicking it changes the shown stock from 30 to 10.
        TagListView colors = specs.getAdapter().getView(0, null, specs).findViewById(R.id.spec_tag_lstv);
        colors.getChildAt(1).performClick(); // 黑色
        // waitFor polls because the new spec's data arrives asynchronously, and both the spec
        // label and the stock must show the new spec.
        waitFor(() -> "颜色:黑色 尺码:M".equals(text(activity, R.id.tv_current_spec)) && "库存：10".equals(text(activity, R.id.tv_store_count)));
        // The count footer is always the adapter's last position, here 2 of 0..2.
        View footer = specs.getAdapter().getView(specs.getAdapter().getCount() - 1, null, specs);
        footer.findViewById(R.id.cart_plus_btn).performClick();
        // The count starts at 1, so one tap on plus gives 2.
        assertEquals("2", ((EditText) footer.findViewById(R.id.cart_count_dtxtv)).getText().toString());
    }

    @Test
    public void addToCartShowsBadgeAndCartTab() {
        loginUser();
        SPProductDetailActivity activity = openProduct("2");
        openSpecDialog(activity, R.id.btn_add_cart).getView().findViewById(R.id.add_cart_btn).performClick();
        // Polls server.db until exactly one cart row for user 4 and goods 2 exists, which shows
        // the add request reached the server.
        waitFor(() -> server.db.where("cart", r -> r.optInt("user_id") == USER && r.optInt("goods_id") == 2).size() == 1);
        // The badge has no id of its own here; it is reached as the second child of the cart
        // icon's parent, so a change to that layout breaks this line.
        View badge = ((ViewGroup) activity.findViewById(R.id.rl_cart_count).getParent()).getChildAt(1);
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".equals(text(badge)));

        activity.findViewById(R.id.rl_bottom_cart).performClick();
        Intent cart = nextStarted(activity);
        // selectIndex 2 tells SPMainActivity which tab to show; 0 is only the fallback for a
        // missing extra.
        assertEquals(2, cart.getIntExtra("selectIndex", 0));
        SPMainActivity main = Robolectric.buildActivity(SPMainActivity.class, cart).setup().get();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.cart_rv)).getAdapter().getItemCount() == 1);
        // loginUser emptied the cart, so the total is one unit of goods 2 alone, 129.00.
        assertEquals("合计：¥129.00", text(main, R.id.cart_total_tv));
    }

    @Test
    public void buyNowOpensCheckout() {
        loginUser();
        SPProductDetailActivity activity = openProduct("1");
        openSpecDialog(activity, R.id.btn_promptly_buy).getView().findViewById(R.id.buy_btn).performClick();
        Intent checkout = nextStarted(activity);
        assertEquals(SPConfirmOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertTrue(checkout.getBooleanExtra("isBuyNow", false));
        assertEquals("1", checkout.getStringExtra("goodId"));
        // No spec was changed, so the item id is the one for the default 白色/M spec.
        assertEquals("101", checkout.getStringExtra("itemId"));
    }

    @Test
    public void buyingAVirtualItemGoesToTheVirtualCheckout() {
        loginUser();
        // Built by hand rather than with openProduct, because that helper waits for non-empty
        // freight text, which does not fit a virtual item; the wait below uses the stock text
        // instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPProductDetailActivity.class).putExtra("goodsID", "9");
        SPProductDetailActivity activity = Robolectric.buildActivity(SPProductDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.tv_store_count) != null && "库存：999".equals(text(activity, R.id.tv_store_count))); // no freight for virtual goods
        View dialog = openSpecDialog(activity, R.id.btn_promptly_buy).getView();
        ListView specs = dialog.findViewById(R.id.product_spec_lstv);
        // Raises the quantity from 1 to 2, which the checkout intent carries as num.
        specs.getAdapter().getView(specs.getAdapter().getCount() - 1, null, specs).findViewById(R.id.cart_plus_btn).performClick();
        dialog.findViewById(R.id.buy_btn).performClick();
        Intent checkout = nextStarted(activity);
        assertEquals(SPConfirmVirtualOrderActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("9", checkout.getStringExtra("goodId"));
        assertEquals("2", checkout.getStringExtra("num"));

        SPConfirmVirtualOrderActivity screen = Robolectric.buildActivity(SPConfirmVirtualOrderActivity.class, checkout).setup().get();
        waitFor(() -> screen.findViewById(R.id.pay_btn).isEnabled());
        screen.findViewById(R.id.pay_btn).performClick();
        assertEquals(SPPayListActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // By the time the pay list has been started, an order of type 5 for user 4 must exist in
        // server.db.
        assertFalse(server.db.where("orders", o -> o.optInt("user_id") == USER && o.optInt("order_type") == 5).isEmpty());
    }

    @Test
    public void favouriteAndCancel() {
        loginUser();
        SPProductDetailActivity activity = openProduct("2");
        activity.findViewById(R.id.ll_attention).performClick();
        // The same ll_attention view toggles: the first tap adds a goods_collect row and shows
        // 收藏成功, and the second tap removes it.
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.db.where("goods_collect", r -> r.optInt("user_id") == USER && r.optInt("goods_id") == 2).size());
        activity.findViewById(R.id.ll_attention).performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // Counts all of user 4's favourites, which is exact only because loginUser cleared them
        // first.
        assertEquals(0, server.db.where("goods_collect", r -> r.optInt("user_id") == USER).size());
    }

    @Test
    public void freightForAddressAndUndeliverableRegion() {
        SPProductDetailActivity activity = openProduct("1");
        // With no address chosen, the screen uses the default region 广东省深圳市南山区, where product 1
        // costs 10.0元 to send.
        assertEquals("广东省深圳市南山区", text(activity, R.id.tv_send_addr));
        assertEquals("10.0元", text(activity, R.id.dispatch_fee_tv));

        SPConsigneeAddress far = new SPConsigneeAddress();
        far.setAddressID("99");
        far.setProvinceName("新疆维吾尔自治区");
        far.setCityName("乌鲁木齐市");
        far.setDistrictName("天山区");
        far.setDistrict("650102");
        // Calls the fragment's onActivityResult directly, as if the address picker had returned;
        // request code 100, RESULT_OK and the consignee extra are what the fragment needs to apply
        // the new address.
        fragment(activity, SPProductInfoFragment.class).onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("consignee", far));
        waitFor(() -> "该地区暂不支持配送".equals(text(activity, R.id.dispatch_fee_tv)));
        assertEquals("新疆维吾尔自治区乌鲁木齐市天山区", text(activity, R.id.tv_send_addr));
        // An undeliverable region also disables the buy-now button.
        assertFalse(activity.findViewById(R.id.btn_promptly_buy).isEnabled());
    }

    @Test
    public void goodCommentsAndCommentTab() {
        SPProductDetailActivity activity = openProduct("1");
        RecyclerView good = activity.findViewById(R.id.hight_comment_rv);
        // hight_comment_rv fills asynchronously, so its adapter may still be null at first; for
        // product 1 it ends with two comments.
        waitFor(() -> good.getAdapter() != null && good.getAdapter().getItemCount() == 2);
        activity.findViewById(R.id.ll_comment).performClick();
        // Tapping the comment entry moves the ViewPager to page 2, the comment list.
        assertEquals(2, activity.vpContent.getCurrentItem());
        SuperRefreshRecyclerView all = fragment(activity, SPGroupProductCommentListFragment.class).getView().findViewById(R.id.super_recyclerview);
        // The full list holds at least three comments, more than the two shown in
        // hight_comment_rv.
        waitFor(() -> all.getRecyclerView().getAdapter().getItemCount() >= 3);
    }
}
