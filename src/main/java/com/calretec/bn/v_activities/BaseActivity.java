/*
 * Base for activities. It injects TinyDB, binds views with ButterKnife, and offers progress and
 * alert dialogs, keyboard hiding, a back arrow and an optional error panel. Three things it holds
 * are released together in onDestroy: the subscriptions handed to addDispose, the single progress
 * dialog and the view bindings.
 */
package com.calretec.bn.v_activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calretec.bn.CALRETECApp;
import com.calretec.bn.utils.TinyDB;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Subclasses supply the layout and two setup hooks. onCreate sets the layout, binds the views and
 * calls initViews (which may title the toolbar), then makes the toolbar the action bar, keeping that
 * title, and calls setupViews.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Inject
    TinyDB tinyDB;
    public Resources resources;
    /**
     * Created on the first addDispose; null means there is nothing to dispose.
     */
    private List<Disposable> disposables;
    /**
     * At most one at a time, because showProgressDialog dismisses any earlier one first.
     */
    private ProgressDialog progressDialog;
    private Unbinder unbinder;

    //Views (all optional: a layout without them leaves the field null)
    protected Toolbar toolbar;
    protected View rl_error_layout;
    protected TextView tv_error_message;
    protected ImageView iv_error_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before setContentView and the hooks, so tinyDB is set by the time
        // initViews or setupViews runs.
        CALRETECApp.getAppComponent().inject(this);
        resources = getResources();
        setContentView(getLayoutID());
        // Binding fills the optional view fields, and the Unbinder it returns lets onDestroy clear
        // them again.
        unbinder = ButterKnife.bind(this);
        initViews();
        // Layouts without a toolbar skip this step, and enableBackButton then changes nothing.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        setupViews(savedInstanceState);
    }

    protected abstract int getLayoutID();

    protected abstract void initViews();

    protected abstract void setupViews(Bundle savedInstanceState);

    /**
     * Called by the home screen after it shows its first tab; other screens have no home tab.
     */
    protected void goToHomeFragment() {
        invalidateOptionsMenu();
    }

    public void addDispose(Disposable dispose) {
        // The list is created lazily, so activities that never subscribe allocate nothing.
        if (disposables == null) {
            disposables = new ArrayList<>();
        }
        disposables.add(dispose);
    }

    public void showProgressDialog(Activity activity) {
        // A second call closes the first dialog instead of stacking a new one on it.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        // The dialog cannot be cancelled, so only dismissProgressDialog or onDestroy closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a later dismiss does
        // nothing.
        progressDialog = null;
    }

    /**
     * withNegative adds a Cancel button beside OK. Each button and a cancel reach the interface.
     */
    public void showAlertBox(String title, String message, boolean withNegative, BaseActivityInterface baseActivityInterface) {
        // A back press or an outside tap cancels the alert, which calls onCancel and not
        // onNegativeBtnClicked.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> baseActivityInterface.onPositiveBtnClicked(dialog))
                .setOnCancelListener(baseActivityInterface::onCancel);
        // Without withNegative, onNegativeBtnClicked is never reached.
        if (withNegative) {
            builder.setNegativeButton("Cancel", (dialog, which) -> baseActivityInterface.onNegativeBtnClicked(dialog));
        }
        builder.show();
    }

    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, a throwaway view stands in so there is a view to take a window
            // token from.
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void enableBackButton() {
        // The back arrow needs the toolbar installed as the action bar in onCreate; otherwise
        // nothing changes.
        if (getSupportActionBar() != null && toolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The up arrow acts as the back button rather than going to a parent screen.
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
        }
    }

    /**
     * Draws behind a transparent status bar, for the full-screen splash and intro pages.
     */
    public void changeStatusBarColor() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * imageRes -1 shows the message alone.
     */
    public void showErrorLayout(String message, int imageRes) {
        // Layouts without the error panel ignore the call.
        if (rl_error_layout == null) {
            return;
        }
        rl_error_layout.setVisibility(View.VISIBLE);
        tv_error_message.setText(message);
        if (iv_error_image != null) {
            // Any value other than -1 is used as a drawable resource id.
            if (imageRes != -1) {
                iv_error_image.setImageResource(imageRes);
                iv_error_image.setVisibility(View.VISIBLE);
            } else {
                iv_error_image.setVisibility(View.GONE);
            }
        }
    }

    public void hideErrorLayout() {
        if (rl_error_layout != null) {
            rl_error_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs after the framework's own teardown: first the progress dialog, then the
        // subscriptions, then the view fields.
        super.onDestroy();
        dismissProgressDialog();
        if (disposables != null) {
            for (Disposable d : disposables) {
                // Subscriptions that are already disposed are skipped.
                if (!d.isDisposed()) {
                    d.dispose();
                }
            }
        }
        // The Unbinder is null only if onCreate stopped before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * All three callbacks must be implemented, even when the alert has no Cancel button.
     */
    public interface BaseActivityInterface {
        void onPositiveBtnClicked(DialogInterface dialog);

        void onNegativeBtnClicked(DialogInterface dialog);

        void onCancel(DialogInterface dialog);
    }
}
