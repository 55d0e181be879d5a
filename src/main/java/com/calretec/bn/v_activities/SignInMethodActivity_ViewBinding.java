/*
 * Connects a SignInMethodActivity to its layout. The constructor looks up each required view under
 * source, stores the Facebook button and both text fields on the activity, and routes clicks on
 * five views to the activity's handler methods. The clicked views are kept in fields so unbind can
 * detach their listeners later. unbind may run once per binding, because a second call throws.
 */
package com.calretec.bn.v_activities;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calretec.bn.R;

public class SignInMethodActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SignInMethodActivity target;

    private View rlBtnFbLoginView;
    private View btnLoginView;
    private View rlBtnContAsGuestView;
    private View rlBtnEmailView;
    private View rlBtnGoogleLoginView;

    public SignInMethodActivity_ViewBinding(SignInMethodActivity target) {
        // With only the activity given, the window's decor view is the root searched for every id
        // below.
        this(target, target.getWindow().getDecorView());
    }

    public SignInMethodActivity_ViewBinding(final SignInMethodActivity target, View source) {
        // The superclass binds the BaseActivity views first, so they are set before the ones
        // below.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.rl_btn_fb_login, "field 'rl_btn_fb_login' and method 'onClickFbLogin'");
        target.rl_btn_fb_login = Utils.castView(view, R.id.rl_btn_fb_login, "field 'rl_btn_fb_login'", RelativeLayout.class);
        rlBtnFbLoginView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap starts the Facebook login only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFbLogin();
            }
        });
        target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);

        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClickBtnLogin'");
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnLogin();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_btn_cont_as_guest, "method 'onClickBtnContAsGuest'");
        rlBtnContAsGuestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnContAsGuest();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_btn_email, "method 'onClickEmailLogin'");
        rlBtnEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEmailLogin();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_btn_google_login, "method 'onClickGoogleLogin'");
        rlBtnGoogleLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGoogleLogin();
            }
        });
    }

    @Override
    public void unbind() {
        SignInMethodActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before anything else makes any later unbind throw instead of nulling the
        // fields a second time.
        this.target = null;

        target.rl_btn_fb_login = null;
        target.et_username = null;
        target.et_password = null;

        // Removing each listener drops the anonymous class that holds the activity, so the views
        // no longer keep it reachable.
        rlBtnFbLoginView.setOnClickListener(null);
        rlBtnFbLoginView = null;

        btnLoginView.setOnClickListener(null);
        btnLoginView = null;

        rlBtnContAsGuestView.setOnClickListener(null);
        rlBtnContAsGuestView = null;

        rlBtnEmailView.setOnClickListener(null);
        rlBtnEmailView = null;

        rlBtnGoogleLoginView.setOnClickListener(null);
        rlBtnGoogleLoginView = null;

        // The superclass clears its own bindings last, after this class's fields are gone.
        super.unbind();
    }
}
