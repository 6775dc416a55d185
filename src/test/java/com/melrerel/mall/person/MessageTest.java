/*
 * Covers the message screens against the server's messages table: the message centre, the list of
 * one kind, a message's detail, the settings list that opens a kind, and the push list. Each test
 * first logs in a fresh user with loginNewUser, so only the messages it adds with addMessage show
 * up. Screens are built from the intent the previous screen started, following the path a user
 * takes, and the server rows are checked after each action that changes them.
 */
package com.melrerel.mall.person;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.common.SPPushMessageListActivity;
import com.melrerel.mall.activity.person.user.SPMessageCenterActivityNew;
import com.melrerel.mall.activity.person.user.SPMessageDetailActivity;
import com.melrerel.mall.activity.person.user.SPMessageListActivity;
import com.melrerel.mall.activity.person.user.SPMessageNoticeActivity;
import com.melrerel.mall.activity.person.user.SPMessageSettingsActivity;
import com.melrerel.mall.http.base.SPJsonUtil;
import com.melrerel.mall.model.SPMessageNotice;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends PersonTestBase {

    /**
     * Lists on these screens sit inside SuperRefreshRecyclerView; the inner RecyclerView holds the
     * adapter and view holders.
     */
    private static RecyclerView list(View root) {
        return ((SuperRefreshRecyclerView) root.findViewById(R.id.super_recycler_view)).getRecyclerView();
    }

    @Test
    public void centreListDetailMarksReadAndClears() throws Exception {
        JSONObject user = loginNewUser();
        // One read and one unread notice plus one activity message: the notice row must then
        // report exactly one unread.
        int read = addMessage(user, 0, "旧通知", 1);
        int unread = addMessage(user, 0, "新通知", 0);
        addMessage(user, 1, "活动", 0);

        SPMessageCenterActivityNew centre = Robolectric.buildActivity(SPMessageCenterActivityNew.class).setup().get();
        // Besides the three items, waits for position 0 to have a bound view holder so there is a
        // view to click.
        waitFor(() -> list(centre.getWindow().getDecorView()).getAdapter().getItemCount() == 3
                && list(centre.getWindow().getDecorView()).findViewHolderForAdapterPosition(0) != null);
        list(centre.getWindow().getDecorView()).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = started(centre);
        SPMessageNotice notice = (SPMessageNotice) intent.getSerializableExtra("message");
        assertEquals(0, notice.getType());
        // Of the two category 0 messages only the one added with isSee 0 counts, giving 1.
        assertEquals(1, notice.getNoRead());

        SPMessageListActivity messages = Robolectric.buildActivity(SPMessageListActivity.class, intent).setup().get();
        View root = messages.getWindow().getDecorView();
        // Both titles must show before clicking, so the row lookup below cannot miss.
        waitFor(() -> findText(root, "新通知") != null && findText(root, "旧通知") != null);
        ((View) findText(root, "新通知").getParent().getParent()).performClick();
        // Opening the unread message must mark it seen on the server (is_see 1).
        waitFor(() -> server.db.find("messages", "rec_id", unread).optInt("is_see") == 1);
        Intent detailIntent = started(messages);
        assertEquals(String.valueOf(unread), detailIntent.getStringExtra("rec_id"));
        SPMessageDetailActivity detail = Robolectric.buildActivity(SPMessageDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> "新通知".equals(text(detail.getWindow().getDecorView(), R.id.message_title)));
        assertEquals("新通知内容", text(detail.getWindow().getDecorView(), R.id.message_content));

        // Clears the list through the still-live list screen; the positive button confirms the
        // dialog it raises.
        findText(root, "清空").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> root.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        // The read notice is gone from the server too, not only from the screen.
        assertEquals(null, server.db.find("messages", "rec_id", read));
        // Three messages were added and the two notices cleared, so only the activity message
        // (category 1) remains.
        assertEquals(1, server.db.where("messages", m -> m.optInt("user_id") == user.optInt("user_id")).size());
    }

    @Test
    public void moreAfterAnEmptyFirstPageAndRowsShowOnlyTheirOwnTexts() throws Exception {
        JSONObject user = loginNewUser();
        // Builds the extra the centre would pass, a notice of type 0, without going through the
        // centre.
        Intent intent = new Intent().putExtra("message", SPJsonUtil.fromJson(new JSONObject().put("type", 0), SPMessageNotice.class));
        SPMessageListActivity messages = Robolectric.buildActivity(SPMessageListActivity.class, intent).setup().get();
        View root = messages.getWindow().getDecorView();
        // The first page loads empty, before any message exists.
        waitFor(() -> root.findViewById(R.id.empty_layout).isShown());
        // Eleven messages are added only after the empty first page, so the next load-more asks
        // for page two.
        for (int i = 0; i < 11; i++) addMessage(user, 0, "通知" + i, 0);
        messages.onLoadMore();
        RecyclerView rows = list(root);
        // With ten rows per page, page two holds only the eleventh message, so one row arrives.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);

        // A twelfth message with empty title, time and content; the refresh below puts it first.
        server.db.find("messages", "rec_id", addMessage(user, 0, "", 0)).put("send_time_text", "").put("message_content", "");
        messages.onRefresh();
        // Refresh goes back to page one: ten of the twelve messages.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 1);
        // Binding row 1 first fills the view with texts; rebinding it to the empty message at 0
        // must overwrite them all, so the concatenation stays empty.
        rows.getAdapter().bindViewHolder(row, 0); // the view reused for the message without texts
        assertEquals("", text(row.itemView, R.id.message_title) + text(row.itemView, R.id.message_time) + text(row.itemView, R.id.message_content));
    }

    @Test
    public void settingsRowOpensThatKindOfMessages() throws Exception {
        JSONObject user = loginNewUser();
        // One category 1 message, which the activity screen must list.
        addMessage(user, 1, "秒杀活动", 0);
        SPMessageSettingsActivity settings = Robolectric.buildActivity(SPMessageSettingsActivity.class).setup().get();
        ListView rows = settings.findViewById(R.id.message_settings_lstv);
        // The settings list has three rows.
        assertEquals(3, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(1);
        Intent intent = started(settings);
        // Clicking row 1 passes its position as fragmentIndex, choosing which kind of message the
        // next screen opens.
        assertEquals(1, intent.getIntExtra("fragmentIndex", -1));

        SPMessageNoticeActivity notices = Robolectric.buildActivity(SPMessageNoticeActivity.class, intent).setup().get();
        View root = notices.getWindow().getDecorView();
        // The heading shows as soon as the screen is set up, while the message itself arrives from
        // the server later.
        assertTrue(findText(root, "活动消息") != null);
        waitFor(() -> findText(root, "秒杀活动") != null);
    }

    @Test
    public void pushListShowsNoticesAndOpensOne() throws Exception {
        JSONObject user = loginNewUser();
        addMessage(user, 0, "推送一", 0);
        int newest = addMessage(user, 0, "推送二", 0);
        SPPushMessageListActivity push = Robolectric.buildActivity(SPPushMessageListActivity.class).setup().get();
        ListView rows = push.findViewById(R.id.push_message_lstv);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Rows are newest first: the second message added comes at position 0.
        assertTrue(rows.getAdapter().getItem(0).toString().startsWith("推送二"));
        shadowOf(rows).performItemClick(0);
        // The clicked row's rec_id reaches the next screen as a string.
        assertEquals(String.valueOf(newest), started(push).getStringExtra("rec_id"));
    }
}
