/*
 * Binds SPGroupOrderActivity's six status TextViews and its SuperRefreshRecyclerView by resource
 * ID, throwing on a missing or mistyped view, and unbind sets all seven fields back to null. A
 * binding can be unbound only once.
 */
package com.melrerel.mall.activity.person.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPGroupOrderActivity_ViewBinding implements Unbinder {
  private SPGroupOrderActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set.
   */
  public SPGroupOrderActivity_ViewBinding(SPGroupOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPGroupOrderActivity_ViewBinding(SPGroupOrderActivity target, View source) {
    this.target = target;

    // Each tab field maps to its own text ID in the layout; renaming one of those IDs makes
    // binding throw here.
    target.allOrder = Utils.findRequiredViewAsType(source, R.id.all_order_txt, "field 'allOrder'", TextView.class);
    target.waitPay = Utils.findRequiredViewAsType(source, R.id.wait_pay_txt, "field 'waitPay'", TextView.class);
    target.waitGroup = Utils.findRequiredViewAsType(source, R.id.wait_group_txt, "field 'waitGroup'", TextView.class);
    target.waitSend = Utils.findRequiredViewAsType(source, R.id.wait_send_txt, "field 'waitSend'", TextView.class);
    target.waitRecevice = Utils.findRequiredViewAsType(source, R.id.wait_recevice_txt, "field 'waitRecevice'", TextView.class);
    target.hasDone = Utils.findRequiredViewAsType(source, R.id.has_done_txt, "field 'hasDone'", TextView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recyclerview, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    // A cleared target means unbind already ran, so the second call throws.
    SPGroupOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allOrder = null;
    target.waitPay = null;
    target.waitGroup = null;
    target.waitSend = null;
    target.waitRecevice = null;
    target.hasDone = null;
    target.refreshRecyclerView = null;
  }
}
