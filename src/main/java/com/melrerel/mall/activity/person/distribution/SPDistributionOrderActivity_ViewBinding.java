/*
 * Binds the three status tab text views and the refreshable recycler view of
 * SPDistributionOrderActivity by layout id, and sets them back to null on unbind. The constructor
 * without a root searches the window's decor view. Each lookup fails, naming its field, when the
 * id is missing or the view has another type. A second unbind throws because the target is already
 * cleared.
 */
package com.melrerel.mall.activity.person.distribution;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPDistributionOrderActivity_ViewBinding implements Unbinder {
  private SPDistributionOrderActivity target;

  public SPDistributionOrderActivity_ViewBinding(SPDistributionOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPDistributionOrderActivity_ViewBinding(SPDistributionOrderActivity target, View source) {
    this.target = target;

    target.nopayTxt = Utils.findRequiredViewAsType(source, R.id.no_pay_txt, "field 'nopayTxt'", TextView.class);
    target.payTxt = Utils.findRequiredViewAsType(source, R.id.pay_txt, "field 'payTxt'", TextView.class);
    target.doneTxt = Utils.findRequiredViewAsType(source, R.id.done_txt, "field 'doneTxt'", TextView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recyclerview, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    SPDistributionOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any later unbind call fail at the check above.
    this.target = null;

    target.nopayTxt = null;
    target.payTxt = null;
    target.doneTxt = null;
    target.refreshRecyclerView = null;
  }
}
