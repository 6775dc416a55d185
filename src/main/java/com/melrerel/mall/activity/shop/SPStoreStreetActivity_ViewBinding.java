/*
 * Fills four view fields of an SPStoreStreetActivity from its layout: a back text view, a
 * search-key edit box, a search text view and a refreshable list. unbind sets them back to null.
 * No click listeners are attached here, so unbind only clears fields, and it throws if the
 * bindings are already cleared.
 */
package com.melrerel.mall.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.swipetoloadlayout.SuperRefreshRecyclerView;

public class SPStoreStreetActivity_ViewBinding implements Unbinder {
  private SPStoreStreetActivity target;

  public SPStoreStreetActivity_ViewBinding(SPStoreStreetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPStoreStreetActivity_ViewBinding(SPStoreStreetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class, and
    // names the field in its error message.
    target.backTxtv = Utils.findRequiredViewAsType(source, R.id.back_txtv, "field 'backTxtv'", TextView.class);
    target.searchkeyEdtv = Utils.findRequiredViewAsType(source, R.id.searchkey_edtv, "field 'searchkeyEdtv'", EditText.class);
    target.searchTxtv = Utils.findRequiredViewAsType(source, R.id.search_txtv, "field 'searchTxtv'", TextView.class);
    target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.super_recyclerview, "field 'refreshRecyclerView'", SuperRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    SPStoreStreetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTxtv = null;
    target.searchkeyEdtv = null;
    target.searchTxtv = null;
    target.refreshRecyclerView = null;
  }
}
