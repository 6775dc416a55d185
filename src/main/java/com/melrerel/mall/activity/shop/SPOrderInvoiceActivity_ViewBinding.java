/*
 * Binds the order-invoice activity's layout views to its fields, then clears them again. The
 * one-argument constructor uses the window's decor view as the search root and hands off to the
 * two-argument constructor. That constructor finds each view by resource id and casts it to the
 * field's declared type. The binding keeps the activity until unbind runs, and unbind may succeed
 * only once.
 */
package com.melrerel.mall.activity.shop;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.NoScrollListView;

public class SPOrderInvoiceActivity_ViewBinding implements Unbinder {
  private SPOrderInvoiceActivity target;

  /**
   * Searches the whole window decor view, so the activity's content view must already be set
   * before this constructor runs.
   */
  public SPOrderInvoiceActivity_ViewBinding(SPOrderInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPOrderInvoiceActivity_ViewBinding(SPOrderInvoiceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name goes into that error message.
    target.needInvoceTxt = Utils.findRequiredViewAsType(source, R.id.needInvoce_txt, "field 'needInvoceTxt'", Button.class);
    target.noInvoceTxt = Utils.findRequiredViewAsType(source, R.id.noInvoce_txt, "field 'noInvoceTxt'", Button.class);
    target.invoceLl = Utils.findRequiredViewAsType(source, R.id.invoce_Ll, "field 'invoceLl'", LinearLayout.class);
    target.personLl = Utils.findRequiredViewAsType(source, R.id.person_ll, "field 'personLl'", LinearLayout.class);
    target.companyLl = Utils.findRequiredViewAsType(source, R.id.company_ll, "field 'companyLl'", LinearLayout.class);
    target.personImg = Utils.findRequiredViewAsType(source, R.id.person_img, "field 'personImg'", ImageView.class);
    target.companyImg = Utils.findRequiredViewAsType(source, R.id.company_img, "field 'companyImg'", ImageView.class);
    target.invoceUserLl = Utils.findRequiredViewAsType(source, R.id.invoce_user_ll, "field 'invoceUserLl'", LinearLayout.class);
    target.companyNameEt = Utils.findRequiredViewAsType(source, R.id.company_name_et, "field 'companyNameEt'", EditText.class);
    target.nameLv = Utils.findRequiredViewAsType(source, R.id.name_lv, "field 'nameLv'", NoScrollListView.class);
    target.invoceCodeEt = Utils.findRequiredViewAsType(source, R.id.invoce_code_et, "field 'invoceCodeEt'", EditText.class);
    target.codeLv = Utils.findRequiredViewAsType(source, R.id.code_lv, "field 'codeLv'", NoScrollListView.class);
    target.invoceList = Utils.findRequiredViewAsType(source, R.id.invoce_list, "field 'invoceList'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    SPOrderInvoiceActivity target = this.target;
    // A second call finds target already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field reads null, so code that runs later must not touch these
    // views.
    target.needInvoceTxt = null;
    target.noInvoceTxt = null;
    target.invoceLl = null;
    target.personLl = null;
    target.companyLl = null;
    target.personImg = null;
    target.companyImg = null;
    target.invoceUserLl = null;
    target.companyNameEt = null;
    target.nameLv = null;
    target.invoceCodeEt = null;
    target.codeLv = null;
    target.invoceList = null;
  }
}
