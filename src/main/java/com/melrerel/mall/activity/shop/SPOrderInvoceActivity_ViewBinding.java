/*
 * Connects an order-invoice activity to the views of its layout: it finds thirteen views by
 * resource id and stores each in a field of the activity, then clears those fields again in
 * unbind. Lookups start either from a given root view or from the activity window's decor view.
 * Each binding instance can be unbound once.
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

public class SPOrderInvoceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private SPOrderInvoceActivity target;

  public SPOrderInvoceActivity_ViewBinding(SPOrderInvoceActivity target) {
    // Searching from the decor view means the activity's content view must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public SPOrderInvoceActivity_ViewBinding(SPOrderInvoceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not the given class; the
    // quoted text names the field in that error.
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
    SPOrderInvoceActivity target = this.target;
    // A second unbind call lands here because the field was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released even while the activity object stays
    // reachable.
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
