/*
 * Connects a ProfileActivity to its layout. Five TextViews go into the activity's fields, and the
 * update and logout buttons get listeners that call its handlers. unbind nulls the fields,
 * detaches both listeners and then releases the base bindings; a second call throws.
 */
package com.calretec.bn.v_activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretec.bn.R;

public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProfileActivity target;

  private View view2131361926;

  private View view2131361919;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // The window's decor view is the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.tv_nationality = Utils.findRequiredViewAsType(source, R.id.tv_nationality, "field 'tv_nationality'", TextView.class);
    View view;
    // The buttons have no activity fields, so the views are kept here only so unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onBtnUpdateClicked'");
    view2131361926 = view;
    // Debouncing means a quick repeat tap does not start the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnUpdateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onBtnLogoutClicked'");
    view2131361919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLogoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // target is nulled just below, so this guard rejects every call after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_username = null;
    target.tv_email = null;
    target.tv_name = null;
    target.tv_gender = null;
    target.tv_nationality = null;

    // Removing the listeners releases the anonymous classes' reference to the activity.
    view2131361926.setOnClickListener(null);
    view2131361926 = null;
    view2131361919.setOnClickListener(null);
    view2131361919 = null;

    super.unbind();
  }
}
