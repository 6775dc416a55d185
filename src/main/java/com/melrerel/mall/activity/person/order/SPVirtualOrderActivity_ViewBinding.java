/*
 * Connects SPVirtualOrderActivity's four filter labels and its refresh list to layout views by id,
 * and nulls them on unbind. The list uses the id super_recyclerview, which differs from the
 * self-lift screen's super_recycler_view, so each layout needs its own name.
 */
package com.melrerel.mall.activity.person.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPVirtualOrderActivity_ViewBinding implements Unbinder {
  private SPVirtualOrderActivity target;

  public SPVirtualOrderActivity_ViewBinding(SPVirtualOrderActivity target) {
    // The decor view serves as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SPVirtualOrderActivity_ViewBinding(SPVirtualOrderActivity target, View source) {
    this.target = target;

    target.allOrder = Utils.findRequiredViewAsType(source, R.id.all_order_txt, "field 'allOrder'", TextView.class);
    target.waitPay = Utils.findRequiredViewAsType(source, R.id.wait_pay_txt, "field 'waitPay'", TextView.class);
    target.hasPaid = Utils.findRequiredViewAsType(source, R.id.has_paid_txt, "field 'hasPaid'", TextView.class);
    target.hasDone = Utils.findRequiredViewAsType(source, R.id.has_done_txt, "field 'hasDone'", TextView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recyclerview, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    SPVirtualOrderActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allOrder = null;
    target.waitPay = null;
    target.hasPaid = null;
    target.hasDone = null;
    target.refreshRecyclerView = null;
  }
}
