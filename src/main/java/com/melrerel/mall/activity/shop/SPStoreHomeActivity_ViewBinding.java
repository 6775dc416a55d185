/*
 * Connects an SPStoreHomeActivity to its layout views. The constructor looks up the store list
 * RecyclerView and three clickable text views, and sends every click on them to the activity's
 * onButtonClick. unbind reverses this once by clearing the activity field and detaching the
 * listeners; a second call throws.
 */
package com.melrerel.mall.activity.shop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

public class SPStoreHomeActivity_ViewBinding implements Unbinder {
  private SPStoreHomeActivity target;

  /**
   * These views are kept only so that unbind can remove the listeners attached to them.
   */
  private View storeCategoryTxtv;

  private View storeAboutTxtv;

  private View connectTxtv;

  public SPStoreHomeActivity_ViewBinding(SPStoreHomeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SPStoreHomeActivity_ViewBinding(final SPStoreHomeActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.store_rlv, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.store_category_txtv, "method 'onButtonClick'");
    storeCategoryTxtv = view;
    // DebouncingOnClickListener ignores repeat clicks fired in quick succession, so a double tap
    // does not reach onButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_about_txtv, "method 'onButtonClick'");
    storeAboutTxtv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_txtv, "method 'onButtonClick'");
    connectTxtv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SPStoreHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing anything makes any later unbind call fail the check
    // above.
    this.target = null;

    target.mRecyclerView = null;

    storeCategoryTxtv.setOnClickListener(null);
    storeCategoryTxtv = null;
    storeAboutTxtv.setOnClickListener(null);
    storeAboutTxtv = null;
    connectTxtv.setOnClickListener(null);
    connectTxtv = null;
  }
}
