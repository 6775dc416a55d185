package com.melrerel.mall.home;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.MallTestBase;
import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the block page, search, store and promotion screens' tests. */
abstract class HomeTestBase extends MallTestBase {

    /**
     * setup() runs the activity through create, start and resume, so the screen is showing when it
     * is returned.
     */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The activity started last (by any screen), checked to be of the class. */
    static Intent started(Class<?> cls) {
        // Takes the intent off Robolectric's list of started activities. If nothing was started it
        // is null, and the next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits until the screen's paged list with this id shows the count of rows, and returns the list. */
    static RecyclerView waitForRows(Activity activity, int id, int count) {
        // The id must name a SuperRefreshRecyclerView; any other view fails the cast.
        RecyclerView list = ((SuperRefreshRecyclerView) activity.findViewById(id)).getRecyclerView();
        // Rows arrive asynchronously and the adapter may be set late, hence the null check. The
        // count must match exactly, not be reached or passed.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** The same for the list with the id super_recyclerview. */
    static RecyclerView waitForRows(Activity activity, int count) {
        return waitForRows(activity, R.id.super_recyclerview, count);
    }

    /** Lays the list out and clicks its row. */
    static void clickRow(RecyclerView list, int position) {
        // Robolectric does no layout on its own, and a row gets a view holder only once laid out.
        // The 5000-pixel height keeps the tested row inside the list; otherwise the lookup is null
        // and the click throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
