/*
 * Connects IntroScreenActivity's pager, dot row and skip and next buttons to views in a layout and
 * clears them in unbind. The buttons get their click listeners in the activity, not here, so
 * unbind only nulls the four fields before releasing the base binding.
 */
package com.calretec.bn.v_activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.calretec.bn.R;

public class IntroScreenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IntroScreenActivity target;

  public IntroScreenActivity_ViewBinding(IntroScreenActivity target) {
    // With no source view given, the activity window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IntroScreenActivity_ViewBinding(IntroScreenActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.dotsLayout = Utils.findRequiredViewAsType(source, R.id.layoutDots, "field 'dotsLayout'", LinearLayout.class);
    target.btnSkip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'btnSkip'", Button.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    IntroScreenActivity target = this.target;
    // A second unbind call fails here, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.dotsLayout = null;
    target.btnSkip = null;
    target.btnNext = null;

    super.unbind();
  }
}
