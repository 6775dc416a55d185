/*
 * Binds the address list screen's refreshable list and empty view into the activity, and routes
 * debounced clicks on the add-address button to onViewClick. unbind clears these fields and the
 * listener, and a second call throws.
 */
package com.melrerel.mall.activity.person.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPConsigneeAddressListActivity_ViewBinding implements Unbinder {
  private SPConsigneeAddressListActivity target;

  private View view7f09005b;

  public SPConsigneeAddressListActivity_ViewBinding(SPConsigneeAddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPConsigneeAddressListActivity_ViewBinding(final SPConsigneeAddressListActivity target,
      View source) {
    this.target = target;

    View view;
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recyclerview, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_lstv, "field 'mEmptyView'");
    // The button is not stored on the activity; this class keeps it only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.add_address_btn, "method 'onViewClick'");
    view7f09005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SPConsigneeAddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated unbind fails at the check above.
    this.target = null;

    target.refreshRecyclerView = null;
    target.mEmptyView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f09005b.setOnClickListener(null);
    view7f09005b = null;
  }
}
