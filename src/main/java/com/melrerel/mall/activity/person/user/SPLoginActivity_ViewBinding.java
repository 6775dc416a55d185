/*
 * Looks up the login screen's views by resource id and assigns them to the SPLoginActivity's
 * fields, then sends clicks on the img_view_pwd button to the activity's onClickListener. Every
 * lookup is required, so a layout missing any of these ids fails while the binding is constructed.
 * unbind undoes this by clearing each field and the listener, and it can run only once.
 */
package com.melrerel.mall.activity.person.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPLoginActivity_ViewBinding implements Unbinder {
  private SPLoginActivity target;

  /**
   * Kept so unbind can detach the click listener, because only the activity's field is nulled
   * there.
   */
  private View imgViewPwdView;

  public SPLoginActivity_ViewBinding(SPLoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SPLoginActivity_ViewBinding(final SPLoginActivity target, View source) {
    this.target = target;

    target.txtPhoneNum = Utils.findRequiredViewAsType(source, R.id.edit_phone_num, "field 'txtPhoneNum'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'txtPassword'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.txtRegister = Utils.findRequiredViewAsType(source, R.id.txt_register, "field 'txtRegister'", TextView.class);
    target.txtForgetPwd = Utils.findRequiredViewAsType(source, R.id.txt_forget_pwd, "field 'txtForgetPwd'", TextView.class);
    target.txtTestAccount = Utils.findRequiredViewAsType(source, R.id.test_account_txtv, "field 'txtTestAccount'", TextView.class);
    target.txtTestPwd = Utils.findRequiredViewAsType(source, R.id.test_pwd_txtv, "field 'txtTestPwd'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the error description names both.
    view = Utils.findRequiredView(source, R.id.img_view_pwd, "field 'imgViewPwd' and method 'onClickListener'");
    target.imgViewPwd = Utils.castView(view, R.id.img_view_pwd, "field 'imgViewPwd'", ImageButton.class);
    imgViewPwdView = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on the main thread,
    // then forwards the view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.agreeBtn = Utils.findRequiredViewAsType(source, R.id.agree_btn, "field 'agreeBtn'", Button.class);
    target.protocolView = Utils.findRequiredViewAsType(source, R.id.txt_law_info, "field 'protocolView'", TextView.class);
  }

  @Override
  public void unbind() {
    SPLoginActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second call throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPhoneNum = null;
    target.txtPassword = null;
    target.btnLogin = null;
    target.txtRegister = null;
    target.txtForgetPwd = null;
    target.txtTestAccount = null;
    target.txtTestPwd = null;
    target.imgViewPwd = null;
    target.agreeBtn = null;
    target.protocolView = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer holds it.
    imgViewPwdView.setOnClickListener(null);
    imgViewPwdView = null;
  }
}
