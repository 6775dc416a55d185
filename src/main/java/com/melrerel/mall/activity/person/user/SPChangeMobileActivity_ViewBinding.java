/*
 * Fills the six view fields of a change-mobile activity by finding each id under a root view and
 * casting it to EditText, Button or ImageView, then sets them back to null on unbind. The
 * one-argument constructor uses the activity window's decor view as that root. After unbind clears
 * the target, a second unbind call throws.
 */
package com.melrerel.mall.activity.person.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPChangeMobileActivity_ViewBinding implements Unbinder {
  private SPChangeMobileActivity target;

  public SPChangeMobileActivity_ViewBinding(SPChangeMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPChangeMobileActivity_ViewBinding(SPChangeMobileActivity target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has another type; the quoted
    // field name is used in that error text.
    target.mtxtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'mtxtPhoneNumber'", EditText.class);
    target.txtVerificationCode = Utils.findRequiredViewAsType(source, R.id.edit_verification_code, "field 'txtVerificationCode'", EditText.class);
    target.editPicCode = Utils.findRequiredViewAsType(source, R.id.edit_pic_code, "field 'editPicCode'", EditText.class);
    target.btnVerification = Utils.findRequiredViewAsType(source, R.id.btn_verification_code, "field 'btnVerification'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.randomCodeView = Utils.findRequiredViewAsType(source, R.id.txt_rand_code, "field 'randomCodeView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SPChangeMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind call finds null and throws.
    this.target = null;

    target.mtxtPhoneNumber = null;
    target.txtVerificationCode = null;
    target.editPicCode = null;
    target.btnVerification = null;
    target.btnSubmit = null;
    target.randomCodeView = null;
  }
}
