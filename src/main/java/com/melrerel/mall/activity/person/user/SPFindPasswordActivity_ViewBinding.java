/*
 * Connects the find-password activity's fields to the views in its layout, using the ButterKnife
 * library. The constructor looks up each required view by resource id under a root view, casts it
 * to the declared type and assigns it to a field on the activity. unbind() releases the activity
 * and sets every one of those fields back to null. unbind() can run only once per binding.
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
import com.melrerel.mall.widget.SwitchButton;

/**
 * Binds fifteen views to fields of one SPFindPasswordActivity, and the instance keeps the target
 * so that unbind() can reach the same fields later.
 */
public class SPFindPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind() runs, and a null value here means the bindings are already
   * cleared.
   */
  private SPFindPasswordActivity target;

  public SPFindPasswordActivity_ViewBinding(SPFindPasswordActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout; it must run after the content view is set, or the ids will not be found.
    this(target, target.getWindow().getDecorView());
  }

  public SPFindPasswordActivity_ViewBinding(SPFindPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is missing
    // or the view has a different type, so a layout change surfaces here instead of as a later
    // null.
    target.randomCodeView = Utils.findRequiredViewAsType(source, R.id.txt_rand_code, "field 'randomCodeView'", ImageView.class);
    target.txtAccountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'txtAccountName'", EditText.class);
    target.txtRandCode = Utils.findRequiredViewAsType(source, R.id.check_code_edtv, "field 'txtRandCode'", EditText.class);
    target.mLayoutFirst = Utils.findRequiredViewAsType(source, R.id.layout_first, "field 'mLayoutFirst'", RelativeLayout.class);
    target.mLayoutSecond = Utils.findRequiredViewAsType(source, R.id.layout_second, "field 'mLayoutSecond'", RelativeLayout.class);
    target.mLayoutThird = Utils.findRequiredViewAsType(source, R.id.layout_third, "field 'mLayoutThird'", RelativeLayout.class);
    target.btnNextOne = Utils.findRequiredViewAsType(source, R.id.btn_first_next, "field 'btnNextOne'", Button.class);
    target.btnNextTwo = Utils.findRequiredViewAsType(source, R.id.btn_second_next, "field 'btnNextTwo'", Button.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txtPhoneNumber'", TextView.class);
    target.txtAccountNumber = Utils.findRequiredViewAsType(source, R.id.txt_account_name, "field 'txtAccountNumber'", TextView.class);
    target.txtVerificationCode = Utils.findRequiredViewAsType(source, R.id.edit_verification_code, "field 'txtVerificationCode'", EditText.class);
    target.btnVerification = Utils.findRequiredViewAsType(source, R.id.btn_verification_code, "field 'btnVerification'", Button.class);
    target.btnShowPwd = Utils.findRequiredViewAsType(source, R.id.btn_show_pwd, "field 'btnShowPwd'", SwitchButton.class);
    target.txtNewPwd = Utils.findRequiredViewAsType(source, R.id.txt_new_pwd, "field 'txtNewPwd'", EditText.class);
  }

  @Override
  public void unbind() {
    SPFindPasswordActivity target = this.target;
    // A second call to unbind() stops here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call sees null and hits the guard
    // above.
    this.target = null;

    // Nulling each view field drops the activity's references to views that no longer belong to a
    // live layout.
    target.randomCodeView = null;
    target.txtAccountName = null;
    target.txtRandCode = null;
    target.mLayoutFirst = null;
    target.mLayoutSecond = null;
    target.mLayoutThird = null;
    target.btnNextOne = null;
    target.btnNextTwo = null;
    target.btnDone = null;
    target.txtPhoneNumber = null;
    target.txtAccountNumber = null;
    target.txtVerificationCode = null;
    target.btnVerification = null;
    target.btnShowPwd = null;
    target.txtNewPwd = null;
  }
}
