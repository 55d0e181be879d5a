/*
 * Collects a name, email and comment, checks them, and sends them as feedback through
 * ServiceCaller, reporting the outcome in an alert. Tapping submit runs validation first; only
 * when every field passes does it hide the keyboard, show a progress dialog and start the request,
 * whose subscription is handed to addDispose. Both callback paths dismiss the progress dialog
 * before showing their alert, and the form is cleared only after the user accepts the success
 * alert. The comment box also manages touch interception with its parent so that it can scroll its
 * own text.
 */
package com.calretec.bn.v_activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.calretec.bn.R;
import com.calretec.bn.services.APIBaseController;
import com.calretec.bn.services.ServiceCaller;

public class FeedbackActivity extends BaseActivity {
    /////////////////////////////////
    ///////// components ////////////
    /////////////////////////////////
    @BindView(R.id.et_first_name)
    protected EditText et_name;
    @BindView(R.id.et_email)
    protected EditText et_email;
    @BindView(R.id.et_comments)
    protected EditText et_comments;
    @BindView(R.id.btn_submit)
    protected Button btn_submit;

    /**
     * Starts this screen from the given activity with no extras, since the form needs no input
     * data.
     */
    public static void instance(Activity from) {
        Intent intent = new Intent(from, FeedbackActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        toolbar.setTitle("Feedback");

        // While the comment box has focus, it asks its parent not to steal touches, so a drag
        // scrolls the box's text instead of the surrounding layout.
        et_comments.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (et_comments.hasFocus()) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // A scroll action hands interception back to the parent and reports the event
                    // as consumed; every other action returns false so the EditText still handles
                    // the touch normally.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        enableBackButton();
    }

    /**
     * An empty or null target is rejected before the pattern runs, so "" gives false without a
     * regex match.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @OnClick(R.id.btn_submit)
    protected void onSubmitClicked(){
        // Nothing is sent and no dialog appears unless validation passes; a failing field has
        // already shown its own toast.
        if (validation()) {
            hideKeyboard(this);

            showProgressDialog(this);
            String name = et_name.getText().toString().trim();
            String email = et_email.getText().toString().trim();
            String comment = et_comments.getText().toString().trim();

            // The values are passed as name, comment, email, which is not the order the fields
            // appear on screen.
            addDispose(ServiceCaller.getInstance(FeedbackActivity.this)
                    .sendFeedback(name, comment,email,new APIBaseController.APICallback<Integer,String>(){
                        @Override
                        public void success(Integer data) {
                            dismissProgressDialog();
                            showAlertBox("Success", "Your feedback has successfully been sent!", false, new BaseActivity.BaseActivityInterface() {
                                @Override
                                public void onPositiveBtnClicked(DialogInterface dialog) {
                                    // The fields are cleared only when the positive button of the
                                    // success alert is pressed; cancelling keeps the sent text in
                                    // place.
                                    resetForm();
                                }

                                @Override
                                public void onCancel(DialogInterface dialog) {

                                }

                                @Override
                                public void onNegativeBtnClicked(DialogInterface dialog) {

                                }
                            });
                        }

                        @Override
                        public void error(String errorMsg) {
                            dismissProgressDialog();
                            // The error text from the server is not shown; the user always sees
                            // the same generic retry message.
                            showAlertBox("Alert", "Oops! Please try again later", false, new BaseActivityInterface() {
                                @Override
                                public void onCancel(DialogInterface dialog) {

                                }

                                @Override
                                public void onNegativeBtnClicked(DialogInterface dialog) {

                                }

                                @Override
                                public void onPositiveBtnClicked(DialogInterface dialog) {

                                }
                            });
                        }
                    }));
        }

    }

    private void resetForm(){
        et_name.setText("");
        et_email.setText("");
        et_comments.setText("");
    }

    /**
     * Checks run in screen order and stop at the first failure, so only one toast shows per tap:
     * with an empty name and a bad email, only "Please insert your name" appears. Each field is
     * trimmed first, so a name of only spaces counts as empty.
     */
    private boolean validation(){
        boolean validation = true;
        if(et_name.getText().toString().trim().equals("")){
            Toast.makeText(this, "Please insert your name", Toast.LENGTH_SHORT).show();
            validation = false;
        }else if(et_email.getText().toString().trim().equals("")){
            Toast.makeText(this, "Please insert your email", Toast.LENGTH_SHORT).show();
            validation = false;
        }else if(!isValidEmail(et_email.getText().toString().trim())){
            Toast.makeText(this, "Please insert valid email", Toast.LENGTH_SHORT).show();
            validation = false;
        }else if(et_comments.getText().toString().trim().equals("")){
            Toast.makeText(this, "Please insert your comment", Toast.LENGTH_SHORT).show();
            validation = false;
        }
        return validation;
    }
}
