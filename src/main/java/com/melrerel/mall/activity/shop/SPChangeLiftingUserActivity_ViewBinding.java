/*
 * Assigns the activity's name field, mobile field and save button from its view hierarchy by id,
 * and nulls all three on unbind. With only the activity given, lookups start from the window's
 * decor view.
 */
package com.melrerel.mall.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPChangeLiftingUserActivity_ViewBinding implements Unbinder {
  private SPChangeLiftingUserActivity target;

  public SPChangeLiftingUserActivity_ViewBinding(SPChangeLiftingUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPChangeLiftingUserActivity_ViewBinding(SPChangeLiftingUserActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in that error.
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.user_name_et, "field 'userNameEt'", EditText.class);
    target.userMobileEt = Utils.findRequiredViewAsType(source, R.id.user_mobile_et, "field 'userMobileEt'", EditText.class);
    target.saveTv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'saveTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SPChangeLiftingUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind hits the check above and throws.
    this.target = null;

    target.userNameEt = null;
    target.userMobileEt = null;
    target.saveTv = null;
  }
}
