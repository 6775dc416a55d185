/*
 * Drives the account screens by typing into their fields and clicking their buttons, then checks
 * both the users table in server.db and the app's logged-in SPUser. addUser inserts a user whose
 * password is md5WithAuthCode of 123456 and whose nickname is the mobile, and several tests log
 * that user in first. The picture code is read from the tag of txt_rand_code and the SMS code from
 * the sms table, so each flow can pass its checks. Finishing of the activity is the usual sign
 * that a flow succeeded.
 */
package com.melrerel.mall.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melrerel.mall.MallTestBase;
import com.melrerel.mall.R;
import com.melrerel.mall.SPMainActivity;
import com.melrerel.mall.activity.person.user.SPBindAccountActivity;
import com.melrerel.mall.activity.person.user.SPChangeMobileActivity;
import com.melrerel.mall.activity.person.user.SPChangeNickNameActivity;
import com.melrerel.mall.activity.person.user.SPFindPasswordActivity;
import com.melrerel.mall.activity.person.user.SPLoginActivity;
import com.melrerel.mall.activity.person.user.SPModifyPasswordActivity;
import com.melrerel.mall.activity.person.user.SPPayPwdActivity;
import com.melrerel.mall.activity.person.user.SPRegisterActivity;
import com.melrerel.mall.activity.person.user.SPUserDetailsActivity;
import com.melrerel.mall.activity.person.user.SPUserGenderActivity;
import com.melrerel.mall.fragment.SPPersonFragment;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The account screens against the server stand-in; each changing test uses its own new user. */
public class AccountTest extends MallTestBase {

    private static String addUser(String mobile) throws Exception {
        // nextId gives a user_id for the new row; the password is stored hashed the same way the
        // assertions hash their expected passwords.
        server.db.table("users").add(new JSONObject().put("user_id", server.db.nextId("users", "user_id"))
                .put("mobile", mobile).put("nickname", mobile).put("password", SPUtils.md5WithAuthCode("123456")));
        return mobile;
    }

    private static JSONObject row(String mobile) {
        return server.db.find("users", "mobile", mobile);
    }

    /** The SMS code the server kept for the mobile. */
    private static String smsCode(String mobile) throws Exception {
        // The code row appears only after the app's send request is answered, so this polls before
        // reading it.
        waitFor(() -> server.db.find("sms", "mobile", mobile) != null);
        return server.db.find("sms", "mobile", mobile).getString("code");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String picCode(Activity a) {
        // The screen keeps the answer to its picture code as the tag of txt_rand_code, and the
        // tests type it back in.
        return (String) a.findViewById(R.id.txt_rand_code).getTag();
    }

    @Test
    public void registerWithSmsCodeLogsIn() throws Exception {
        SPRegisterActivity a = Robolectric.buildActivity(SPRegisterActivity.class).setup().get();
        type(a, R.id.phone_num_edtv, "13900000001");
        type(a, R.id.edit_pic_code, picCode(a));
        click(a, R.id.send_code_btn);
        type(a, R.id.check_code_edtv, smsCode("13900000001"));
        // The send button turns disabled once a code has been sent, and the test waits for that
        // before going on.
        waitFor(() -> !a.findViewById(R.id.send_code_btn).isEnabled());
        type(a, R.id.password_edtv, "abcdef");
        type(a, R.id.repassword_edtv, "abcdef");
        // The recommender's mobile 13800138000 belongs to the account with user_id 1, so the new
        // row's first_leader must be 1.
        type(a, R.id.et_recommend, "13800138000");
        click(a, R.id.agree_btn);
        click(a, R.id.submit_btn);
        waitFor(a::isFinishing);

        assertEquals("13900000001", SPMobileApplication.getInstance().getLoginUser().getMobile());
        assertEquals(SPUtils.md5WithAuthCode("abcdef"), row("13900000001").getString("password"));
        assertEquals(1, row("13900000001").getInt("first_leader"));

        SPPersonFragment.mFragment = null; // the shared instance belongs to an earlier test's activity
        // selectIndex 3 opens the tab whose views show the star grade and points read below.
        View mine = Robolectric.buildActivity(SPMainActivity.class, new Intent().putExtra("selectIndex", 3)).setup().get()
                .getWindow().getDecorView();
        // A new user has zero stars over zero days and 0.00 points.
        waitFor(() -> "星级：0星(0天)".equals(text(mine, R.id.stars_grade_txtv)));
        assertEquals("0.00", text(mine, R.id.person_point_txtv));
    }

    @Test
    public void findPasswordInThreeSteps() throws Exception {
        String mobile = addUser("13900000002");
        SPFindPasswordActivity a = Robolectric.buildActivity(SPFindPasswordActivity.class).setup().get();
        type(a, R.id.account_name, mobile);
        type(a, R.id.check_code_edtv, picCode(a));
        click(a, R.id.btn_first_next);
        // Step one, the account name plus the picture code, reveals layout_second; step two, the
        // SMS code, reveals layout_third, where the new password is set.
        waitFor(() -> a.findViewById(R.id.layout_second).getVisibility() == View.VISIBLE);
        click(a, R.id.btn_verification_code);
        type(a, R.id.edit_verification_code, smsCode(mobile));
        click(a, R.id.btn_second_next);
        waitFor(() -> a.findViewById(R.id.layout_third).getVisibility() == View.VISIBLE);
        type(a, R.id.txt_new_pwd, "abcdef");
        click(a, R.id.btn_done);
        waitFor(a::isFinishing);

        assertEquals(SPUtils.md5WithAuthCode("abcdef"), row(mobile).getString("password"));
    }

    @Test
    public void changePassword() throws Exception {
        login(addUser("13900000003"));
        SPModifyPasswordActivity a = Robolectric.buildActivity(SPModifyPasswordActivity.class).setup().get();
        // 123456 is the password that addUser gave this user.
        type(a, R.id.old_password_edtv, "123456");
        type(a, R.id.password_edtv, "abcdef");
        type(a, R.id.repassword_edtv, "abcdef");
        click(a, R.id.ok_btn);
        waitFor(a::isFinishing);

        assertEquals(SPUtils.md5WithAuthCode("abcdef"), row("13900000003").getString("password"));
    }

    @Test
    public void changeMobileWithCodeSentToTheNewNumber() throws Exception {
        login(addUser("13900000004"));
        SPChangeMobileActivity a = Robolectric.buildActivity(SPChangeMobileActivity.class).setup().get();
        type(a, R.id.txt_phone_number, "13900000005");
        type(a, R.id.edit_pic_code, picCode(a));
        // The code is sent to the new number, so smsCode reads it under 13900000005, not the old
        // mobile.
        click(a, R.id.btn_verification_code);
        type(a, R.id.edit_verification_code, smsCode("13900000005"));
        click(a, R.id.btn_submit);
        waitFor(a::isFinishing);

        // A row found under the new mobile shows the change reached the server.
        assertNotNull(row("13900000005"));
    }

    @Test
    public void changeNickname() throws Exception {
        login(addUser("13900000006"));
        SPChangeNickNameActivity a = Robolectric.buildActivity(SPChangeNickNameActivity.class).setup().get();
        // The field starts with the current nickname, which addUser set to the mobile.
        assertEquals("13900000006", ((EditText) a.findViewById(R.id.ed_nickname)).getText().toString());
        type(a, R.id.ed_nickname, "新昵称");
        click(a, R.id.ok_btn);
        waitFor(a::isFinishing);

        assertEquals("新昵称", row("13900000006").getString("nickname"));
        assertEquals("新昵称", SPMobileApplication.getInstance().getLoginUser().getNickName());
    }

    @Test
    public void chooseGender() throws Exception {
        login(addUser("13900000007"));
        SPUserGenderActivity a = Robolectric.buildActivity(SPUserGenderActivity.class).setup().get();
        // One tap on the female button saves and finishes the screen; the server row and the app's
        // user both hold sex 2.
        click(a, R.id.rad_female);
        waitFor(a::isFinishing);

        assertEquals(2, row("13900000007").getInt("sex"));
        assertEquals(2, SPMobileApplication.getInstance().getLoginUser().getSex());
    }

    @Test
    public void setPayPasswordAfterSmsCheck() throws Exception {
        String mobile = addUser("13900000008");
        login(mobile);
        // The screen takes the mobile as value and type 1, and the SMS code goes to that mobile.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPPayPwdActivity.class)
                .putExtra("value", mobile).putExtra("type", 1);
        SPPayPwdActivity a = Robolectric.buildActivity(SPPayPwdActivity.class, intent).setup().get();
        type(a, R.id.edit_pic_code, picCode(a));
        click(a, R.id.btn_verification_code);
        type(a, R.id.edit_verification_code, smsCode(mobile));
        // ok_btn is clicked twice: this first tap checks the SMS code and shows pwd_layout, and
        // the second tap saves the pay password.
        click(a, R.id.ok_btn);
        waitFor(() -> a.findViewById(R.id.pwd_layout).getVisibility() == View.VISIBLE);
        type(a, R.id.ed_pwd, "112233");
        type(a, R.id.ed_pwd_again, "112233");
        click(a, R.id.ok_btn);
        waitFor(a::isFinishing);

        // The pay password is stored hashed with md5WithAuthCode, like the login password.
        assertEquals(SPUtils.md5WithAuthCode("112233"), row(mobile).getString("paypwd"));
    }

    @Test
    public void bindAWeChatSignInToANewAccount() throws Exception {
        // The extras mimic a WeChat sign-in: source wx, the WeChat nickname and an empty avatar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPBindAccountActivity.class)
                .putExtra("from", "wx").putExtra("nickName", "微信用户").putExtra("headPic", "");
        SPBindAccountActivity a = Robolectric.buildActivity(SPBindAccountActivity.class, intent).setup().get();
        // regist_btn switches the screen to the form for a new account rather than binding an
        // existing one.
        click(a, R.id.regist_btn);
        type(a, R.id.regist_mobile_et, "13900000009");
        click(a, R.id.regist_send_code_btn);
        type(a, R.id.regist_code_et, smsCode("13900000009"));
        type(a, R.id.regist_pwd_et, "abcdef");
        click(a, R.id.agree_img);
        click(a, R.id.bind_btn);
        // Waits on the login state rather than on finishing, since success shows as the app
        // holding a user.
        waitFor(() -> SPMobileApplication.getInstance().isLogined());

        SPUser user = SPMobileApplication.getInstance().getLoginUser();
        // The new account takes its nickname from the WeChat extras.
        assertEquals("微信用户", user.getNickName());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SPMainActivity.class.getName(), next.getComponent().getClassName());
        // After binding, the app opens the main screen on tab 3.
        assertEquals(3, next.getIntExtra("selectIndex", 0));
    }

    @Test
    public void expiredTokenLeadsToTheLoginPage() throws Exception {
        login(addUser("13900000010"));
        // Removing token from the row that find returns changes the server's data, so the token
        // the app holds no longer matches.
        row("13900000010").remove("token");
        SPUserDetailsActivity a = Robolectric.buildActivity(SPUserDetailsActivity.class).setup().get();
        // The user details request is refused, which logs the app out and finishes the screen.
        waitFor(a::isFinishing);

        assertFalse(SPMobileApplication.getInstance().isLogined());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SPLoginActivity.class.getName(), next.getComponent().getClassName());
        // The login page is told that it was opened from UserDetails.
        assertEquals("UserDetails", next.getStringExtra("from"));
    }
}
