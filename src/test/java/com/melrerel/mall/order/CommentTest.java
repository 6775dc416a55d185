package com.melrerel.mall.order;

import android.content.Intent;
import android.widget.EditText;

import com.melrerel.mall.R;
import com.melrerel.mall.activity.person.order.SPCommentCenterActivity;
import com.melrerel.mall.activity.person.order.SPOrderDetailActivity;
import com.melrerel.mall.activity.shop.SPCommentOrderActivity;
import com.melrerel.mall.model.SPCommentData;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class CommentTest extends OrderTestBase {

    @Test
    public void commentCentreOpensTheCommentForm() {
        Intent intent = new Intent().putExtra("had", 1).putExtra("no", 2).putExtra("serve", 0);
        SPCommentCenterActivity centre = Robolectric.buildActivity(SPCommentCenterActivity.class, intent).setup().get();
        assertNotNull(findText(decor(centre), "待评价(2)"));
        click(decor(centre), "去评价");
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(SPCommentOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", ((SPCommentData) next.getSerializableExtra("comment")).getOrderId());
    }

    @Test
    public void commentsAProduct() throws Exception {
        SPOrderDetailActivity detail = OrderDetailTest.openDetail(7);
        click(decor(detail), "评价");
        Intent next = shadowOf(detail).getNextStartedActivity();
        SPCommentOrderActivity form = Robolectric.buildActivity(SPCommentOrderActivity.class, next).setup().get();
        ((EditText) form.findViewById(R.id.comment_content_edtv)).setText("音质很好");
        form.findViewById(R.id.comment_submit_btn).performClick();
        waitFor(() -> product(7, 8).optInt("is_comment") == 1);
        assertEquals("音质很好", server.db.find("comments", "rec_id", 8).getString("content"));
        assertEquals(2, order(7).optInt("order_status"));
    }
}
