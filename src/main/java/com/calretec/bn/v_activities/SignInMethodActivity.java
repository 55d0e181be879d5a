/*
 * Signs a user in by username and password, by Facebook or by Google, or lets them continue as a
 * guest. Each sign-in path ends with a GlueUserData carrying a token. That token is stored as
 * "temptoken" in tinyDB while getUserInfo fetches the full profile by user id. saveUser then
 * writes a User record through UserController and opens MainActivity. The type constant passed
 * along the chain decides which provider token is saved. Facebook and Google results both return
 * through onActivityResult, so initViews must have created the callback manager and the Google
 * client before either button is used.
 */
package com.calretec.bn.v_activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.calretec.bn.R;
import com.calretec.bn.dbhelper.UserController;
import com.calretec.bn.dbhelper.entities.User;
import com.calretec.bn.models.GlueUserData;
import com.calretec.bn.models.OauthGlueFacebookPayload;
import com.calretec.bn.models.OauthGoogleGluePayload;
import com.calretec.bn.models.UserLogin;
import com.calretec.bn.services.APIBaseController;
import com.calretec.bn.services.ServiceCaller;

import java.util.Arrays;

public class SignInMethodActivity extends BaseActivity {
    @BindView(R.id.et_username)
    protected EditText et_username;
    @BindView(R.id.et_password)
    protected EditText et_password;
    @BindView(R.id.rl_btn_fb_login)
    protected RelativeLayout rl_btn_fb_login;
    /**
     * Request code that marks the Google sign-in result in onActivityResult.
     */
    private final int RC_SIGN_IN = 1234;
    private GoogleSignInClient mGoogleSignInClient;
    private CallbackManager callbackmanager;
    /**
     * These three tags travel from each sign-in path to saveUser and choose which provider token
     * field gets filled.
     */
    private final String TYPE_LOGIN = "TYPE_LOGIN";
    private final String TYPE_FB = "TYPE_FB";
    private final String TYPE_GOOGLE = "TYPE_GOOGLE";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_sign_in_method;
    }

    @Override
    protected void initViews() {
        // The SDK is initialized before the CallbackManager is created. The Google options ask for
        // the email and for an ID token for the server client id from resources;
        // handleSignInResult later sends that ID token to oauthGlue.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackmanager = CallbackManager.Factory.create();
        String serverClientId = getResources().getString(R.string.google_server_client_id);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
    }

    @OnClick(R.id.btn_login)
    protected void onClickBtnLogin() {
        hideKeyboard(this);
        String username = et_username.getText().toString();
        String password = et_password.getText().toString();
        if (!username.equals("") && !password.equals("")) {
            UserLogin user = new UserLogin();
            user.setUsername(username);
            user.setPassword(password);
            showProgressDialog(this);
            tinyDB.remove("temptoken");
            addDispose(ServiceCaller.getInstance(this).login(user, new APIBaseController.APICallback<GlueUserData, String>() {
                @Override
                public void success(GlueUserData data) {
                    dismissProgressDialog();
                    tinyDB.putString("temptoken", data.getToken());
                    getUserInfo(data, TYPE_LOGIN, data.getToken());
                }

                @Override
                public void error(String error) {
                    dismissProgressDialog();
                    Toast.makeText(SignInMethodActivity.this, "" + error, Toast.LENGTH_SHORT).show();
                }
            }));

        } else {
            Toast.makeText(this, "Please fill required field", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Second step of every sign-in path: fetches the profile for res.getIdUser(). The profile is
     * given res's token, so the Glue token from the first step is the one saved, while token is
     * the provider token handed on to saveUser. On success temptoken is removed. On error it stays
     * set and the user remains on this screen with a toast.
     */
    private void getUserInfo(GlueUserData res, String type, String token) {
        showProgressDialog(this);
        addDispose(ServiceCaller.getInstance(this).getUserInfo(res.getIdUser(), new APIBaseController.APICallback<GlueUserData, String>() {
            @Override
            public void success(GlueUserData data) {
                tinyDB.remove("temptoken");
                data.setToken(res.getToken());
                saveUser(data, type, token);
                dismissProgressDialog();
            }

            @Override
            public void error(String error) {
                Toast.makeText(SignInMethodActivity.this, "" + error, Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
            }
        }));
    }

    @OnClick(R.id.btn_continue)
    protected void onClickBtnContAsGuest() {
        goToHomePage();
    }

    @OnClick(R.id.btn_email_login)
    protected void onClickEmailLogin() {
        emailLogin();
    }

    /**
     * Opens RegisterActivity through its instance helper with "register"; this activity is not
     * finished here.
     */
    private void emailLogin() {
        RegisterActivity.instance(this, "register");

    }

    @OnClick(R.id.btn_google_login)
    protected void onClickGoogleLogin() {
        googleLogin();
    }

    @OnClick(R.id.btn_fb_login)
    protected void onClickFbLogin() {
        facebookLogin();
    }

    private void googleLogin() {
        // The result comes back through onActivityResult with RC_SIGN_IN.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void facebookLogin() {
        // Any existing Facebook session is logged out first, so each tap starts a fresh login. The
        // callback is registered after the login call because the result only arrives later
        // through onActivityResult. Every outcome unregisters it, so repeated taps do not stack
        // callbacks.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
        LoginManager.getInstance().registerCallback(callbackmanager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                LoginManager.getInstance().unregisterCallback(callbackmanager);

                AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
                // A missing or expired current token counts as failure even though onSuccess was
                // called.
                if (currentAccessToken == null || currentAccessToken.isExpired()) {
                    Toast.makeText(SignInMethodActivity.this, "Facebook login failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The Facebook access token, not a Glue token, is what oauthGlue sends and what is
                // later saved as the FB token.
                String token = loginResult.getAccessToken().getToken();
                oauthGlue(token, "oauthfacebook");
            }

            @Override
            public void onCancel() {
                Log.d("FBERROR", "On cancel");
                LoginManager.getInstance().unregisterCallback(callbackmanager);
            }

            @Override
            public void onError(FacebookException error) {
                Log.d("FBERROR", error.toString());
                LoginManager.getInstance().unregisterCallback(callbackmanager);
                Toast.makeText(SignInMethodActivity.this, "Facebook login failed. " + error.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Exchanges a provider token for a Glue session. oauthtype chooses both the payload and the
     * service method: "oauthfacebook" sends the token as an access token, "oauthgoogle" sends it
     * as an ID token, and any other value only shows a toast. Both branches then follow the
     * password-login steps: store the returned token as temptoken and call getUserInfo with the
     * provider token. Failures show an alert whose positive button dismisses it.
     */
    private void oauthGlue(String token, String oauthtype) {
        if (oauthtype.equals("oauthfacebook")) {
            OauthGlueFacebookPayload facebook = new OauthGlueFacebookPayload();
            facebook.setAccessToken(token);
            Log.d("ACCESSTOKEN", "oauthGlue: " + oauthtype);
            showProgressDialog(this);
            addDispose(ServiceCaller.getInstance(this).oauthGlueFacebook(oauthtype, facebook, new APIBaseController.APICallback<GlueUserData, String>() {
                @Override
                public void success(GlueUserData data) {
                    Log.d("OAUTHFB", "success: " + data);
                    dismissProgressDialog();
                    tinyDB.putString("temptoken", data.getToken());
                    getUserInfo(data, TYPE_FB, token);
                }

                @Override
                public void error(String error) {
                    Log.d("OAUTHFB", "error: " + error);

                    dismissProgressDialog();
                    showAlertBox("Authentication Failed", "" + error, false, new BaseActivityInterface() {
                        @Override
                        public void onPositiveBtnClicked(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeBtnClicked(DialogInterface dialog) {

                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                }
            }));
        } else if (oauthtype.equals("oauthgoogle")) {
            OauthGoogleGluePayload data = new OauthGoogleGluePayload();
            data.setId_token(token);
            Log.d("ACCESSTOKEN", "oauthGlue: " + oauthtype);
            showProgressDialog(this);
            addDispose(ServiceCaller.getInstance(this).oauthGlueGoogle(oauthtype, data, new APIBaseController.APICallback<GlueUserData, String>() {
                @Override
                public void success(GlueUserData data) {
                    Log.d("OAUTHFB", "success: " + data);
                    dismissProgressDialog();
                    tinyDB.putString("temptoken", data.getToken());
                    getUserInfo(data, TYPE_GOOGLE, token);
                }

                @Override
                public void error(String error) {
                    Log.d("OAUTHFB", "error: " + error);
                    dismissProgressDialog();
                    showAlertBox("Authentication Failed", "" + error, false, new BaseActivityInterface() {
                        @Override
                        public void onPositiveBtnClicked(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeBtnClicked(DialogInterface dialog) {

                        }

                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
                }
            }));
        } else {
            Toast.makeText(this, "Login failed", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Copies the profile into the stored User field by field; the Glue token here is the one
     * getUserInfo copied from the sign-in response. For TYPE_FB or TYPE_GOOGLE the token argument
     * fills that provider's field and blanks the other. For TYPE_LOGIN both fields are blank and
     * token is not stored.
     */
    private void saveUser(GlueUserData userData, String type, String token) {
        User user = new User();
        user.setGlueID(userData.getId());
        user.setUUID(userData.getUuid());
        user.setIDLocale(userData.getIdLocale());
        user.setName(userData.getName());
        user.setEmail(userData.getEmail());
        user.setUsername(userData.getUsername());
        user.setDisplayName(userData.getDisplayName());
        user.setStatus(userData.getStatus());
        user.setIsEmailConfirmed(userData.getEmailConfirmed());
        user.setDateCreated(userData.getDateCreated());
        user.setDateModified(userData.getDateModified());
        user.setDateInActive(userData.getDateInActive());
        user.setIdSchema(userData.getIdSchema());
        user.setIdSchemaRevision(userData.getIdSchemaRevision());
        user.setIsAdmin(userData.getAdmin());
        user.setGlueToken(userData.getToken());
        if (type.equals(TYPE_FB)) {
            user.setFBToken(token);
            user.setGoogleToken("");
        } else if (type.equals(TYPE_GOOGLE)) {
            user.setFBToken("");
            user.setGoogleToken(token);
        } else if (type.equals(TYPE_LOGIN)) {
            user.setFBToken("");
            user.setGoogleToken("");
        }

        // The oauth type is set only when the profile carries a data object; otherwise that field
        // is not set.
        if (userData.getData() != null) {
            user.setOauthType(userData.getData().getType());
        }

        // The user is added or updated before MainActivity opens.
        UserController.getmInstance(this).addOrUpdateUser(user);
        goToHomePage();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Facebook manager sees every result first, since the login screen it started reports
        // back here. Only RC_SIGN_IN results are then read as a Google sign-in.
        if (callbackmanager != null) {
            callbackmanager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in did not succeed. Any status code not
            // listed below, such as a cancelled sign-in, gets the internal-error text.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            String idToken = account.getIdToken();
            oauthGlue(idToken, "oauthgoogle");

        } catch (ApiException e) {
            String errorMsg = "";
            switch (e.getStatusCode()) {
                case CommonStatusCodes.DEVELOPER_ERROR:
                    errorMsg += "The application is misconfigured.";
                    break;
                case CommonStatusCodes.ERROR:
                    errorMsg += "The operation failed with no more detailed information.";
                    break;
                case CommonStatusCodes.API_NOT_CONNECTED:
                    errorMsg += "The client attempted to call a method from an API that failed to connect.";
                    break;
                default:
                    errorMsg += "An internal error occurred.";
                    break;
            }
            // The message is appended without a space, so DEVELOPER_ERROR shows "Authentication
            // failed.The application is misconfigured."
            Toast.makeText(this, "Authentication failed." + errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens MainActivity without a transition animation and finishes this activity, so it is
     * removed from the back stack.
     */
    private void goToHomePage() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();


    }
}
