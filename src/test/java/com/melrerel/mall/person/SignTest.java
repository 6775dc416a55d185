/*
 * Runs one sign-in through the sign screen and then through direct requests. Once the progress
 * text and a fully laid-out calendar grid show, a tap signs in, adds 5 points and writes one
 * sign_log row. A second tap, and a direct sign request for today, must both be refused. Last, the
 * sign info from the server must survive Java serialization.
 */
package com.melrerel.mall.person;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.loopj.android.http.RequestParams;
import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.user.SPUserSignActivity;
import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.SPSignData;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SignTest extends PersonTestBase {

    @Test
    public void signsInAfterTheAdOnceADay() throws Exception {
        forgetLastClicks(); // kept from earlier tests' clocks
        JSONObject user = loginNewUser();
        SPUserSignActivity sign = Robolectric.buildActivity(SPUserSignActivity.class).setup().get();
        View root = sign.getWindow().getDecorView();
        waitFor(() -> "完成进度0/1".equals(text(root, R.id.sign_integral_tv)));
        // The calendar grid has no id; it is the third child of sign_date_view.
        GridView days = (GridView) ((ViewGroup) root.findViewById(R.id.sign_date_view)).getChildAt(2);
        // Cells are 40dp, converted to pixels with the screen density.
        int cell = Math.round(40 * sign.getResources().getDisplayMetrics().density);
        // At least 28 cells (four weeks), each one cell high, in a grid at least four cells tall,
        // means the calendar is laid out and not empty.
        waitFor(() -> days.getChildCount() >= 28 && days.getChildAt(0).getHeight() == cell && days.getHeight() >= 4 * cell);

        root.findViewById(R.id.sign_ll).performClick();
        waitFor(() -> "已完成签到".equals(text(root, R.id.sign_integral_tv)));
        assertEquals("签到成功\n获得5积分", ShadowToast.getTextOfLatestToast());
        // The row returned by loginNewUser is the object stored in the users table, so the
        // server's change shows here: 10 seeded points plus 5 gives 15.
        assertEquals(15, user.getInt("pay_points"));
        // Exactly one log row for this user, so the sign was stored once.
        assertEquals(1, server.db.where("sign_log", r -> r.optInt("user_id") == user.optInt("user_id")).size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the double-click guard
        root.findViewById(R.id.sign_ll).performClick();
        // The second tap is refused by the screen with a toast.
        assertEquals("您今天已经签过到了哦~", ShadowToast.getTextOfLatestToast());

        // One-element arrays let the listeners below set results from inside lambdas.
        String[] refused = {null};
        RequestParams params = new RequestParams();
        params.put("date", LocalDate.now().toString());
        // Success stores a marker text, so a wrongly accepted second sign fails the message check
        // below.
        SPUserRequest.getUserSign(params, (msg, r) -> refused[0] = "signed twice", new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                refused[0] = msg;
            }
        });
        waitFor(() -> refused[0] != null);
        // The server refuses a second sign for the same date with its own message.
        assertEquals("您今天已经签过到了", refused[0]);

        SPSignData[] info = {null}; // its info and config came as JSON objects; it still serializes
        SPUserRequest.getUserSignInfo((msg, data) -> info[0] = (SPSignData) data, null);
        waitFor(() -> info[0] != null);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(info[0]);
        SPSignData copy = (SPSignData) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The copy read back from the bytes must give the same getStr() as the original.
        assertEquals(info[0].getStr(), copy.getStr());
    }
}
