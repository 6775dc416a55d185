/*
 * Looks up the pay-password screen's views by resource ID and stores them in fields of a
 * SPPayPwdActivity, then nulls those fields again when unbind is called. Butterknife's Unbinder
 * contract ties the two steps together: a binding object holds its target until it is unbound
 * once.
 */
package com.melrerel.mall.activity.person.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPPayPwdActivity_ViewBinding implements Unbinder {
  private SPPayPwdActivity target;

  /**
   * Uses the window's decor view as the search root, so every ID is looked up across the whole
   * activity layout; the content view must already be set.
   */
  public SPPayPwdActivity_ViewBinding(SPPayPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPPayPwdActivity_ViewBinding(SPPayPwdActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is not of the given class, and the quoted
    // field name appears in that error message.
    target.validateLayout = Utils.findRequiredViewAsType(source, R.id.validate_layout, "field 'validateLayout'", RelativeLayout.class);
    target.pwdLayout = Utils.findRequiredViewAsType(source, R.id.pwd_layout, "field 'pwdLayout'", RelativeLayout.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.editPicCode = Utils.findRequiredViewAsType(source, R.id.edit_pic_code, "field 'editPicCode'", EditText.class);
    target.randomCodeView = Utils.findRequiredViewAsType(source, R.id.txt_rand_code, "field 'randomCodeView'", ImageView.class);
    target.editVerificationCode = Utils.findRequiredViewAsType(source, R.id.edit_verification_code, "field 'editVerificationCode'", EditText.class);
    target.btnVerification = Utils.findRequiredViewAsType(source, R.id.btn_verification_code, "field 'btnVerification'", Button.class);
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", EditText.class);
    target.edPwdAgain = Utils.findRequiredViewAsType(source, R.id.ed_pwd_again, "field 'edPwdAgain'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    SPPayPwdActivity target = this.target;
    // A second unbind call finds target already null and throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to its views once the binding ends.
    target.validateLayout = null;
    target.pwdLayout = null;
    target.tvPhoneNumber = null;
    target.editPicCode = null;
    target.randomCodeView = null;
    target.editVerificationCode = null;
    target.btnVerification = null;
    target.edPwd = null;
    target.edPwdAgain = null;
    target.btnSubmit = null;
  }
}
