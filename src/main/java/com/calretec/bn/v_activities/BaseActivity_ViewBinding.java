/*
 * Stores BaseActivity's toolbar and error-panel views in its fields from the given root view, and
 * unbind nulls the same fields. Each lookup is optional, so a layout lacking one of these ids
 * leaves that field null instead of failing.
 */
package com.calretec.bn.v_activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calretec.bn.R;

/**
 * Binds BaseActivity's optional views; each activity's binding extends this one.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // findOptionalViewAsType returns null when the layout has no view with that id.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rl_error_layout = Utils.findOptionalViewAsType(source, R.id.rl_error_layout, "field 'rl_error_layout'", View.class);
    target.tv_error_message = Utils.findOptionalViewAsType(source, R.id.tv_error_message, "field 'tv_error_message'", TextView.class);
    target.iv_error_image = Utils.findOptionalViewAsType(source, R.id.iv_error_image, "field 'iv_error_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, so the owner has to call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rl_error_layout = null;
    target.tv_error_message = null;
    target.iv_error_image = null;
  }
}
