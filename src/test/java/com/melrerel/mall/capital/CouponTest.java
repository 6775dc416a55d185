/*
 * Tests the coupon centre and the user's own coupon list against the test server's tables. Each
 * test makes a fresh user with newUser, logs in, builds the activity with Robolectric and then
 * polls with waitFor, because rows and toasts only appear once the server's replies have been
 * handled. The row and state helpers find a coupon's list row by its name and read its button
 * label. The assertions also check the server tables, so a claim is proved both on screen and in
 * coupon_list.
 */
package com.melrerel.mall.capital;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.SPCouponCenterActivity;
import com.melrerel.mall.activity.person.SPCouponListActivity;
import com.melrerel.mall.model.shop.SPCoupon;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class CouponTest extends CapitalTestBase {

    /** The list row showing this coupon name. */
    private static View row(View list, String name) {
        // Rows are bound only after the asynchronous list reply, so the name must first be polled
        // for. Looking it up straight away would give null.
        waitFor(() -> findText(list, name) != null);
        // The row root is taken as the name TextView's grandparent. This holds only while the name
        // sits exactly two levels below the row item's root view.
        return (View) findText(list, name).getParent().getParent();
    }

    private static String state(View row) {
        // Examples of this label are "立即领取" before a claim, "去使用" after it, and "未使用" or "已使用" in
        // the user's own list.
        return ((TextView) row.findViewById(R.id.coupon_get_tv)).getText().toString();
    }

    @Test
    public void claimsACouponOnceFromTheCentre() throws Exception {
        JSONObject user = newUser("0.00");
        login(user);
        SPCouponCenterActivity centre = Robolectric.buildActivity(SPCouponCenterActivity.class).setup().get();
        RecyclerView list = ((SuperRefreshRecyclerView) centre.findViewById(R.id.coupou_rv)).getRecyclerView();
        // Waits for the first, unsorted load before sorting. Without this wait, the sort's reply
        // could race the initial reply.
        waitFor(() -> findText(list, "¥10.00") != null);
        forgetLastClicks();
        centre.findViewById(R.id.max_face_value_lay).performClick();
        // The largest face value, ¥30.00, in the first child shows that the list was reloaded in
        // descending face-value order.
        waitFor(() -> list.getChildCount() > 0
                && "¥30.00".equals(((TextView) list.getChildAt(0).findViewById(R.id.coupon_money_tv)).getText().toString()));

        View coupon = row(list, "全场满100减10");
        assertEquals("立即领取", state(coupon));
        findText(coupon, "立即领取").performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again because the list may rebind its views after the claim.
        assertEquals("去使用", state(row(list, "全场满100减10")));

        // The duplicate claim is sent straight through onGetItemClick with coupon ID "1". The
        // row's button now reads "去使用" and no longer offers a claim.
        SPCoupon again = new SPCoupon();
        again.setCouponID("1");
        centre.onGetItemClick(again);
        waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        int id = user.getInt("user_id");
        // One coupon_list row for this user proves that the refused second claim stored nothing.
        assertEquals(1, server.db.where("coupon_list", r -> r.optInt("user_id") == id).size());
    }

    @Test
    public void laterPagesKeepTheChosenSort() throws Exception {
        // Adds nine coupons worth ¥1.01 to ¥1.09 ("1.0" + i). Together with the seeded coupons,
        // there are more than fit on the first page of ten.
        for (int i = 1; i <= 9; i++) {
            server.db.table("coupons").add(new JSONObject().put("coupon_id", server.db.nextId("coupons", "coupon_id")).put("name", "小额券" + i)
                    .put("money", "1.0" + i).put("condition", "0.00").put("store_id", 99).put("use_end_time", 4102444800L).put("createnum", 100).put("send_num", 0));
        }
        login(newUser("0.00"));
        SPCouponCenterActivity centre = Robolectric.buildActivity(SPCouponCenterActivity.class).setup().get();
        RecyclerView list = ((SuperRefreshRecyclerView) centre.findViewById(R.id.coupou_rv)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        centre.findViewById(R.id.max_face_value_lay).performClick();
        waitFor(() -> findText(list, "¥1.09") != null);
        // Requests the next page after sorting. The appended rows must still follow the face-value
        // order.
        centre.onLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() > 10);
        // Only bound rows can be found by findText, so the list scrolls to the last item first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> findText(list, "¥1.01") != null); // the smallest comes last
    }

    @Test
    public void listsMyCouponsByState() throws Exception {
        JSONObject user = newUser("0.00");
        int id = user.getInt("user_id");
        // Coupons 2 and 4 have status 0 and coupon 1 has status 1. Coupon 4 is still expected
        // under "已过期" below, so that tab does not go by status alone.
        server.db.table("coupon_list").add(new JSONObject().put("id", server.db.nextId("coupon_list", "id")).put("coupon_id", 2).put("user_id", id).put("status", 0));
        server.db.table("coupon_list").add(new JSONObject().put("id", server.db.nextId("coupon_list", "id")).put("coupon_id", 1).put("user_id", id).put("status", 1));
        server.db.table("coupon_list").add(new JSONObject().put("id", server.db.nextId("coupon_list", "id")).put("coupon_id", 4).put("user_id", id).put("status", 0));
        login(user);
        SPCouponListActivity mine = Robolectric.buildActivity(SPCouponListActivity.class).setup().get();
        // Searches the whole window, including the tab strip, not just one list.
        View screen = mine.getWindow().getDecorView();
        assertEquals("未使用", state(row(screen, "满200减30")));
        assertEquals("已使用", state(row(screen, "全场满100减10")));

        click(screen, "已过期");
        assertEquals("已过期", state(row(screen, "已过期的券")));
    }
}
