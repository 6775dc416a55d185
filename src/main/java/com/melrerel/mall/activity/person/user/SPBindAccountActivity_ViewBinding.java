/*
 * Wires the @BindView fields of SPBindAccountActivity to views in its layout. The constructor
 * looks up each of the 17 ids under a root view and assigns the result, with the type checked, to
 * the matching field; the field name is passed in so a missing view or wrong type is reported by
 * name. unbind clears the target and then nulls every field.
 */
package com.melrerel.mall.activity.person.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrerel.mall.R;

public class SPBindAccountActivity_ViewBinding implements Unbinder {
  private SPBindAccountActivity target;

  /**
   * Defaults the root to the window's decor view, so it only finds views after setContentView has
   * run, as onCreate does before ButterKnife.bind.
   */
  public SPBindAccountActivity_ViewBinding(SPBindAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout without one of these ids fails here instead of leaving a
   * null field.
   */
  public SPBindAccountActivity_ViewBinding(SPBindAccountActivity target, View source) {
    this.target = target;

    target.headImgv = Utils.findRequiredViewAsType(source, R.id.head_mimgv, "field 'headImgv'", SimpleDraweeView.class);
    target.accountType = Utils.findRequiredViewAsType(source, R.id.account_type, "field 'accountType'", TextView.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", TextView.class);
    target.accountBtn = Utils.findRequiredViewAsType(source, R.id.account_btn, "field 'accountBtn'", Button.class);
    target.registBtn = Utils.findRequiredViewAsType(source, R.id.regist_btn, "field 'registBtn'", Button.class);
    target.bindAccountLL = Utils.findRequiredViewAsType(source, R.id.bind_accountLL, "field 'bindAccountLL'", LinearLayout.class);
    target.accountMobileEt = Utils.findRequiredViewAsType(source, R.id.account_mobile_et, "field 'accountMobileEt'", EditText.class);
    target.accountCodeEt = Utils.findRequiredViewAsType(source, R.id.account_code_et, "field 'accountCodeEt'", EditText.class);
    target.accountSendCodeBtn = Utils.findRequiredViewAsType(source, R.id.account_send_code_btn, "field 'accountSendCodeBtn'", Button.class);
    target.bindRegistLL = Utils.findRequiredViewAsType(source, R.id.bind_registLL, "field 'bindRegistLL'", LinearLayout.class);
    target.registMobileEt = Utils.findRequiredViewAsType(source, R.id.regist_mobile_et, "field 'registMobileEt'", EditText.class);
    target.registPwdEt = Utils.findRequiredViewAsType(source, R.id.regist_pwd_et, "field 'registPwdEt'", EditText.class);
    target.registCodeEt = Utils.findRequiredViewAsType(source, R.id.regist_code_et, "field 'registCodeEt'", EditText.class);
    target.registSendCodeBtn = Utils.findRequiredViewAsType(source, R.id.regist_send_code_btn, "field 'registSendCodeBtn'", Button.class);
    target.bindBtn = Utils.findRequiredViewAsType(source, R.id.bind_btn, "field 'bindBtn'", Button.class);
    target.agreeImg = Utils.findRequiredViewAsType(source, R.id.agree_img, "field 'agreeImg'", ImageView.class);
    target.protocolText = Utils.findRequiredViewAsType(source, R.id.bind_register_portocol, "field 'protocolText'", TextView.class);
  }

  @Override
  public void unbind() {
    SPBindAccountActivity target = this.target;
    // target is cleared before the fields are nulled, so any later unbind call hits this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the activity's references to the views; code that reads them
    // after unbind will see null.
    target.headImgv = null;
    target.accountType = null;
    target.accountName = null;
    target.accountBtn = null;
    target.registBtn = null;
    target.bindAccountLL = null;
    target.accountMobileEt = null;
    target.accountCodeEt = null;
    target.accountSendCodeBtn = null;
    target.bindRegistLL = null;
    target.registMobileEt = null;
    target.registPwdEt = null;
    target.registCodeEt = null;
    target.registSendCodeBtn = null;
    target.bindBtn = null;
    target.agreeImg = null;
    target.protocolText = null;
  }
}
