/*
 * Seeds a user row into the server's users table, logs in as that user and opens SPAuthActivity.
 * The tests cover read-only display of an existing authentication, a gallery photo that travels
 * through the pick intent and the content resolver into the upload, and local rejection of an
 * empty name. Results are checked on the seeded row and in the uploads table.
 */
package com.melrerel.mall.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.melrerel.mall.MallTestBase;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.user.SPAuthActivity;
import com.melrerel.mall.common.SPMobileConstants;
import com.melrerel.mall.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Real-name authentication: the detail, the photo from the gallery and the multipart upload. */
public class AuthTest extends MallTestBase {

    private static JSONObject addUser(String mobile, boolean authed) throws Exception {
        // The password is hashed the same way login() sends it, so logging in with 123456 matches
        // this row; nextId keeps user ids distinct within the shared server.
        JSONObject user = new JSONObject().put("user_id", server.db.nextId("users", "user_id")).put("mobile", mobile)
                .put("nickname", mobile).put("password", SPUtils.md5WithAuthCode("123456"));
        // has_authed 2 is also the value the upload test waits for after a successful save, so it
        // marks an authenticated user.
        if (authed) user.put("has_authed", 2).put("realname", "李四").put("idcard", "110101199003074516");
        server.db.table("users").add(user);
        login(mobile);
        return user;
    }

    private static SPAuthActivity open() {
        return Robolectric.buildActivity(SPAuthActivity.class).setup().get();
    }

    @Test
    public void authenticatedUserSeesTheDetailReadOnly() throws Exception {
        addUser("13900000901", true);
        SPAuthActivity a = open();
        // The detail comes from the server on the main looper, so the test waits for it.
        waitFor(() -> text(a, R.id.et_name).equals("李四"));
        assertEquals("110101199003074516", text(a, R.id.et_card));
        assertEquals(View.GONE, a.findViewById(R.id.btn_save).getVisibility());
        // A hidden save button and an unfocusable name field together mean the detail cannot be
        // edited.
        assertFalse(a.findViewById(R.id.et_name).isFocusable());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the preview decodes the saved JPEG
    public void photoFromTheGalleryIsUploadedWithNameAndCard() throws Exception {
        JSONObject user = addUser("13900000902", false);
        // Grants storage writes and reports the storage as mounted, because the chosen photo is
        // saved to a file that the upload reads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SPAuthActivity a = open();
        a.findViewById(R.id.iv_card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto).performClick();
        // Choosing the gallery must start an activity for result with ACTION_PICK; the same intent
        // is passed to receiveResult below.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 8x8 PNG, so the native graphics mode can decode it for the preview.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(a.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // Returns the picked URI as the gallery result; the activity then reads the PNG registered
        // under that URI.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        ((EditText) a.findViewById(R.id.et_name)).setText("王五");
        ((EditText) a.findViewById(R.id.et_card)).setText("11010119900307451x");
        a.findViewById(R.id.btn_save).performClick();
        // Waiting for has_authed 2 covers the whole upload and save.
        waitFor(() -> user.optInt("has_authed") == 2);

        assertEquals("王五", user.getString("realname"));
        // The lowercase x typed above is stored upper-cased.
        assertEquals("11010119900307451X", user.getString("idcard"));
        JSONObject upload = server.db.find("uploads", "path", user.getString("idcard_img"));
        // The uploaded size equals the file at KEY_HEAD_PIC, which ties the upload to the saved
        // photo.
        assertEquals(new File(SPMobileConstants.KEY_HEAD_PIC).length(), upload.getLong("size"));
        waitFor(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void missingNameIsRefused() throws Exception {
        JSONObject user = addUser("13900000903", false);
        SPAuthActivity a = open();
        ((EditText) a.findViewById(R.id.et_card)).setText("110101199003074516");
        a.findViewById(R.id.btn_save).performClick();
        // No wait is needed, because the empty-name check answers at once.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // The row gains no realname, so nothing was saved.
        assertFalse(user.has("realname"));
    }
}
