/*
 * Binds MoreInfoActivity's title and description TextViews from a root view after the base binding
 * has run, and nulls them on unbind. Calling unbind a second time throws.
 */
package com.calretec.bn.v_activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calretec.bn.R;

public class MoreInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MoreInfoActivity target;

  public MoreInfoActivity_ViewBinding(MoreInfoActivity target) {
    // The decor view is the root, so both ids may be anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  public MoreInfoActivity_ViewBinding(MoreInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_desc = null;

    // The base fields are cleared only after this class's own fields.
    super.unbind();
  }
}
