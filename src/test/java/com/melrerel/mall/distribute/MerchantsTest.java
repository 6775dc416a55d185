/*
 * Walks the merchant-settlement form through its three steps and checks what the submit leaves in
 * the fake server's database and in shared preferences. Each step is a layout that becomes visible
 * once the step before it passes its checks. The helpers act on the activity's decor view: `type`
 * fills text fields, `pickFirst` drills through chained list dialogs and `pickDate` sets a date
 * picker. The test must fill each step in order, because the next button only moves on when its
 * step is complete.
 */
package com.melrerel.mall.distribute;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.SPMerchantsSettledActivity;
import com.melrerel.mall.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MerchantsTest extends DistributeTestBase {

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Picks the first item of each list the tap opens until the target shows a value. */
    private static void pickFirst(View root, int rowId, int targetId) {
        // One tap can open a chain of list dialogs, such as province, city and district. Each pass
        // of the loop takes item 0 of the newest alert and dismisses that alert.
        root.findViewById(rowId).performClick();
        while (text(root, targetId).isEmpty()) {
            AlertDialog dialog = latestAlert();
            shadowOf(dialog).clickOnItem(0);
            dialog.dismiss();
            // Because `&&` binds tighter than `||`, this waits until either the target text is
            // filled or a different alert from the one just dismissed is showing. That second case
            // is the next level of the chain, which the loop then answers.
            waitFor(() -> !text(root, targetId).isEmpty()
                    || ShadowAlertDialog.getLatestAlertDialog() != dialog && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
    }

    private static void pickDate(View root, int rowId, int targetId, int year) {
        root.findViewById(rowId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 with day 1 is the first of January. For
        // 2025 the target is expected to read "2025-01-01".
        picker.updateDate(year, 0, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(root, targetId).equals(year + "-01-01"));
    }

    @Test
    public void applyingThroughTheThreeStepsOpensTheShop() throws Exception {
        login("13800138002"); // user 3 has no shop
        // The flag is cleared before the activity is built, so the final assertion that it equals
        // 1 can only pass if the submit set it.
        SharedPreferencesUtil.setInteger(RuntimeEnvironment.getApplication(), "is_store", 0);
        SPMerchantsSettledActivity activity = Robolectric.buildActivity(SPMerchantsSettledActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        // With every field empty, the first check to fail is the contact name. The form stays on
        // step 1.
        root.findViewById(R.id.btn_next).performClick(); // nothing filled in
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, root.findViewById(R.id.linearLayout1).getVisibility());

        type(root, R.id.saller_name_et, "阿乐");
        type(root, R.id.store_phone_et, "13800138002");
        pickFirst(root, R.id.store_address_rl, R.id.store_district_tv);
        type(root, R.id.address_detail_et, "人民路1号");
        // The agreement toggle is tapped once, before next, so that step 1 can pass.
        root.findViewById(R.id.agree_img).performClick();
        root.findViewById(R.id.btn_next).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.linearLayout2).getVisibility());

        type(root, R.id.store_name_et, "阿乐小铺");
        type(root, R.id.store_login_et, "ale");
        pickFirst(root, R.id.store_type_rl, R.id.store_type_tv);
        pickFirst(root, R.id.saller_type_rl, R.id.saller_type_tv);
        pickFirst(root, R.id.type_rl, R.id.type_tv);
        root.findViewById(R.id.btn_next2).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.scrollView3).getVisibility());

        pickDate(root, R.id.time_validity_start, R.id.time_start_txt, 2025);
        pickDate(root, R.id.time_validity_end, R.id.time_end_txt, 2035);
        type(root, R.id.regist_et1, "91440000123456789X");
        type(root, R.id.regist_et2, "阿乐");
        root.findViewById(R.id.btn_submit).performClick();

        // The submit result arrives later, so the test waits for the result layout rather than
        // asserting right away.
        waitFor(() -> root.findViewById(R.id.relativeLayout4).getVisibility() == View.VISIBLE);
        assertTrue(text(root, R.id.apply_msg).contains("阿乐小铺"));
        // The application record and the shop row are both looked up by the same user id, 3.
        assertNotNull(server.db.find("user_stores", "user_id", 3));
        assertEquals(1, SharedPreferencesUtil.getInteger(RuntimeEnvironment.getApplication(), "is_store", 0));
        assertEquals("110105", server.db.find("store_applies", "user_id", 3).getString("district")); // 北京市 北京市 朝阳区
    }
}
