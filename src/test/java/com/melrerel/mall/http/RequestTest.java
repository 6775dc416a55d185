/*
 * Calls the request classes directly against the test server and records each callback's result in
 * the answer array. Each test waits until the slot it watches is set. The failure listener from
 * failure() fills slot 0 with the message and slot 1 with the code, while the success lambdas
 * write a single slot. JUnit makes a new instance for each test method, so both slots start null
 * every time.
 */
package com.melrerel.mall.http;

import com.melrerel.mall.MallTestBase;
import com.melrerel.mall.common.SPDataAsyncManager;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.http.person.SPWalletRequest;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.model.person.Wallet;
import com.melrerel.mall.utils.SPServerUtils;
import com.melrerel.mall.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RequestTest extends MallTestBase {

    /**
     * Slot 0 and slot 1 are shared by the success and failure callbacks; which one fills which
     * slot differs per test.
     */
    private final Object[] answer = new Object[2];

    private SPFailuredListener failure() {
        return new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                answer[0] = msg;
                answer[1] = errorCode;
            }
        };
    }

    @Test
    public void failureStatusReachesTheFailureListenerWithItsMessage() {
        // The success lambda also writes slot 1, so the wait ends on either path. Only the failure
        // path puts an Integer code there, which the code ≤ 0 check needs.
        SPUserRequest.doLogin("13800138000", "wrong", (msg, r) -> answer[1] = r, failure());
        waitFor(() -> answer[1] != null);
        assertTrue(answer[1] instanceof Integer && (int) answer[1] <= 0);
        assertTrue(String.valueOf(answer[0]).length() > 0);
    }

    @Test
    public void missingTokenIsTheExpiredTokenStatus() {
        // Clears the logged-in user so the request goes out without a token.
        SPMobileApplication.getInstance().exitLogin();
        SPUserRequest.getUserInfo((msg, r) -> answer[1] = r, failure());
        waitFor(() -> answer[1] != null);
        assertTrue(SPUtils.isTokenExpire((Integer) answer[1]));
    }

    @Test
    public void bothKindsOfModelAreMapped() throws Exception {
        // The password goes through md5WithAuthCode, as the server expects; the raw text "wrong"
        // above does not.
        SPUserRequest.doLogin("13800138000", SPUtils.md5WithAuthCode("123456"), (msg, r) -> answer[0] = r, failure());
        waitFor(() -> answer[0] != null);
        SPUser user = (SPUser) answer[0];
        assertEquals("测试用户", user.getNickName()); // SPModel: the nickName <- nickname pair
        // Storing the user makes the wallet request go out as this user.
        SPMobileApplication.getInstance().setLoginUser(user);
        SPWalletRequest.getWallet((msg, r) -> answer[1] = r, failure());
        waitFor(() -> answer[1] != null);
        // The expected value is read from the server's users row for id 1, not written as a
        // constant.
        assertEquals(server.db.find("users", "user_id", 1).getString("JKbean"), ((Wallet) answer[1]).getJKbean()); // plain model: by field name
    }

    @Test
    public void settingsAreSyncedFromTheServer() {
        SPDataAsyncManager.getInstance(RuntimeEnvironment.getApplication()).startSyncData();
        // Passes once the service phone held by SPServerUtils equals the server's setting.
        waitFor(() -> "400-123-4567".equals(SPServerUtils.getServicePhone()));
    }
}
