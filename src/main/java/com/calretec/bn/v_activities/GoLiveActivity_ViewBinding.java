/*
 * Connects GoLiveActivity's image and two text fields to views in a layout and clears them again
 * in unbind. It adds no click handling, so unbind only nulls the fields before releasing the base
 * binding.
 */
package com.calretec.bn.v_activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calretec.bn.R;

public class GoLiveActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GoLiveActivity target;

  public GoLiveActivity_ViewBinding(GoLiveActivity target) {
    // With no source view given, the activity window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GoLiveActivity_ViewBinding(GoLiveActivity target, View source) {
    super(target, source);

    this.target = target;

    target.iv_tv = Utils.findRequiredViewAsType(source, R.id.iv_tv, "field 'iv_tv'", ImageView.class);
    target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", TextView.class);
    target.tv_program_description = Utils.findRequiredViewAsType(source, R.id.tv_program_description, "field 'tv_program_description'", TextView.class);
  }

  @Override
  public void unbind() {
    GoLiveActivity target = this.target;
    // A second unbind call fails here, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_tv = null;
    target.tv_program_title = null;
    target.tv_program_description = null;

    super.unbind();
  }
}
