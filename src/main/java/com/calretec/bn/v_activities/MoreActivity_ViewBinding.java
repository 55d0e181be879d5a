/*
 * Connects a MoreActivity to its layout. Four views are stored in the activity's fields, and six
 * rows get click listeners that call the activity's handler methods. The constructor must run
 * after the activity's content view exists, because each required lookup fails when its id is
 * absent from the root view. unbind reverses the wiring and hands off to the base binding last; a
 * second call throws.
 */
package com.calretec.bn.v_activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretec.bn.R;

public class MoreActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MoreActivity target;

  private View view2131362418;

  private View view2131362413;

  private View view2131362411;

  private View view2131362410;

  private View view2131362420;

  private View view2131362415;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window,
   * including the parts the base binding looks up.
   */
  public MoreActivity_ViewBinding(MoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string only feeds the exception message that is raised when this id or its
    // expected type is not found.
    view = Utils.findRequiredView(source, R.id.rl_btn_privacy_policy, "field 'rl_btn_privacy_policy' and method 'onPrivacyPolicyClicked'");
    target.rl_btn_privacy_policy = Utils.castView(view, R.id.rl_btn_privacy_policy, "field 'rl_btn_privacy_policy'", RelativeLayout.class);
    // The view is kept here so unbind can detach its listener; the activity field alone would not
    // be enough once it is nulled.
    view2131362418 = view;
    // A debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyPolicyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_disclaimer, "field 'rl_btn_disclaimer' and method 'onDisclaimerClicked'");
    target.rl_btn_disclaimer = Utils.castView(view, R.id.rl_btn_disclaimer, "field 'rl_btn_disclaimer'", RelativeLayout.class);
    view2131362411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisclaimerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_faq, "field 'rl_btn_faq' and method 'onFAQClicked'");
    target.rl_btn_faq = Utils.castView(view, R.id.rl_btn_faq, "field 'rl_btn_faq'", RelativeLayout.class);
    view2131362413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFAQClicked();
      }
    });
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // The corporate information, terms and feedback rows get only a listener and no activity
    // field, so these stored views are the only reference to them.
    view = Utils.findRequiredView(source, R.id.rl_btn_corporate_information, "method 'onCorporateInfoClicked'");
    view2131362410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCorporateInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_terms, "method 'onTermOfUseClicked'");
    view2131362420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermOfUseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn_feedback, "method 'onFeedbackClicked'");
    view2131362415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeedbackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MoreActivity target = this.target;
    // this.target is nulled right after this check, which makes the check fail on every later
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_btn_privacy_policy = null;
    target.rl_btn_disclaimer = null;
    target.rl_btn_faq = null;
    target.tv_version = null;

    // Clearing each listener drops the anonymous listener's hold on the activity, so the views no
    // longer keep it reachable.
    view2131362418.setOnClickListener(null);
    view2131362418 = null;
    view2131362411.setOnClickListener(null);
    view2131362411 = null;
    view2131362413.setOnClickListener(null);
    view2131362413 = null;
    view2131362410.setOnClickListener(null);
    view2131362410 = null;
    view2131362420.setOnClickListener(null);
    view2131362420 = null;
    view2131362415.setOnClickListener(null);
    view2131362415 = null;

    // The base bindings are released only after this class's own fields and listeners.
    super.unbind();
  }
}
