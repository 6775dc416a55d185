/*
 * Wires the registration screen's widgets into fields of an SPRegisterActivity and routes clicks
 * on the submit button, send-code button and law-info text to its onViewClick method. The
 * constructor looks up each view by resource id inside a source view and fails if a required view
 * is missing or has the wrong type. It keeps the three clickable views so that unbind can detach
 * their listeners later. unbind clears the target's fields and those listeners, and it may be
 * called only once per binding.
 */
package com.melrerel.mall.activity.person.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPRegisterActivity_ViewBinding implements Unbinder {
  private SPRegisterActivity target;

  /**
   * Clickable views are held here because unbind still needs them after the target's own fields
   * have been set to null.
   */
  private View submitBtnView;
  private View sendCodeBtnView;
  private View txtLawInfoView;

  public SPRegisterActivity_ViewBinding(SPRegisterActivity target) {
    // The one-argument form searches the activity window's decor view, so it must run after the
    // content view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SPRegisterActivity_ViewBinding(final SPRegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when the id is absent or the
    // view's class does not match, so the layout and the field types must agree.
    target.phoneNumEdtv = Utils.findRequiredViewAsType(source, R.id.phone_num_edtv, "field 'phoneNumEdtv'", EditText.class);
    target.checkCodeEdtv = Utils.findRequiredViewAsType(source, R.id.check_code_edtv, "field 'checkCodeEdtv'", EditText.class);
    View submitBtnView = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClick'");
    target.submitBtn = Utils.castView(submitBtnView, R.id.submit_btn, "field 'submitBtn'", Button.class);
    this.submitBtnView = submitBtnView;
    // The debouncing listener ignores repeat taps that arrive before the previous click has been
    // handled, so a quick double tap on submit triggers only one onViewClick call.
    submitBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share onViewClick, which must tell them apart by the view it
        // receives.
        target.onViewClick(p0);
      }
    });
    View sendCodeBtnView = Utils.findRequiredView(source, R.id.send_code_btn, "field 'sendCodeBtn' and method 'onViewClick'");
    target.sendCodeBtn = Utils.castView(sendCodeBtnView, R.id.send_code_btn, "field 'sendCodeBtn'", Button.class);
    this.sendCodeBtnView = sendCodeBtnView;
    sendCodeBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.passwordEdtv = Utils.findRequiredViewAsType(source, R.id.password_edtv, "field 'passwordEdtv'", EditText.class);
    target.repasswordEdtv = Utils.findRequiredViewAsType(source, R.id.repassword_edtv, "field 'repasswordEdtv'", EditText.class);
    target.imgViewPwd = Utils.findRequiredViewAsType(source, R.id.img_view_pwd, "field 'imgViewPwd'", ImageButton.class);
    target.img_view_repwd = Utils.findRequiredViewAsType(source, R.id.img_view_repwd, "field 'img_view_repwd'", ImageButton.class);
    target.randomCodeView = Utils.findRequiredViewAsType(source, R.id.txt_rand_code, "field 'randomCodeView'", ImageView.class);
    View txtLawInfoView = Utils.findRequiredView(source, R.id.txt_law_info, "field 'protocolView' and method 'onViewClick'");
    target.protocolView = Utils.castView(txtLawInfoView, R.id.txt_law_info, "field 'protocolView'", TextView.class);
    this.txtLawInfoView = txtLawInfoView;
    txtLawInfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.agreeBtn = Utils.findRequiredViewAsType(source, R.id.agree_btn, "field 'agreeBtn'", Button.class);
    target.et_recommend = Utils.findRequiredViewAsType(source, R.id.et_recommend, "field 'et_recommend'", EditText.class);
  }

  @Override
  public void unbind() {
    SPRegisterActivity target = this.target;
    // A second call throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumEdtv = null;
    target.checkCodeEdtv = null;
    target.submitBtn = null;
    target.sendCodeBtn = null;
    target.passwordEdtv = null;
    target.repasswordEdtv = null;
    target.imgViewPwd = null;
    target.img_view_repwd = null;
    target.randomCodeView = null;
    target.protocolView = null;
    target.agreeBtn = null;
    target.et_recommend = null;

    // Removing the listeners drops the references the anonymous listeners hold to the activity, so
    // the views no longer keep it reachable.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    sendCodeBtnView.setOnClickListener(null);
    sendCodeBtnView = null;
    txtLawInfoView.setOnClickListener(null);
    txtLawInfoView = null;
  }
}
