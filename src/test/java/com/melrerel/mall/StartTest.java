/*
 * Walks the start sequence from SplashActivity. It checks that the agreement appears on the first
 * start only, that the device id stays the same, and that the main screen starts once despite
 * lifecycle changes and the permission dialog. It also covers ending the process when the
 * agreement is refused, and PermissionUtils' filter on the request code.
 */
package com.melrerel.mall;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.melrerel.mall.common.PermissionUtils;
import com.melrerel.mall.global.SPSaveData;
import com.melrerel.mall.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends MallTestBase {

    @Test
    public void firstStartAsksAgreementThenSecondStartSkipsIt() {
        Activity main = StartApp.startFromSplash(true);
        assertNotNull(main);
        // Nothing further may be queued to start after the main screen has been reached.
        assertNull("the splash leaves no start behind", shadowOf(main).getNextStartedActivity());
        assertTrue(SharedPreferencesUtil.getBoolean(main, "isAgree", false));
        String deviceId = SPSaveData.getString(main, "unique_id");
        // Only the length is checked here; the stored id is reused below to show it persists.
        assertEquals(18, deviceId.length());

        // Forgets the dialogs from the first start, so the loop below sees only those of the
        // second.
        ShadowDialog.reset();
        assertNotNull(StartApp.startFromSplash(true));
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Any dialog that holds the agree button would be the agreement shown again.
            assertNull("no agreement on the second start", dialog.findViewById(R.id.agree_tv));
        }
        assertEquals("device id kept across starts", deviceId, SPSaveData.getString(main, "unique_id"));
    }

    @Test
    public void leavingAndThePermissionDialogOpenTheMainScreenOnce() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // A full background-and-return cycle while the agreement is up; the second onStart and
        // onResume must not open another agreement.
        controller.pause().stop().restart().start().resume(); // the user leaves while the agreement shows, then comes back
        int agreements = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.agree_tv) != null) agreements++;
        }
        assertEquals("one agreement", 1, agreements);
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_tv).performClick();
        // Pausing before the permission result and resuming after it gives the order the system
        // permission dialog causes.
        controller.pause(); // the permission dialog covers the splash
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // A zero-filled array means every permission is granted, since PERMISSION_GRANTED is 0.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        controller.resume();
        waitFor(splash::isFinishing);
        // Five more seconds of idling let any delayed start run, so a second main start would be
        // counted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        int mainStarts = 0;
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            if (new android.content.ComponentName(splash, SPMainActivity.class).equals(started.getComponent())) mainStarts++;
        }
        assertEquals("main screen started once", 1, mainStarts);
    }

    @Test
    public void refusingTheAgreementEndsTheApp() {
        SecurityManager previous = System.getSecurityManager();
        // -1 marks that exit was never attempted.
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            StartApp.startFromSplash(false);
        } catch (SecurityException expected) {
            // System.exit(0) stopped here
        } finally {
            System.setSecurityManager(previous);
        }
        // Status 0 shows exit was called; isAgree staying false shows that refusing stores no
        // agreement.
        assertEquals(0, exitStatus[0]);
        assertFalse(SharedPreferencesUtil.getBoolean(RuntimeEnvironment.getApplication(), "isAgree", false));
    }

    @Test
    public void permissionGrantGoesOnOnlyForRequestCode100() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        int[] granted = {-1};
        String[] perms = {android.Manifest.permission.READ_PHONE_STATE};
        int[] results = {PackageManager.PERMISSION_GRANTED};
        // Code 7 is ignored even though the permission is granted; only 100 reaches the callback,
        // which receives that code.
        PermissionUtils.requestPermissionsResult(activity, 7, perms, results, code -> granted[0] = code);
        assertEquals(-1, granted[0]);
        PermissionUtils.requestPermissionsResult(activity, 100, perms, results, code -> granted[0] = code);
        assertEquals(100, granted[0]);
    }
}
