/*
 * Looks up the four views of SPAuthActivity by id, writes them into its fields and clears them
 * again on unbind. The one-argument constructor binds against the window's decor view.
 * findRequiredViewAsType fails with a message naming the field when a view is missing or of
 * another type.
 */
package com.melrerel.mall.activity.person.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

/**
 * 实名认证: binds the card photo, the name and card fields and the save button.
 */
public class SPAuthActivity_ViewBinding implements Unbinder {
  private SPAuthActivity target;

  public SPAuthActivity_ViewBinding(SPAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPAuthActivity_ViewBinding(SPAuthActivity target, View source) {
    this.target = target;

    target.iv_card = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'iv_card'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_card = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'et_card'", EditText.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
  }

  @Override
  public void unbind() {
    SPAuthActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_card = null;
    target.et_name = null;
    target.et_card = null;
    target.btn_save = null;
  }
}
