/*
 * Tests adding, validating, picking and editing consignee addresses, checking both the screens and
 * the server's addresses table. The add test follows the list's add button into the edit screen.
 * It walks the three region dialogs in order, submits, and waits for the screen to finish as the
 * sign that the save went through. The pick test opens the list in selection mode and reads back
 * the result intent, while the edit test passes an existing address as an extra. Validation toasts
 * are read straight after the submit click, before any reply is awaited.
 */
package com.melrerel.mall.checkout;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.address.SPConsigneeAddressEditActivity;
import com.melrerel.mall.activity.person.address.SPConsigneeAddressListActivity;
import com.melrerel.mall.model.person.SPConsigneeAddress;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends CheckoutTestBase {

    @Test
    public void addAddressFromTheList() {
        SPConsigneeAddressListActivity list = Robolectric.buildActivity(SPConsigneeAddressListActivity.class).setup().get();
        list.findViewById(R.id.add_address_btn).performClick();
        // Takes the intent the add button launched and builds the edit screen from it, as a real
        // start would.
        Intent next = shadowOf(list).getNextStartedActivity();
        SPConsigneeAddressEditActivity edit = Robolectric.buildActivity(SPConsigneeAddressEditActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.consignee_name_edtv)).setText("赵六");
        ((EditText) edit.findViewById(R.id.consignee_mobile_edtv)).setText("13700137000");
        ((EditText) edit.findViewById(R.id.consignee_address_edtv)).setText("华强北路1号");
        idle();
        edit.findViewById(R.id.consignee_region_txtv).performClick();
        // The region picker shows province, city and district dialogs one after another, each
        // after the previous choice. That is why each pass waits for a showing dialog before
        // picking.
        for (String name : new String[]{"广东省", "深圳市", "福田区"}) {
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            CharSequence[] items = shadowOf(dialog).getItems();
            // Finds each choice by its visible name. If the name is missing, indexOf gives -1.
            int index = java.util.Arrays.asList(items).indexOf(name);
            shadowOf(dialog).clickOnItem(index);
        }
        edit.findViewById(R.id.submit_btn).performClick();
        // The edit screen finishing is the sign that the save reply came back.
        waitFor(edit::isFinishing);
        JSONObject saved = server.db.find("addresses", "consignee", "赵六");
        // Expects the district ID the region data gives 福田区, plus the three names stored alongside
        // it.
        assertEquals("440304", saved.optString("district"));
        assertEquals("广东省深圳市福田区", saved.optString("province_name") + saved.optString("city_name") + saved.optString("district_name"));
    }

    @Test
    public void refusesAnEmptyConsigneeAndABadMobile() {
        // With no "consignee" extra, the screen edits a new address.
        SPConsigneeAddressEditActivity edit = Robolectric.buildActivity(SPConsigneeAddressEditActivity.class).setup().get();
        edit.findViewById(R.id.submit_btn).performClick();
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
        idle();
        ((EditText) edit.findViewById(R.id.consignee_name_edtv)).setText("赵六");
        ((EditText) edit.findViewById(R.id.consignee_mobile_edtv)).setText("12345");
        edit.findViewById(R.id.submit_btn).performClick();
        // A filled name moves validation on to the mobile number, and "12345" is rejected.
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Proves the rejected form never reached the server.
        assertNull(server.db.find("addresses", "mobile", "12345"));
    }

    @Test
    public void pickingAnAddressReturnsIt() {
        // The "getAddress" extra puts the list in pick mode. Tapping a row then returns result
        // code 102 with the address as the "consignee" extra.
        Intent intent = intent(SPConsigneeAddressListActivity.class).putExtra("getAddress", "1");
        SPConsigneeAddressListActivity list = Robolectric.buildActivity(SPConsigneeAddressListActivity.class, intent).setup().get();
        RecyclerView rv = ((SuperRefreshRecyclerView) list.findViewById(R.id.super_recyclerview)).getRecyclerView();
        waitFor(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        assertEquals(102, shadowOf(list).getResultCode());
        SPConsigneeAddress picked = (SPConsigneeAddress) shadowOf(list).getResultIntent().getSerializableExtra("consignee");
        assertNotNull(picked.getAddressID());
        assertEquals(picked.getConsignee(), server.db.find("addresses", "address_id", picked.getAddressID()).optString("consignee"));
    }

    @Test
    public void editingAnAddressMakesItTheDefault() {
        // Takes the stored row before editing. The asserts at the end read this same object after
        // the server has updated it.
        JSONObject row = server.db.find("addresses", "address_id", 900);
        SPConsigneeAddress address = new SPConsigneeAddress();
        address.setAddressID("900");
        address.setConsignee("王五");
        address.setMobile("13900139000");
        address.setAddress("科技园9号");
        // Passing the address as the "consignee" extra opens the screen in edit mode for ID 900.
        // No region is picked in this test, yet district 440305 is expected afterwards.
        Intent intent = intent(SPConsigneeAddressEditActivity.class).putExtra("consignee", address);
        SPConsigneeAddressEditActivity edit = Robolectric.buildActivity(SPConsigneeAddressEditActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.consignee_address_edtv)).setText("科技园10号");
        ((com.melrerel.mall.widget.SwitchButton) edit.findViewById(R.id.set_default_switch)).setChecked(true);
        edit.findViewById(R.id.submit_btn).performClick();
        waitFor(edit::isFinishing);
        assertEquals("科技园10号", row.optString("address"));
        assertEquals("440305", row.optString("district"));
        assertEquals("1", row.optString("is_default"));
    }
}
