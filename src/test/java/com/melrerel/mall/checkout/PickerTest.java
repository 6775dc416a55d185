/*
 * Opens each picker the confirm screens launch, fills it in as a user would, and reads the result
 * code and extras through Robolectric's activity shadow instead of a real caller. The codes
 * checked are 104 for the coupon, 105 for the invoice, 106 for the message, 109 for the pickup
 * point and 110 for the pickup person. Two tests open a picker without its list extra and check
 * that it still answers, just without a choice.
 */
package com.melrerel.mall.checkout;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPTextAreaViewActivity;
import com.melrerel.mall.activity.person.order.SPGroupOrderCouponListActivity;
import com.melrerel.mall.activity.shop.SPChangeLiftingUserActivity;
import com.melrerel.mall.activity.shop.SPOrderInvoceActivity;
import com.melrerel.mall.activity.shop.SPSelectLiftingAddressActivity;
import com.melrerel.mall.model.person.SPConsigneeAddress;
import com.melrerel.mall.model.shop.SPCoupon;
import com.melrerel.mall.model.shop.SPLiftingAddress;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The checkout's pickers: each answers its caller with the result code the confirm screens switch on. */
public class PickerTest extends CheckoutTestBase {

    @Test
    public void invoiceForACompany() {
        SPOrderInvoceActivity screen = Robolectric.buildActivity(SPOrderInvoceActivity.class,
                intent(SPOrderInvoceActivity.class).putExtra("isInvoce", true)).setup().get();
        // The company tab is chosen first, so the title and taxpayer code typed below are the
        // values returned.
        screen.findViewById(R.id.company_ll).performClick();
        ((EditText) screen.findViewById(R.id.company_name_et)).setText("美乐科技有限公司");
        ((EditText) screen.findViewById(R.id.invoce_code_et)).setText("91440300MA5");
        screen.findViewById(R.id.invoce_confirm_btn).performClick();
        assertEquals(105, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("美乐科技有限公司", result.getStringExtra("invoce_title"));
        assertEquals("91440300MA5", result.getStringExtra("taxpayer"));
        // The content was never changed, so the default detail text comes back.
        assertEquals("商品明细", result.getStringExtra("invoce_desc"));
    }

    @Test
    public void messageIsReturned() {
        SPTextAreaViewActivity screen = Robolectric.buildActivity(SPTextAreaViewActivity.class,
                intent(SPTextAreaViewActivity.class).putExtra("message", "周末送")).setup().get();
        EditText value = screen.findViewById(R.id.value_edtv);
        // The message passed in is shown for editing, and the edited text is what comes back under
        // content.
        assertEquals("周末送", value.getText().toString());
        value.setText("工作日送货");
        screen.findViewById(R.id.ok_btn).performClick();
        assertEquals(106, shadowOf(screen).getResultCode());
        assertEquals("工作日送货", shadowOf(screen).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void couponIsPicked() {
        ArrayList<SPCoupon> coupons = new ArrayList<>();
        for (String name : new String[]{"满100减10", "无门槛5元"}) {
            SPCoupon coupon = new SPCoupon();
            // The name doubles as the id, which keeps the two coupons distinct and lets the
            // returned one be recognised by its name.
            coupon.setCouponID(name);
            coupon.setName(name);
            coupons.add(coupon);
        }
        SPGroupOrderCouponListActivity screen = Robolectric.buildActivity(SPGroupOrderCouponListActivity.class,
                intent(SPGroupOrderCouponListActivity.class).putExtra("coupons", coupons)).setup().get();
        RecyclerView rv = ((SuperRefreshRecyclerView) screen.findViewById(R.id.super_recyclerview)).getRecyclerView();
        // Rows are bound asynchronously, so the test waits for both before tapping the second one.
        waitFor(() -> rv.getChildCount() == 2);
        rv.getChildAt(1).performClick();
        // The confirm action is a titlebar item, so it is found by its label rather than by id.
        click(screen.findViewById(R.id.titlebar_normal_layout), "确定");
        assertEquals(104, shadowOf(screen).getResultCode());
        assertEquals("无门槛5元", ((SPCoupon) shadowOf(screen).getResultIntent().getSerializableExtra("selectCoupon")).getName());

        SPGroupOrderCouponListActivity none = Robolectric.buildActivity(SPGroupOrderCouponListActivity.class,
                intent(SPGroupOrderCouponListActivity.class)).setup().get(); // opened without the coupons
        click(none.findViewById(R.id.titlebar_normal_layout), "确定");
        assertEquals(104, shadowOf(none).getResultCode());
        // With no coupon list there is nothing to pick, yet confirming still answers 104, only
        // without selectCoupon, so callers must allow for its absence.
        assertFalse(shadowOf(none).getResultIntent().hasExtra("selectCoupon"));
    }

    @Test
    public void pickupPointAndPersonArePicked() {
        ArrayList<SPLiftingAddress> points = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            SPLiftingAddress point = new SPLiftingAddress();
            point.setShopId(id);
            point.setShopName("自提点" + id);
            points.add(point);
        }
        SPConsigneeAddress user = new SPConsigneeAddress();
        user.setConsignee("王五");
        user.setMobile("13900139000");
        SPSelectLiftingAddressActivity screen = Robolectric.buildActivity(SPSelectLiftingAddressActivity.class,
                intent(SPSelectLiftingAddressActivity.class).putExtra("AddressList", points).putExtra("userAddress", user)).setup().get();
        RecyclerView rv = ((SuperRefreshRecyclerView) screen.findViewById(R.id.super_recycler_view)).getRecyclerView();
        waitFor(() -> rv.getChildCount() == 2);
        // Picks the second point, the one with shopId 2.
        rv.getChildAt(1).performClick();

        screen.findViewById(R.id.lifting_user_rl).performClick();
        // Tapping the person row starts the change screen. Robolectric doesn't run started
        // activities, so the intent is taken from the queue and the screen is built from it here.
        Intent change = shadowOf(screen).getNextStartedActivity();
        SPChangeLiftingUserActivity changeScreen = Robolectric.buildActivity(SPChangeLiftingUserActivity.class, change).setup().get();
        ((EditText) changeScreen.findViewById(R.id.user_mobile_et)).setText("1390");
        changeScreen.findViewById(R.id.save_tv).performClick();
        // A four-digit mobile is refused with a toast, and the screen stays open for another try.
        assertEquals("联系电话有误", ShadowToast.getTextOfLatestToast());
        assertFalse(changeScreen.isFinishing());
        ((EditText) changeScreen.findViewById(R.id.user_name_et)).setText("孙七");
        ((EditText) changeScreen.findViewById(R.id.user_mobile_et)).setText("13500135000");
        changeScreen.findViewById(R.id.save_tv).performClick();
        assertEquals(110, shadowOf(changeScreen).getResultCode());
        // Results are not delivered between activities built this way, so the change screen's
        // result is handed to the picker as it would arrive in onActivityResult.
        shadowOf(screen).receiveResult(change, 110, shadowOf(changeScreen).getResultIntent());

        screen.findViewById(R.id.confirm_btn).performClick();
        assertEquals(109, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // Both choices come back together: the point picked earlier and the person returned by the
        // change screen.
        assertEquals(2, ((SPLiftingAddress) result.getSerializableExtra("address")).getShopId());
        assertEquals("孙七", ((SPConsigneeAddress) result.getSerializableExtra("userAddress")).getConsignee());
    }

    @Test
    public void pickupScreenWithoutPointsConfirmsNone() {
        SPSelectLiftingAddressActivity screen = Robolectric.buildActivity(SPSelectLiftingAddressActivity.class,
                intent(SPSelectLiftingAddressActivity.class)).setup().get();
        screen.findViewById(R.id.confirm_btn).performClick();
        assertEquals(109, shadowOf(screen).getResultCode());
        // With no points passed in, confirming still answers 109, only without an address.
        assertFalse(shadowOf(screen).getResultIntent().hasExtra("address"));
    }
}
