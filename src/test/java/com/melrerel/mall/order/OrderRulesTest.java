/*
 * Checks which actions the server's order detail allows at each status, and that cancelling a
 * shipped order fails with the server's message and leaves the order unchanged.
 */
package com.melrerel.mall.order;

import com.melrerel.mall.http.base.SPFailuredListener;
import com.melrerel.mall.http.person.SPPersonRequest;
import com.melrerel.mall.model.order.SPOrder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OrderRulesTest extends OrderTestBase {

    /**
     * No failure listener is passed, so a failed request leaves the wait without an end.
     */
    private static SPOrder detail(int orderId) {
        SPOrder[] order = new SPOrder[1];
        SPPersonRequest.getOrderDetailByID(String.valueOf(orderId), (msg, response) -> order[0] = (SPOrder) response, null);
        waitFor(() -> order[0] != null);
        return order[0];
    }

    /** pay, cancel, receive, shipping, cancel-info flags of the order */
    private static String flags(int orderId) {
        SPOrder o = detail(orderId);
        // The leading "" makes + join the five values as text rather than add them. For example
        // pay 1 and cancel 1 with the rest 0 give "11000".
        return "" + o.getPayBtn() + o.getCancelBtn() + o.getReceiveBtn() + o.getShippingBtn() + o.getCancelInfoBtn();
    }

    @Test
    public void eachStatusAllowsItsActions() {
        assertEquals("unpaid: pay or cancel", "11000", flags(1));
        assertEquals("paid: cancel (refund)", "01000", flags(4));
        assertEquals("shipped: receive, shipping", "00110", flags(6));
        assertEquals("cancelled: cancel info", "00001", flags(9));
        assertEquals("已完成", detail(8).getOrderStatusDesc());
    }

    @Test
    public void cancelOfAShippedOrderIsRefused() {
        String[] refused = new String[1];
        // No success listener is passed; only the refusal is expected.
        SPPersonRequest.cancelOrder("6", null, new SPFailuredListener() {
            @Override
            public void onRespone(String msg, int errorCode) {
                refused[0] = msg;
            }
        });
        waitFor(() -> refused[0] != null);
        assertEquals("订单已发货，不能取消", refused[0]);
        // The refused cancel leaves order 6 at status 1.
        assertEquals(1, order(6).optInt("order_status"));
    }
}
