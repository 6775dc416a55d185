package com.melrerel.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.server.MallServer;
import com.melrerel.mall.utils.ClickUtils;
import com.melrerel.mall.utils.SPUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The base of every test: starts the server stand-in once and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class MallTestBase {

    protected static MallServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Static and started only once per run; later test classes reuse the same server and the
        // data earlier tests put in it.
        if (server == null) {
            server = new MallServer().start();
            // Set right after start, before any test code runs a request.
            System.setProperty("mall.host", server.baseUrl());
        }
    }

    /** ButterKnife's debounced clicks stay blocked when a test ends before its re-enable message runs. */
    @Before
    public void enableDebouncedClicks() throws Exception {
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * The double-click guards keep their state across tests (ClickUtils its last click while the test clock starts
     * again, ButterKnife's debounce a re-enable that may have been dropped with an earlier test's looper); forget both.
     */
    protected static void forgetLastClicks() throws Exception {
        // Reset so the first click of a test isn't compared with a click from an earlier test.
        setStatic(ClickUtils.class, "lastClickTime", -1L);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        // Lets the field be written even when it isn't public.
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The first shown TextView under root whose text is exactly this, or null. */
    protected static TextView findText(View root, String text) {
        // Views that are hidden or gone are skipped together with their children, so text that is
        // only in them is never found.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Matches the whole text, not a part of it; contentEquals compares characters, so styled
        // text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the text shows under root, then clicks it. */
    protected static void click(View root, String text) {
        waitFor(() -> findText(root, text) != null);
        // Looked up again because the wait keeps no result; performClick calls the click listener
        // directly, without touch events.
        findText(root, text).performClick();
    }

    /** The screen the activity started last. */
    protected static Intent started(Activity activity) {
        // Takes the recorded start off the queue, so a later call won't see it again.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** The next screen the activity starts (waiting for it). */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // The array keeps the intent the lambda took off the queue; asking again would already
        // miss it.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper until the condition holds (server answers arrive on it), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper clock 100 ms on, so delayed posts run without real
            // waiting; the real sleep leaves other threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last check, so a condition met at the deadline still passes; otherwise the test
        // fails here.
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Logs a seeded user (password 123456) in through the app's own login request. */
    protected static void login(String mobile) {
        // The password is hashed the same way the seeded users' passwords are stored.
        SPUserRequest.doLogin(mobile, SPUtils.md5WithAuthCode("123456"),
                (msg, user) -> SPMobileApplication.getInstance().setLoginUser((SPUser) user), null);
        // Waits for this mobile in particular, since a user from an earlier test may still be
        // logged in.
        waitFor(() -> SPMobileApplication.getInstance().isLogined()
                && mobile.equals(SPMobileApplication.getInstance().getLoginUser().getMobile()));
    }
}
