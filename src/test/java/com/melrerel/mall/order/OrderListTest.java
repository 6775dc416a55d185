/*
 * Checks the order list's status tabs, paging and confirm-receipt action, and how the pickup list
 * behaves when a tab is empty. The orderStatus extra picks the tab. Load-more is called on the
 * activity directly, and the server's rows are read afterwards to check what changed.
 */
package com.melrerel.mall.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.order.SPOrderListActivity;
import com.melrerel.mall.activity.person.order.SPSelfLiftOrderListActivity;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderListTest extends OrderTestBase {

    /**
     * orderStatus 0 is the all-orders tab, 2 the to-ship tab and 3 the to-receive tab, as the
     * tests use them.
     */
    private static SPOrderListActivity open(int orderStatus) {
        Intent intent = new Intent().putExtra("orderStatus", orderStatus);
        return Robolectric.buildActivity(SPOrderListActivity.class, intent).setup().get();
    }

    private static RecyclerView list(SPOrderListActivity activity) {
        return ((SuperRefreshRecyclerView) activity.findViewById(R.id.super_recyclerview)).getRecyclerView();
    }

    @Test
    public void listsByStatusAndPages() {
        SPOrderListActivity all = open(0);
        // The first page must hold exactly 10 rows before load-more; after it, the count must rise
        // above 10.
        waitFor(() -> list(all).getAdapter().getItemCount() == 10);
        all.onLoadMore();
        waitFor(() -> list(all).getAdapter().getItemCount() > 10);

        SPOrderListActivity waitSend = open(2);
        RecyclerView rows = list(waitSend);
        waitFor(() -> rows.getChildCount() > 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            String status = ((TextView) rows.getChildAt(i).findViewById(R.id.order_status_tv)).getText().toString();
            // The to-ship tab may show to-ship and pickup rows; any other status fails with its
            // text as the message.
            assertTrue(status, status.equals("待发货") || status.equals("待自提"));
        }
    }

    @Test
    public void loadsMoreAfterAnEmptyFirstPage() throws Exception {
        // A new user with no orders, so the first page comes back empty.
        int userId = loginNewUser();
        SPOrderListActivity all = open(0);
        waitFor(() -> all.findViewById(R.id.empty_lstv).getVisibility() == View.VISIBLE);
        // The 11 copies are added only after the empty view shows; the load-more request is then
        // expected to leave exactly one row in the list.
        for (int i = 0; i < 11; i++) copyOrder(1, userId);
        all.onLoadMore();
        waitFor(() -> list(all).getAdapter().getItemCount() == 1);
    }

    @Test
    public void pickupTabWithoutOrdersDropsThePreviousTabs() {
        Intent intent = new Intent().putExtra("orderStatus", 2);
        SPSelfLiftOrderListActivity lift = Robolectric.buildActivity(SPSelfLiftOrderListActivity.class, intent).setup().get();
        RecyclerView rows = ((SuperRefreshRecyclerView) lift.findViewById(R.id.super_recycler_view)).getRecyclerView();
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // The pickup list has no unpaid order, so switching tabs must empty the rows left from tab
        // 2, not keep them.
        lift.findViewById(R.id.status_pay_tv).performClick(); // no unpaid pickup order
        waitFor(() -> lift.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void confirmsReceiptFromTheList() {
        SPOrderListActivity waitReceive = open(3);
        RecyclerView rows = list(waitReceive);
        waitFor(() -> findText(rows, "共1件商品 合计:¥129.00") != null);
        View row = null;
        // Finds the row by its total text among the attached children; if several match, the last
        // one is kept.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (findText(rows.getChildAt(i), "共1件商品 合计:¥129.00") != null) row = rows.getChildAt(i);
        }
        findText(row, "确认收货").performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming moves order 5 to status 2, and its row then leaves the to-receive list; order
        // 6 keeps status 1.
        waitFor(() -> order(5).optInt("order_status") == 2);
        waitFor(() -> findText(rows, "共1件商品 合计:¥129.00") == null);
        assertEquals(1, order(6).optInt("order_status"));
    }
}
