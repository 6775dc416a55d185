/*
 * Checks SPLoginActivity with the seeded account 13800138000 and password 123456. A good login
 * stores the user and the server's token, while a bad password, an empty field or a missing
 * agreement is refused with a toast. The login also survives the application being created again,
 * and the settings screen logs out.
 */
package com.melrerel.mall.user;

import android.content.Intent;
import android.widget.EditText;

import com.melrerel.mall.MallTestBase;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.SPSettingListActivity;
import com.melrerel.mall.activity.person.user.SPLoginActivity;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.model.person.SPUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class LoginTest extends MallTestBase {

    /**
     * Every login screen opened here is marked as coming from Home, and both fields are filled
     * before any button is pressed.
     */
    private SPLoginActivity openLogin(String mobile, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPLoginActivity.class).putExtra("from", "Home");
        SPLoginActivity login = Robolectric.buildActivity(SPLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.edit_phone_num)).setText(mobile);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        return login;
    }

    @Test
    public void loginWithTheTestAccountStoresUserAndToken() {
        SPLoginActivity login = openLogin("13800138000", "123456");
        // newInstance returns this very activity.
        assertEquals(login, SPLoginActivity.newInstance());
        login.findViewById(R.id.agree_btn).performClick();
        login.findViewById(R.id.btn_login).performClick();
        // Finishing is the sign of success, and the user and token are read only after it.
        waitFor(login::isFinishing);

        SPUser user = SPMobileApplication.getInstance().getLoginUser();
        assertEquals("测试用户", user.getNickName());
        assertFalse(user.getToken().isEmpty());
        // The app's token must equal the one the server stored on the user row.
        assertEquals(server.db.find("users", "mobile", "13800138000").optString("token"), user.getToken());
    }

    @Test
    public void wrongPasswordIsRefused() {
        SPLoginActivity login = openLogin("13800138000", "654321");
        login.findViewById(R.id.agree_btn).performClick();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login keeps the screen open and stores no user.
        assertFalse(login.isFinishing());
        assertFalse(SPMobileApplication.getInstance().isLogined());
    }

    @Test
    public void emptyFieldsAndMissingAgreementAreRefused() {
        // The checks run in order: empty phone, then empty password, then the unticked agreement,
        // and each one stops the login with its own toast.
        SPLoginActivity login = openLogin("", "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edit_phone_num)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edit_password)).setText("");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // agree_btn is never clicked in this test, so valid fields still stop here.
        assertEquals("请先同意协议", ShadowToast.getTextOfLatestToast());
        assertFalse(SPMobileApplication.getInstance().isLogined());
    }

    @Test
    public void loginIsKeptAcrossARestart() {
        login("13800138000");
        SPUser before = SPMobileApplication.getInstance().getLoginUser();

        // Running onCreate again makes the app load the saved user anew, giving a different object
        // with the same token.
        SPMobileApplication.getInstance().onCreate();

        SPUser after = SPMobileApplication.getInstance().getLoginUser();
        assertNotNull(after);
        assertNotSame(before, after);
        assertEquals(before.getToken(), after.getToken());
    }

    @Test
    public void logoutFromTheSettings() {
        login("13800138000");
        SPSettingListActivity settings = Robolectric.buildActivity(SPSettingListActivity.class).setup().get();
        // Exit logs out and finishes the settings screen at once, so no wait is needed.
        settings.findViewById(R.id.exit_btn).performClick();
        assertFalse(SPMobileApplication.getInstance().isLogined());
        assertTrue(settings.isFinishing());
    }
}
