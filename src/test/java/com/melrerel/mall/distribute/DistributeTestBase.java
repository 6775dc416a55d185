package com.melrerel.mall.distribute;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.MallTestBase;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the distribution, shop and trade tests: user 1 (13800138000, pay password 123456) owns the seeded shop. */
public abstract class DistributeTestBase extends MallTestBase {

    static final String OWNER = "13800138000";

    @Before
    public void forgetLastClick() throws Exception {
        // Clears the last click times, so a test's first click is not taken for a double click
        // left from an earlier test.
        forgetLastClicks();
    }

    /** Lets the clock pass the app's double-click guard (500 ms). */
    static void pause() {
        // One second is more than the 500 ms guard, so the next click counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void waitToast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // The last toast shown is added to the failure message for diagnosis.
            throw new AssertionError("toast \"" + text + "\" not shown; last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The list's rows once the server has answered with at least the given number of them. */
    static RecyclerView rows(View root, int atLeast) {
        RecyclerView list = ((SuperRefreshRecyclerView) root.findViewById(com.melrerel.mall.R.id.super_recyclerview)).getRecyclerView();
        // For a non-zero count, also waits until the first row is laid out, since the adapter
        // count alone does not mean views exist.
        waitFor(() -> list.getAdapter().getItemCount() >= atLeast && (atLeast == 0 || list.findViewHolderForAdapterPosition(0) != null));
        return list;
    }

    static View row(RecyclerView list, int position) {
        // The position must already be laid out, or the holder is null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static AlertDialog latestAlert() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The next alert dialog shown after the given one. */
    static AlertDialog nextAlert(AlertDialog previous) {
        // Compared by identity, because the previous dialog may still be showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The first view of the class in the tree. */
    static <T extends View> T find(View root, Class<T> cls) {
        // The root itself counts, children are searched depth first in order, and null is returned
        // if nothing matches.
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View decor(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }
}
