/*
 * Checks the comment centre's two lists and the comment form. The first test builds a fresh user
 * with one received order straight into the server's tables, logs in with that user's token and
 * reads the comment counts from the user info. It then opens the centre with those counts as
 * extras. The second test comments on goods of order 7 through the form and checks the stored
 * comment row.
 */
package com.melrerel.mall.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.order.SPCommentCenterActivity;
import com.melrerel.mall.activity.person.order.SPOrderDetailActivity;
import com.melrerel.mall.activity.shop.SPCommentOrderActivity;
import com.melrerel.mall.global.SPMobileApplication;
import com.melrerel.mall.http.person.SPUserRequest;
import com.melrerel.mall.model.SPCommentData;
import com.melrerel.mall.model.person.SPUser;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class CommentTest extends OrderTestBase {

    /** The rows of the centre's list on this tab (the pager lays its pages side by side, the current one in view). */
    private static int rows(ViewPager pager, int tab) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() - pager.getScrollX() == (tab - pager.getCurrentItem()) * pager.getWidth()) {
                return ((SuperRefreshRecyclerView) page).getRecyclerView().getAdapter().getItemCount();
            }
        }
        return -1;
    }

    @Test
    public void commentCentreCountsItsListsAndOpensTheCommentForm() throws Exception {
        // a new user with one received order: two goods to comment on, one commented
        int userId = server.db.nextId("users", "user_id"), orderId = server.db.nextId("orders", "order_id");
        server.db.table("users").add(new JSONObject().put("user_id", userId).put("token", "comment-test-" + userId));
        JSONArray goods = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            // is_comment is i / 3 in integer division: 0 for goods 1 and 2 and 1 for goods 3.
            // rec_id is orderId * 10 + i, so order 12 gets 121, 122 and 123.
            goods.put(new JSONObject().put("rec_id", orderId * 10 + i).put("goods_id", i).put("goods_name", "商品" + i).put("is_comment", i / 3));
        }
        server.db.table("orders").add(new JSONObject().put("order_id", orderId).put("user_id", userId).put("order_status", 2)
                .put("products", goods));
        // The comment is tied to goods 3's rec_id, matching its is_comment of 1.
        server.db.table("comments").add(new JSONObject().put("comment_id", server.db.nextId("comments", "comment_id"))
                .put("user_id", userId).put("rec_id", orderId * 10 + 3).put("content", "做工不错"));
        SPUser login = new SPUser();
        login.setUserID(String.valueOf(userId));
        // Uses the same token as the users row, so the server finds this user.
        login.setToken("comment-test-" + userId);
        SPMobileApplication.getInstance().setLoginUser(login);

        SPUser[] user = new SPUser[1];
        // No failure listener is passed, so a failed request leaves the wait below without an end.
        SPUserRequest.getUserInfo((msg, u) -> user[0] = (SPUser) u, null);
        waitFor(() -> user[0] != null);
        int had = user[0].getCommentCount(), no = user[0].getUnCommentCount();
        Intent intent = new Intent().putExtra("had", had).putExtra("no", no).putExtra("serve", 0);
        SPCommentCenterActivity centre = Robolectric.buildActivity(SPCommentCenterActivity.class, intent).setup().get();
        ViewPager pager = centre.findViewById(R.id.order_view_pager);
        // Waits for tab 0 to show the commented count and tab 1 the uncommented count, and for the
        // comment text to appear.
        waitFor(() -> rows(pager, 0) == had && rows(pager, 1) == no && findText(decor(centre), "做工不错") != null);
        assertNotNull(findText(decor(centre), "待评价(" + no + ")"));
        click(decor(centre), "去评价");
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(SPCommentOrderActivity.class.getName(), next.getComponent().getClassName());
        // The form receives a serialized SPCommentData that carries the order id as a String.
        assertEquals(String.valueOf(orderId), ((SPCommentData) next.getSerializableExtra("comment")).getOrderId());
    }

    @Test
    public void commentsAProduct() throws Exception {
        // Reuses the detail opener from OrderDetailTest, which waits until the detail layout
        // shows.
        SPOrderDetailActivity detail = OrderDetailTest.openDetail(7);
        click(decor(detail), "评价");
        Intent next = shadowOf(detail).getNextStartedActivity();
        SPCommentOrderActivity form = Robolectric.buildActivity(SPCommentOrderActivity.class, next).setup().get();
        ((EditText) form.findViewById(R.id.comment_content_edtv)).setText("音质很好");
        View goodsStars = form.findViewById(R.id.comment_good_starv);
        // Clicks the third star of the goods rating only.
        goodsStars.findViewById(R.id.star3_imgv).performClick();
        int lit = 0;
        for (int id : new int[]{R.id.star1_imgv, R.id.star2_imgv, R.id.star3_imgv, R.id.star4_imgv, R.id.star5_imgv}) {
            // A star counts as lit when its drawable came from the checked icon; clicking star 3
            // must light stars 1 to 3.
            if (shadowOf(((ImageView) goodsStars.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.icon_start_checked_normal) lit++;
        }
        assertEquals("three stars for a rank of 3", 3, lit);
        form.findViewById(R.id.comment_submit_btn).performClick();
        // rec_id 8 is the goods line of order 7 that is being commented on.
        waitFor(() -> product(7, 8).optInt("is_comment") == 1);
        assertEquals(3, server.db.find("comments", "rec_id", 8).optInt("goods_rank"));
        assertEquals("音质很好", server.db.find("comments", "rec_id", 8).getString("content"));
        // Commenting leaves the order's status at 2.
        assertEquals(2, order(7).optInt("order_status"));
    }
}
