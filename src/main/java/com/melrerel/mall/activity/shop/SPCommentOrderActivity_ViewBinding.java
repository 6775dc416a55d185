/*
 * Binds the comment-order screen's views into fields of an SPCommentOrderActivity and later clears
 * them. The constructor looks up each view by resource ID under a source view and stores it on the
 * activity. Butter Knife throws if a required view is absent or of the wrong type. unbind nulls
 * every field the constructor set, so the activity no longer holds the view tree. Each binding can
 * be unbound only once.
 */
package com.melrerel.mall.activity.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;
import com.melrerel.mall.widget.NoScrollGridView;
import com.melrerel.mall.widget.SPStarView;

public class SPCommentOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; once it is null, the binding counts as already cleared.
   */
  private SPCommentOrderActivity target;

  /**
   * Activity form: searches from the window's decor view, so it must run after the content view
   * has been set.
   */
  public SPCommentOrderActivity_ViewBinding(SPCommentOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SPCommentOrderActivity_ViewBinding(SPCommentOrderActivity target, View source) {
    this.target = target;

    // Each message names its field, so a missing or mistyped view reports which field failed;
    // lookups run top to bottom and stop at the first failure.
    target.EditLl = Utils.findRequiredViewAsType(source, R.id.Edit_ll, "field 'EditLl'", LinearLayout.class);
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_pic_imgv, "field 'productImg'", ImageView.class);
    target.productTxt = Utils.findRequiredViewAsType(source, R.id.product_name_txtv, "field 'productTxt'", TextView.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_content_edtv, "field 'commentEdit'", EditText.class);
    target.commentTxtNum = Utils.findRequiredViewAsType(source, R.id.limit_txtv, "field 'commentTxtNum'", TextView.class);
    target.picGrid = Utils.findRequiredViewAsType(source, R.id.picGrid, "field 'picGrid'", NoScrollGridView.class);
    target.addImg = Utils.findRequiredViewAsType(source, R.id.addImg, "field 'addImg'", ImageView.class);
    target.anonymousEvaluationRb = Utils.findRequiredViewAsType(source, R.id.anonymous_evaluation_rb, "field 'anonymousEvaluationRb'", ToggleButton.class);
    target.commentDescriptStarv = Utils.findRequiredViewAsType(source, R.id.comment_descript_starv, "field 'commentDescriptStarv'", SPStarView.class);
    target.commentDeliverStarv = Utils.findRequiredViewAsType(source, R.id.comment_deliver_starv, "field 'commentDeliverStarv'", SPStarView.class);
    target.commentServiceStarv = Utils.findRequiredViewAsType(source, R.id.comment_service_starv, "field 'commentServiceStarv'", SPStarView.class);
    target.commentGoodStarv = Utils.findRequiredViewAsType(source, R.id.comment_good_starv, "field 'commentGoodStarv'", SPStarView.class);
    // Two row containers, then a second set of description, delivery and service star views; no
    // second goods star view is bound.
    target.comment_ll1 = Utils.findRequiredViewAsType(source, R.id.comment_ll1, "field 'comment_ll1'", LinearLayout.class);
    target.comment_ll2 = Utils.findRequiredViewAsType(source, R.id.comment_ll2, "field 'comment_ll2'", LinearLayout.class);
    target.commentDescriptStarv2 = Utils.findRequiredViewAsType(source, R.id.comment_descript_starv2, "field 'commentDescriptStarv2'", SPStarView.class);
    target.commentDeliverStarv2 = Utils.findRequiredViewAsType(source, R.id.comment_deliver_starv2, "field 'commentDeliverStarv2'", SPStarView.class);
    target.commentServiceStarv2 = Utils.findRequiredViewAsType(source, R.id.comment_service_starv2, "field 'commentServiceStarv2'", SPStarView.class);
  }

  @Override
  public void unbind() {
    SPCommentOrderActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are reset, which is why the resets below go
    // through the local copy.
    this.target = null;

    // Nulls the same fields the constructor set, in the same order.
    target.EditLl = null;
    target.productImg = null;
    target.productTxt = null;
    target.commentEdit = null;
    target.commentTxtNum = null;
    target.picGrid = null;
    target.addImg = null;
    target.anonymousEvaluationRb = null;
    target.commentDescriptStarv = null;
    target.commentDeliverStarv = null;
    target.commentServiceStarv = null;
    target.commentGoodStarv = null;
    target.comment_ll1 = null;
    target.comment_ll2 = null;
    target.commentDescriptStarv2 = null;
    target.commentDeliverStarv2 = null;
    target.commentServiceStarv2 = null;
  }
}
