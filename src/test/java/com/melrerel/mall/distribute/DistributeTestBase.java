package com.melrerel.mall.distribute;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.MallTestBase;
import com.melrerel.mall.utils.ClickUtils;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the distribution, shop and trade tests: user 1 (13800138000, pay password 123456) owns the seeded shop. */
public abstract class DistributeTestBase extends MallTestBase {

    static final String OWNER = "13800138000";

    /** ClickUtils keeps its last click time across tests, while each test's clock starts anew: forget it. */
    @Before
    public void forgetLastClick() throws Exception {
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
    }

    /** Lets the clock pass the app's double-click guard (500 ms). */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void waitToast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\" not shown; last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The list's rows once the server has answered with at least the given number of them. */
    static RecyclerView rows(View root, int atLeast) {
        RecyclerView list = ((SuperRefreshRecyclerView) root.findViewById(com.melrerel.mall.R.id.super_recyclerview)).getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() >= atLeast && (atLeast == 0 || list.findViewHolderForAdapterPosition(0) != null));
        return list;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static AlertDialog latestAlert() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The next alert dialog shown after the given one. */
    static AlertDialog nextAlert(AlertDialog previous) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The first view of the class in the tree. */
    static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view in the dialog or view tree showing the text. */
    static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View decor(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }
}
