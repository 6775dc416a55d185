package com.melrerel.mall;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the app from SplashActivity against the server stand-in, agrees to the
 * agreement, reaches SPMainActivity, prints the texts on screen and saves target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends MallTestBase {

    @Test
    public void start() throws Exception {
        Activity main = startFromSplash(true);
        assertNotNull("SPMainActivity not reached", main);
        StringBuilder texts = new StringBuilder();
        collectTexts(main.getWindow().getDecorView(), texts);
        System.out.println("Screen texts:" + texts);
        View root = main.getWindow().getDecorView();
        // A view that was never laid out has size 0, and createBitmap refuses 0, so at least 1 x
        // 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist; FileOutputStream does not create it.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Runs SplashActivity (agreeing to the dialog when it shows) and returns the SPMainActivity it starts, or null. */
    static Activity startFromSplash(boolean agree) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The agreement dialog shows only on a first start; later starts go straight on.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(agree ? R.id.agree_tv : R.id.un_agree_tv).performClick();
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        if (asked != null) { // the user allows what the app asks for
            shadowOf(splash.getApplication()).grantPermissions(asked.requestedPermissions);
            // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every permission is
            // reported as granted.
            int[] granted = new int[asked.requestedPermissions.length];
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        // Robolectric records the permission request as a started activity too: pass over it to the splash's own start
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            // Empties the queue of recorded starts; only the start of SPMainActivity is kept.
            for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
                if (new ComponentName(splash, SPMainActivity.class).equals(started.getComponent())) next[0] = started;
            }
            // A splash that finishes without starting the main screen, e.g. after a refused
            // agreement, ends the wait so null is returned.
            return next[0] != null || splash.isFinishing();
        });
        if (next[0] == null) return null;
        // Built from the splash's own intent, so its extras reach the main screen.
        return Robolectric.buildActivity(SPMainActivity.class, next[0]).setup().get();
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
