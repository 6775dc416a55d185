/*
 * Connects SPSelfLiftOrderListActivity's five status tabs and refresh list to layout views by id,
 * and nulls those fields again on unbind. The one-argument constructor searches the activity's
 * decor view, so setContentView must already have run. Every lookup is required, so a missing id
 * or a view of the wrong type fails at bind time.
 */
package com.melrerel.mall.activity.person.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPSelfLiftOrderListActivity_ViewBinding implements Unbinder {
  private SPSelfLiftOrderListActivity target;

  public SPSelfLiftOrderListActivity_ViewBinding(SPSelfLiftOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view holding the same ids can be searched through this constructor.
   */
  public SPSelfLiftOrderListActivity_ViewBinding(SPSelfLiftOrderListActivity target, View source) {
    this.target = target;

    target.statusAllTv = Utils.findRequiredViewAsType(source, R.id.status_all_tv, "field 'statusAllTv'", TextView.class);
    target.statusPayTv = Utils.findRequiredViewAsType(source, R.id.status_pay_tv, "field 'statusPayTv'", TextView.class);
    target.statusSendTv = Utils.findRequiredViewAsType(source, R.id.status_send_tv, "field 'statusSendTv'", TextView.class);
    target.statusReceiveTv = Utils.findRequiredViewAsType(source, R.id.status_receive_tv, "field 'statusReceiveTv'", TextView.class);
    target.statusFinishTv = Utils.findRequiredViewAsType(source, R.id.status_finish_tv, "field 'statusFinishTv'", TextView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recycler_view, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    SPSelfLiftOrderListActivity target = this.target;
    // A second unbind throws, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusAllTv = null;
    target.statusPayTv = null;
    target.statusSendTv = null;
    target.statusReceiveTv = null;
    target.statusFinishTv = null;
    target.refreshRecyclerView = null;
  }
}
