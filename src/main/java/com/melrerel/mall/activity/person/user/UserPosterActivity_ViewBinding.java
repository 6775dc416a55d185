/*
 * Binds four views of the poster page to the activity and clears them again on unbind. The binding
 * holds the activity until unbind, so clearing happens exactly once.
 */
package com.melrerel.mall.activity.person.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrerel.mall.R;

/**
 * Written by hand (no processor runs): binds the poster's head image, name, phone and QR image; the Kotlin
 * properties are set through their setters.
 */
public class UserPosterActivity_ViewBinding implements Unbinder {
  private UserPosterActivity target;

  public UserPosterActivity_ViewBinding(UserPosterActivity target) {
    // Without an explicit root, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserPosterActivity_ViewBinding(UserPosterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.setUserHeadImg(Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'userHeadImg'", ImageView.class));
    target.setUserNameTv(Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", TextView.class));
    target.setUser_phone(Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'user_phone'", TextView.class));
    target.setIv_qr(Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'iv_qr'", ImageView.class));
  }

  @Override
  public void unbind() {
    UserPosterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setUserHeadImg(null);
    target.setUserNameTv(null);
    target.setUser_phone(null);
    target.setIv_qr(null);
  }
}
