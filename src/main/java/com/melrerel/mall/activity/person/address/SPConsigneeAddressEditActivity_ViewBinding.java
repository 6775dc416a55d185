/*
 * Binds the consignee address edit screen's views into the activity's fields and sends debounced
 * clicks on the region text and the submit button to the activity's onViewClick. The constructor
 * looks up each view by id under the given root and fails if any is missing or of the wrong type.
 * It keeps the two clickable views so that unbind can detach their listeners. Call unbind at most
 * once: it clears the bound fields and listeners, and a second call throws.
 */
package com.melrerel.mall.activity.person.address;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.SwitchButton;

public class SPConsigneeAddressEditActivity_ViewBinding implements Unbinder {
  private SPConsigneeAddressEditActivity target;

  private View view7f090186;

  private View view7f0909b2;

  public SPConsigneeAddressEditActivity_ViewBinding(SPConsigneeAddressEditActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SPConsigneeAddressEditActivity_ViewBinding(final SPConsigneeAddressEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.consigneeEdtv = Utils.findRequiredViewAsType(source, R.id.consignee_name_edtv, "field 'consigneeEdtv'", EditText.class);
    target.mobileEdtv = Utils.findRequiredViewAsType(source, R.id.consignee_mobile_edtv, "field 'mobileEdtv'", EditText.class);
    // The description string only labels the error thrown when the id is absent, naming both the
    // field and the click method.
    view = Utils.findRequiredView(source, R.id.consignee_region_txtv, "field 'regionTxtv' and method 'onViewClick'");
    target.regionTxtv = Utils.castView(view, R.id.consignee_region_txtv, "field 'regionTxtv'", TextView.class);
    // Kept here because unbind nulls the target's field before removing this listener.
    view7f090186 = view;
    // The debouncing listener drops a click that follows another too closely, so one tap cannot
    // trigger onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.addressEdtv = Utils.findRequiredViewAsType(source, R.id.consignee_address_edtv, "field 'addressEdtv'", EditText.class);
    target.setDefaultSwitch = Utils.findRequiredViewAsType(source, R.id.set_default_switch, "field 'setDefaultSwitch'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view7f0909b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SPConsigneeAddressEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind hit the check above.
    this.target = null;

    target.consigneeEdtv = null;
    target.mobileEdtv = null;
    target.regionTxtv = null;
    target.addressEdtv = null;
    target.setDefaultSwitch = null;
    target.submitBtn = null;

    // Detaching the listener stops the view from holding the activity through the anonymous class.
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
    view7f0909b2.setOnClickListener(null);
    view7f0909b2 = null;
  }
}
