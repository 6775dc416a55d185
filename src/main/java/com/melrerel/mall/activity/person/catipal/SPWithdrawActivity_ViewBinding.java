/*
 * Binds the withdrawal screen's widgets to fields of SPWithdrawActivity and clears them again. The
 * one-argument constructor uses the activity's window decor view as the search root and delegates
 * to the two-argument constructor. That constructor looks up each view by resource id and assigns
 * it to the matching target field. unbind() nulls every one of those fields and the held target,
 * so it may run only once per binding; a second call throws.
 */
package com.melrerel.mall.activity.person.catipal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPWithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind(); null means the bindings have already been cleared,
   * which is what unbind() checks.
   */
  private SPWithdrawActivity target;

  /**
   * For an activity, the whole window is searched, so every id below must exist somewhere in the
   * content set before this runs.
   */
  public SPWithdrawActivity_ViewBinding(SPWithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if an id is absent under source or the view is not the requested
   * class, findRequiredViewAsType throws, and the quoted description names the field in the error.
   */
  public SPWithdrawActivity_ViewBinding(SPWithdrawActivity target, View source) {
    this.target = target;

    target.withdrawScrollView = Utils.findRequiredViewAsType(source, R.id.withdraw_scrollView, "field 'withdrawScrollView'", ScrollView.class);
    target.withdrawQuotaTv = Utils.findRequiredViewAsType(source, R.id.withdraw_quota_tv, "field 'withdrawQuotaTv'", TextView.class);
    target.withdrawMoneyTv = Utils.findRequiredViewAsType(source, R.id.withdraw_money_tv, "field 'withdrawMoneyTv'", TextView.class);
    target.aliLl = Utils.findRequiredViewAsType(source, R.id.ali_ll, "field 'aliLl'", LinearLayout.class);
    target.aliCheckImg = Utils.findRequiredViewAsType(source, R.id.ali_check_img, "field 'aliCheckImg'", ImageView.class);
    // The field names do not follow the ids here: bankLl comes from wx_bank and bankCheckImg from
    // wx_bank_img. Renaming either the layout ids or the fields must keep this pairing.
    target.bankLl = Utils.findRequiredViewAsType(source, R.id.wx_bank, "field 'bankLl'", LinearLayout.class);
    target.bankCheckImg = Utils.findRequiredViewAsType(source, R.id.wx_bank_img, "field 'bankCheckImg'", ImageView.class);
    target.withdrawBindRl = Utils.findRequiredViewAsType(source, R.id.withdraw_bind_rl, "field 'withdrawBindRl'", RelativeLayout.class);
    target.withdrawMethodImg = Utils.findRequiredViewAsType(source, R.id.withdraw_method_img, "field 'withdrawMethodImg'", ImageView.class);
    target.withdrawMethodTv = Utils.findRequiredViewAsType(source, R.id.withdraw_method_tv, "field 'withdrawMethodTv'", TextView.class);
    target.withdrawMethodLl = Utils.findRequiredViewAsType(source, R.id.withdraw_method_ll, "field 'withdrawMethodLl'", LinearLayout.class);
    target.withdrawMethodName = Utils.findRequiredViewAsType(source, R.id.withdraw_method_name, "field 'withdrawMethodName'", TextView.class);
    target.withdrawMethodAccount = Utils.findRequiredViewAsType(source, R.id.withdraw_method_account, "field 'withdrawMethodAccount'", TextView.class);
    target.withdrawMoneyEt = Utils.findRequiredViewAsType(source, R.id.withdraw_money_et, "field 'withdrawMoneyEt'", EditText.class);
    target.withdrawFeeTv = Utils.findRequiredViewAsType(source, R.id.withdraw_fee_tv, "field 'withdrawFeeTv'", TextView.class);
    target.withdrawAllTv = Utils.findRequiredViewAsType(source, R.id.withdraw_all_tv, "field 'withdrawAllTv'", TextView.class);
    target.withdrawPwdEt = Utils.findRequiredViewAsType(source, R.id.withdraw_pwd_et, "field 'withdrawPwdEt'", EditText.class);
    target.withdrawPwdRl = Utils.findRequiredViewAsType(source, R.id.withdraw_pwd_rl, "field 'withdrawPwdRl'", RelativeLayout.class);
    target.setPwdTv = Utils.findRequiredViewAsType(source, R.id.set_pwd_tv, "field 'setPwdTv'", TextView.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
    target.withdrawTv1 = Utils.findRequiredViewAsType(source, R.id.withdraw_tv1, "field 'withdrawTv1'", TextView.class);
    target.withdrawTv2 = Utils.findRequiredViewAsType(source, R.id.withdraw_tv2, "field 'withdrawTv2'", TextView.class);
    target.withdrawTv3 = Utils.findRequiredViewAsType(source, R.id.withdraw_tv3, "field 'withdrawTv3'", TextView.class);
    target.withdrawTv4 = Utils.findRequiredViewAsType(source, R.id.withdraw_tv4, "field 'withdrawTv4'", TextView.class);
    // This list and the nulling list in unbind() must stay in step; a field added here but not
    // cleared there keeps its view referenced after unbind.
    target.tv_yue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tv_yue'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before the views are cleared, so the
    // guard makes any later call throw "Bindings already cleared."
    SPWithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to the views, and a later access through
    // these fields sees null.
    target.withdrawScrollView = null;
    target.withdrawQuotaTv = null;
    target.withdrawMoneyTv = null;
    target.aliLl = null;
    target.aliCheckImg = null;
    target.bankLl = null;
    target.bankCheckImg = null;
    target.withdrawBindRl = null;
    target.withdrawMethodImg = null;
    target.withdrawMethodTv = null;
    target.withdrawMethodLl = null;
    target.withdrawMethodName = null;
    target.withdrawMethodAccount = null;
    target.withdrawMoneyEt = null;
    target.withdrawFeeTv = null;
    target.withdrawAllTv = null;
    target.withdrawPwdEt = null;
    target.withdrawPwdRl = null;
    target.setPwdTv = null;
    target.submitTv = null;
    target.withdrawTv1 = null;
    target.withdrawTv2 = null;
    target.withdrawTv3 = null;
    target.withdrawTv4 = null;
    target.tv_yue = null;
  }
}
