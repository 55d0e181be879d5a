/*
 * Connects RegisterActivity's annotated fields and handlers to the views of its layout. The
 * constructor looks up each view by id and assigns it to the matching field. It also attaches
 * listeners that forward submit taps to onSubmitClicked and checkbox changes to
 * onCheckedAgreeTerms and onCheckedMarketing. unbind undoes that work and may run only once after
 * binding.
 */
package com.calretec.bn.v_activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretec.bn.R;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {

  /**
   * Non-null while bound; unbind uses a null value to detect a second call.
   */
  private RegisterActivity target;

  /**
   * These three views are kept only so unbind can detach the listeners set on them.
   */
  private View btnRegisterView;

  private View cbAgreeTermsView;

  private View cbAgreeMarketingView;

  /**
   * Binds against the activity's decor view, so every id is searched in the whole window.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this((RegisterActivity) target, (target).getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when a view is missing or of the wrong type, so a layout
    // lacking any of these ids fails at bind time.
    target.et_full_name = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'et_full_name'", EditText.class);
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_confirm_password = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'et_confirm_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onSubmitClicked'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    btnRegisterView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a rapid
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    target.et_nationality = Utils.findRequiredViewAsType(source, R.id.et_nationality, "field 'et_nationality'", EditText.class);
    target.et_gender = Utils.findRequiredViewAsType(source, R.id.et_gender, "field 'et_gender'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cb_agree_terms, "field 'cb_agree_terms' and method 'onCheckedAgreeTerms'");
    target.cb_agree_terms = Utils.castView(view, R.id.cb_agree_terms, "field 'cb_agree_terms'", CheckBox.class);
    cbAgreeTermsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Forwards only the new checked state; the button argument is not used.
        target.onCheckedAgreeTerms(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_agree_marketing, "field 'cb_agree_marketing' and method 'onCheckedMarketing'");
    target.cb_agree_marketing = Utils.castView(view, R.id.cb_agree_marketing, "field 'cb_agree_marketing'", CheckBox.class);
    cbAgreeMarketingView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedMarketing(p1);
      }
    });
  }

  /**
   * Throws on a second call. Otherwise it clears the activity's view fields and removes the
   * listeners so the views stop calling into the activity, then calls the superclass's unbind.
   */
  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_full_name = null;
    target.et_username = null;
    target.et_email = null;
    target.et_password = null;
    target.et_confirm_password = null;
    target.btn_register = null;
    target.et_nationality = null;
    target.et_gender = null;
    target.cb_agree_terms = null;
    target.cb_agree_marketing = null;

    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    ((CompoundButton) cbAgreeTermsView).setOnCheckedChangeListener(null);
    cbAgreeTermsView = null;
    ((CompoundButton) cbAgreeMarketingView).setOnCheckedChangeListener(null);
    cbAgreeMarketingView = null;

    super.unbind();
  }
}
