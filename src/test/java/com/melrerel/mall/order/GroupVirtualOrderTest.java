/*
 * Checks that the group-buy and virtual order screens filter their rows by tab. Each test waits
 * until the all-orders view shows two different statuses. It then clicks the tab labelled with one
 * of them and waits until every row shows only that status.
 */
package com.melrerel.mall.order;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.order.SPGroupOrderActivity;
import com.melrerel.mall.activity.person.order.SPVirtualOrderActivity;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashSet;
import java.util.Set;

public class GroupVirtualOrderTest extends OrderTestBase {

    /** The status texts of the rows shown in the activity's list. */
    private static Set<String> statuses(Activity activity) {
        RecyclerView rows = ((SuperRefreshRecyclerView) activity.findViewById(R.id.super_recyclerview)).getRecyclerView();
        Set<String> out = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.order_status_tv)).getText().toString());
        }
        return out;
    }

    @Test
    public void groupOrdersByTab() {
        SPGroupOrderActivity group = Robolectric.buildActivity(SPGroupOrderActivity.class).setup().get();
        waitFor(() -> statuses(group).contains("待支付") && statuses(group).contains("待成团"));
        click(decor(group), "待成团");
        // Equality with the one-element set requires every attached row to show that status and at
        // least one row to exist.
        waitFor(() -> statuses(group).equals(Set.of("待成团")));
    }

    @Test
    public void virtualOrdersByTab() {
        SPVirtualOrderActivity virtual = Robolectric.buildActivity(SPVirtualOrderActivity.class).setup().get();
        waitFor(() -> statuses(virtual).contains("待支付") && statuses(virtual).contains("已付款"));
        click(decor(virtual), "已付款");
        waitFor(() -> statuses(virtual).equals(Set.of("已付款")));
    }
}
