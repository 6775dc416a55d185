/*
 * Finds four required views of the search screen under a source view and stores them in the
 * activity's fields. Clicks on the delete button are sent to the activity's onButtonClick. The
 * delete button view is also kept in a field of this binding, so unbind can still detach its
 * listener after the activity's fields are nulled. A second unbind throws.
 */
package com.melrerel.mall.activity.common;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.SPSearchView;

public class SPSearchCommonActivity_ViewBinding implements Unbinder {
  private SPSearchCommonActivity target;

  private View deleteBtnView;

  public SPSearchCommonActivity_ViewBinding(SPSearchCommonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPSearchCommonActivity_ViewBinding(final SPSearchCommonActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_delete_btn, "field 'deleteBtn' and method 'onButtonClick'");
    target.deleteBtn = Utils.castView(view, R.id.search_delete_btn, "field 'deleteBtn'", TextView.class);
    // Kept here because unbind nulls the activity's deleteBtn field, yet the listener still has to
    // be removed from this view afterwards.
    deleteBtnView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks and passes the tapped view
    // on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'recyclerView'", RecyclerView.class);
    target.searchKeyList = Utils.findRequiredViewAsType(source, R.id.search_key_list, "field 'searchKeyList'", ListView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SPSearchView.class);
  }

  @Override
  public void unbind() {
    SPSearchCommonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteBtn = null;
    target.recyclerView = null;
    target.searchKeyList = null;
    target.searchView = null;

    // Removing the listener stops the anonymous listener from holding the activity after the
    // bindings are cleared.
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
  }
}
