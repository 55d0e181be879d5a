/*
 * Shows the signed-in user's profile and handles the update and logout buttons. setupViews reads
 * the locally stored User and asks the service for full details by its glue ID behind a progress
 * dialog. On success it fills five TextViews; on error it shows a toast. Logout signs out of
 * Google or Facebook, depending on which token the stored user holds, then deletes the local user
 * and restarts at SignInMethodActivity in a cleared task. A result with request code 9999 and
 * RESULT_OK reloads the profile.
 */
package com.calretec.bn.v_activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.calretec.bn.R;
import com.calretec.bn.dbhelper.UserController;
import com.calretec.bn.dbhelper.entities.User;
import com.calretec.bn.models.GlueUserInfo;
import com.calretec.bn.services.APIBaseController;
import com.calretec.bn.services.ServiceCaller;

public class ProfileActivity extends BaseActivity {

    @BindView(R.id.tv_username)
    protected TextView tv_username;

    @BindView(R.id.tv_name)
    protected TextView tv_name;

    @BindView(R.id.tv_email)
    protected TextView tv_email;

    @BindView(R.id.tv_gender)
    protected TextView tv_gender;

    @BindView(R.id.tv_nationality)
    protected TextView tv_nationality;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_profile;
    }

    @Override
    protected void initViews() {
        toolbar.setTitle("Profile");
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        enableBackButton();

        getUserInfo();
    }

    private void getUserInfo() {
        User user = UserController.getmInstance(this).getUser();
        // With no stored user, nothing is requested and the text views keep their layout defaults.
        if (user != null) {
            showProgressDialog(this);
            addDispose(ServiceCaller.getInstance(this).
                    getUserInfoOnly(user.getGlueID(), new APIBaseController.APICallback<GlueUserInfo, String>() {
                        @Override
                        public void success(GlueUserInfo user) {
                            dismissProgressDialog();
                            setUserInfo(user);
                        }

                        @Override
                        public void error(String errorMessage) {
                            dismissProgressDialog();
                            // Concatenating with "" means a null message is shown as the text
                            // "null" instead of causing an exception.
                            Toast.makeText(ProfileActivity.this, "" + errorMessage, Toast.LENGTH_SHORT).show();
                        }
                    }));
        }
    }

    private void setUserInfo(GlueUserInfo user) {
        // Each missing value is shown as "None". Gender and nationality need both getData() and
        // the nested item to be non-null; for example, data present but gender null gives "None".
        tv_username.setText(user.getUsername() != null ? user.getUsername() : "None");
        tv_name.setText(user.getName() != null ? user.getName() : "None");
        tv_gender.setText(user.getData() != null && user.getData().getGender() != null ? user.getData().getGender().getTitle().getEn_US() : "None");
        tv_nationality.setText(user.getData() != null && user.getData().getNationality() != null ? user.getData().getNationality().getTitle().getEn_US() : "None");
        tv_email.setText(user.getEmail() != null ? user.getEmail() : "None");
    }

    @OnClick(R.id.btn_update)
    protected void onBtnUpdateClicked() {
        RegisterActivity.instance(this, "update");
    }

    @OnClick(R.id.btn_logout)
    protected void onBtnLogoutClicked() {
        // Google is checked first, so a user holding both tokens is signed out of Google only.
        User user = UserController.getmInstance(this).getUser();
        // A null user or a null token makes equals throw, and the catch then falls back to the
        // plain local logout.
        try {
            if (!user.getGoogleToken().equals("")) {
                showProgressDialog(this);
                String serverClientId = getResources().getString(R.string.google_server_client_id);
                GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(serverClientId)
                        .requestEmail().build());
                // The completion callback runs whether sign-out succeeded or failed, so the local
                // logout always follows.
                googleSignInClient.signOut().addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        dismissProgressDialog();
                        logoutGlue();
                    }
                });
            } else if (!user.getFBToken().equals("")) {
                if (AccessToken.getCurrentAccessToken() != null) {
                    showProgressDialog(this);
                    // A DELETE on /me/permissions revokes the app's granted permissions. The
                    // callback then clears the SDK's login state and logs out locally, whatever
                    // the response.
                    GraphRequest graphRequest = new GraphRequest(
                            AccessToken.getCurrentAccessToken(),
                            "/me/permissions/",
                            null,
                            HttpMethod.DELETE,
                            new GraphRequest.Callback() {
                                @Override
                                public void onCompleted(GraphResponse response) {
                                    dismissProgressDialog();
                                    LoginManager.getInstance().logOut();
                                    logoutGlue();
                                }
                            });
                    graphRequest.executeAsync();
                } else {
                    // With no current access token there is nothing to revoke, so only the local
                    // logout runs.
                    logoutGlue();
                }
            } else {
                logoutGlue();
            }
        } catch (Exception e) {
            logoutGlue();
        }
    }

    private void logoutGlue() {
        // The stored user is removed before navigating, so the session is gone by the time the
        // sign-in screen starts.
        UserController.getmInstance(this).deleteUser();

        Intent intent = new Intent(this, SignInMethodActivity.class);
        // These flags clear the existing task, so Back cannot return to the profile or any earlier
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches from the service so that edits made elsewhere are shown.
        if (requestCode == 9999 && resultCode == RESULT_OK) {
            getUserInfo();
        }
    }
}
