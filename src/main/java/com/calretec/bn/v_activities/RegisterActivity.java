/*
 * Collects profile details either for a new account or for an existing one, chosen by the "from"
 * extra. The value "register" shows the full sign-up form; any other value hides the credential
 * and consent fields and edits only name, gender and nationality. Gender and nationality are never
 * typed: tapping either field fetches a content list from the server, and a picker dialog stores
 * the chosen entry. On submit, validation runs first, then registerUser or updateUser sends the
 * request. saveUser then writes the server's reply to the local user store before going home or
 * returning RESULT_OK to the caller.
 */
package com.calretec.bn.v_activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.calretec.bn.R;
import com.calretec.bn.dbhelper.UserController;
import com.calretec.bn.dbhelper.entities.User;
import com.calretec.bn.models.ContentList;
import com.calretec.bn.models.ContentListEntry;
import com.calretec.bn.models.GlueUserData;
import com.calretec.bn.models.GlueUserInfo;
import com.calretec.bn.models.RegisterData;
import com.calretec.bn.models.UserUpdate;
import com.calretec.bn.services.APIBaseController;
import com.calretec.bn.services.ServiceCaller;

public class RegisterActivity extends BaseActivity {


    @BindView(R.id.et_first_name)
    protected EditText et_full_name;
    @BindView(R.id.et_username)
    protected EditText et_username;
    @BindView(R.id.et_email)
    protected EditText et_email;
    @BindView(R.id.et_password)
    protected EditText et_password;
    @BindView(R.id.et_confirm_password)
    protected EditText et_confirm_password;
    @BindView(R.id.btn_register)
    protected Button btn_register;
    @BindView(R.id.et_nationality)
    protected  EditText et_nationality;
    @BindView(R.id.et_gender)
    protected EditText et_gender;
    @BindView(R.id.cb_agree_terms)
    protected CheckBox cb_agree_terms;
    @BindView(R.id.cb_agree_marketing)
    protected CheckBox cb_agree_marketing;
    /**
     * Locally stored user, read in initViews. Update mode needs its Glue ID for the requests, and
     * saveUser keeps its token when updating.
     */
    private User currUser;

    /**
     * Set by the picker dialog, or in update mode by setUpdateUserInfo with only the id filled in.
     * registerUser and updateUser read only getId, so both must be non-null by the time the form
     * is submitted.
     */
    private ContentListEntry genderSelected = null;
    private ContentListEntry nationalitySelected = null;
    /**
     * Passes "register" or another value as the "from" extra. Register is started plainly, while
     * any other value is started for result with request code 9999, so the caller hears back when
     * saveUser sets RESULT_OK; from must be non-null because equals is called on it.
     */
    public static void instance(Activity mActivity,String from) {
        Intent intent = new Intent(mActivity,RegisterActivity.class);
        intent.putExtra("from",from);
        if (from.equals("register")) {
            mActivity.startActivity(intent);
        }else {
            mActivity.startActivityForResult(intent,9999);
        }
    }

    /**
     * Closes an alert whichever button or cancel leaves it; the failure alerts and the
     * confirm-your-email alert use it.
     */
    private final BaseActivityInterface dismissAlert = new BaseActivityInterface() {
        @Override
        public void onPositiveBtnClicked(DialogInterface dialog) {
            dialog.dismiss();
        }

        @Override
        public void onNegativeBtnClicked(DialogInterface dialog) {
            dialog.dismiss();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            dialog.dismiss();
        }
    };

    /**
     * Mirror the two checkboxes through the onChecked handlers, so validation and registerUser
     * read the last ticked state rather than the views.
     */
    private boolean checkTerms = false;
    private boolean checkMarketing = false;
    /**
     * Filled from the intent in initViews. Until then the empty default makes isRegister false,
     * which is update mode.
     */
    private String from = "";
    @Override
    protected int getLayoutID() {
        return R.layout.activity_register;
    }

    /**
     * Reads the stored user and the mode, then sets up the form. Email, username, both password
     * fields and both consent boxes are visible only when registering, and the toolbar title and
     * button text follow the mode.
     */
    @Override
    protected void initViews() {
       currUser = UserController.getmInstance(this).getUser();
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
        }

        if (isRegister()) {
            toolbar.setTitle("Register");
            et_email.setVisibility(View.VISIBLE);
            et_password.setVisibility(View.VISIBLE);
            et_confirm_password.setVisibility(View.VISIBLE);
            et_username.setVisibility(View.VISIBLE);
            cb_agree_terms.setVisibility(View.VISIBLE);
            cb_agree_marketing.setVisibility(View.VISIBLE);
            btn_register.setText("Register");
        }else {
            toolbar.setTitle("Update Profile");
            et_email.setVisibility(View.GONE);
            et_password.setVisibility(View.GONE);
            et_confirm_password.setVisibility(View.GONE);
            et_username.setVisibility(View.GONE);
            cb_agree_terms.setVisibility(View.GONE);
            cb_agree_marketing.setVisibility(View.GONE);
            btn_register.setText("Update");
        }

    }

    private boolean isRegister() {
        return from.equals("register");
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        enableBackButton();

        // Not focusable, so tapping opens no keyboard; the tap only fetches the list.
        et_gender.setFocusable(false);
        et_gender.setClickable(true);
        et_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Node 12 is the list that showDialogList titles Gender and writes into et_gender.
                getContentList(12);
            }
        });
        et_nationality.setFocusable(false);
        et_nationality.setClickable(true);
        et_nationality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Node 11 is the list that showDialogList titles Nationality and writes into
                // et_nationality.
                getContentList(11);
            }
        });

        // Only update mode has an existing profile to prefill.
        if (!isRegister()) {
            getUserInfo();
        }
    }

    /**
     * Fetches the stored user's profile by Glue ID and fills the form. On error only the progress
     * dialog closes: the fields stay as they were and no message is shown.
     */
    private void getUserInfo() {
        showProgressDialog(this);
        addDispose(ServiceCaller.getInstance(this).getUserInfoOnly(currUser.getGlueID(),
                new APIBaseController.APICallback<GlueUserInfo, String>() {
                    @Override
                    public void success(GlueUserInfo result) {
                        dismissProgressDialog();
                        setUpdateUserInfo(result);
                    }

                    @Override
                    public void error(String error) {
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * Copies the name and the English titles of gender and nationality into the fields. It also
     * builds entries holding only the parsed numeric id, so updateUser can resend unchanged
     * choices without the pickers being opened. Integer.parseInt throws on a non-numeric id.
     */
    private void setUpdateUserInfo(GlueUserInfo result) {
        et_full_name.setText(result.getName());
        et_gender.setText(result.getData().getGender().getTitle().getEn_US());
        ContentListEntry genderEntry = new ContentListEntry();
        genderEntry.setId(Integer.parseInt(result.getData().getGender().getId()));
        genderSelected = genderEntry;
        et_nationality.setText(result.getData().getNationality().getTitle().getEn_US());
        ContentListEntry nationalityEntry = new ContentListEntry();
        nationalityEntry.setId(Integer.parseInt(result.getData().getNationality().getId()));
        nationalitySelected = nationalityEntry;
    }

    /**
     * Loads the list for one node and opens the picker on success; on error a toast shows the
     * server's message.
     */
    private void getContentList(int node) {
        showProgressDialog(this);
        addDispose(ServiceCaller.getInstance(this).getContentList(node, new APIBaseController.APICallback<ContentList, String>() {
            @Override
            public void success(ContentList result) {
                showDialogList(result);
                dismissProgressDialog();
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                Toast.makeText(RegisterActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * Adds one row per entry's English value, in entry order, so a tapped row's index is also its
     * index into result.getEntries(). The list's own id, not the requested node, decides which
     * field receives the choice. An id other than 11 or 12 gets no title, and a tap on it changes
     * nothing.
     */
    private void showDialogList(ContentList result) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(RegisterActivity.this);

        if (result.getId() == 12) {
            builderSingle.setTitle("Gender");
        }else if (result.getId() == 11) {
            builderSingle.setTitle("Nationality");
        }
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(RegisterActivity.this,
                android.R.layout.select_dialog_item);
        if (result.getEntries().size() > 0) {
            for (ContentListEntry t : result.getEntries()) {
                arrayAdapter.add(t.getValue().getEn_US());
            }
        }
        builderSingle.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Example: tapping the third row gives which = 2, so the text is adapter item 2
                // and the stored entry is getEntries().get(2).
                String strName = arrayAdapter.getItem(which);

                if (result.getId() == 12) {
                    et_gender.setText(strName);
                    genderSelected = result.getEntries().get(which);
                } else if (result.getId() == 11) {
                    et_nationality.setText(strName);
                    nationalitySelected = result.getEntries().get(which);
                }
            }
        });
        builderSingle.show();
    }


    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Kept in checkTerms; validation refuses registration until it is true.
     */
    @OnCheckedChanged(R.id.cb_agree_terms)
    protected void onCheckedAgreeTerms(boolean checked) {
        this.checkTerms = checked;
    }

    /**
     * Kept in checkMarketing and sent with the sign-up; it is optional.
     */
    @OnCheckedChanged(R.id.cb_agree_marketing)
    protected void onCheckedMarketing(boolean checked) {
        this.checkMarketing = checked;
    }

    /**
     * Nothing is sent unless validation passes; the mode then picks register or update.
     */
    @OnClick(R.id.btn_register)
    protected void onSubmitClicked() {
        hideKeyboard(this);
        if (validation()) {
            if (isRegister()) {
                registerUser();
            }else {
                updateUser();
            }
        }
    }

    /**
     * Sends only the trimmed name plus the gender and nationality ids as strings, addressed by the
     * stored user's Glue ID. On success saveUser returns RESULT_OK and closes the screen. On
     * failure an alert shows the error, and error+"" turns a null error into the text "null".
     */
    private void updateUser() {
        String name = et_full_name.getText().toString().trim();
        int gender = genderSelected.getId();
        int nationality = nationalitySelected.getId();
        UserUpdate userUpdate = new UserUpdate();
        userUpdate.setName(name);
        RegisterData data = new RegisterData();
        data.setGender(String.valueOf(gender));
        data.setNationality(String.valueOf(nationality));
        userUpdate.setData(data);
        showProgressDialog(this);
        addDispose(ServiceCaller.getInstance(this).updateUser(currUser.getGlueID(), userUpdate,
                new APIBaseController.APICallback<GlueUserData, String>() {
                    @Override
                    public void success(GlueUserData result) {
                        dismissProgressDialog();
                        resetForm();
                        saveUser(result);

                    }

                    @Override
                    public void error(String error) {
                        dismissProgressDialog();
                        showAlertBox("Failed", error+"", false, dismissAlert);
                    }
                }));
    }

    /**
     * Builds the sign-up body with status "active", the trimmed text fields, the picked ids as
     * strings and both consent flags. The password is trimmed here as in validation, so spaces at
     * either end are not part of it.
     */
    private void registerUser() {
        String name = et_full_name.getText().toString().trim();
        int gender = genderSelected.getId();
        int nationality = nationalitySelected.getId();
        String username = et_username.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String password = et_password.getText().toString().trim();

        com.calretec.bn.models.User user = new com.calretec.bn.models.User();
        user.setStatus("active");
        user.setName(name);
        user.setUsername(username);
        user.setEmail(email);
        user.setPassword(password);
        RegisterData data = new RegisterData();
        data.setGender(String.valueOf(gender));
        data.setNationality(String.valueOf(nationality));
        user.setData(data);
        user.setAgreedToTerms(checkTerms);
        user.setAgreedToMarketing(checkMarketing);
        showProgressDialog(this);
        addDispose(ServiceCaller.getInstance(this).register(user,
                new APIBaseController.APICallback<GlueUserData, String>() {
                    @Override
                    public void success(GlueUserData result) {
                        dismissProgressDialog();
                        resetForm();
                        // Only an active account with a confirmed email gets the continue dialog.
                        // Otherwise nothing is saved locally and the user is told to confirm the
                        // email before signing in.
                        if (result.getStatus().equals("active") && result.getEmailConfirmed()) {
                            showAlertBox("Registered Successfully", "Continue to homepage?", true,
                                    new BaseActivityInterface() {
                                        @Override
                                        public void onPositiveBtnClicked(DialogInterface dialog) {

                                            // saveUser stores the account and goes home. The
                                            // home step finishes this activity, which closes the
                                            // dialog with it.
                                            saveUser(result);
                                        }

                                        @Override
                                        public void onNegativeBtnClicked(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            showAlertBox("Registered Successfully", "Please confirm your email, then sign in.", false, dismissAlert);
                        }
                    }

                    @Override
                    public void error(String error) {
                        dismissProgressDialog();
                        showAlertBox("Failed", error+"", false, dismissAlert);
                    }
                }));
    }

    /**
     * Clears only name, username, email and password. The confirmation field and the gender and
     * nationality choices keep their values.
     */
    private void resetForm() {
        et_full_name.setText("");
        et_username.setText("");
        et_email.setText("");
        et_password.setText("");
    }

    /**
     * Maps the server reply field by field into the local User and stores it with addOrUpdateUser.
     * The Glue token comes from the reply when registering and from currUser when updating. The
     * social tokens are set to empty strings, and the OAuth type is set only when the reply has a
     * data block. Register mode then goes home, while update mode reports RESULT_OK and finishes.
     */
    private void saveUser(GlueUserData result) {
        User user = new User();
        user.setGlueID(result.getId());
        user.setUUID(result.getUuid());
        user.setIDLocale(result.getIdLocale());
        user.setName(result.getName());
        user.setEmail(result.getEmail());
        user.setUsername(result.getUsername());
        user.setDisplayName(result.getDisplayName());
        user.setStatus(result.getStatus());
        user.setIsEmailConfirmed(result.getEmailConfirmed());
        user.setDateCreated(result.getDateCreated());
        user.setDateModified(result.getDateModified());
        user.setDateInActive(result.getDateInActive());
        user.setIdSchema(result.getIdSchema());
        user.setIdSchemaRevision(result.getIdSchemaRevision());
        user.setIsAdmin(result.getAdmin());
        if (isRegister()) {
            user.setGlueToken(result.getToken());
        }else {
            user.setGlueToken(currUser.getGlueToken());
        }
        user.setFBToken("");
        user.setGoogleToken("");
        user.setGMailToken("");
        if (result.getData() != null) {
            user.setOauthType(result.getData().getType());
        }
        UserController.getmInstance(this).addOrUpdateUser(user);
        if (isRegister()) {
            goToHomePage();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Finishing here takes this form off the back stack, so back from MainActivity does not return
     * to it.
     */
    private void goToHomePage() {
        Intent mIntent = new Intent(this, MainActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(mIntent);
        finish();
    }


    /**
     * Checks fields in a fixed order and stops at the first failure, so only one toast shows at a
     * time. Gender and nationality fail when empty or when they still read "please select" in any
     * letter case. Register mode also needs a valid email, a username, a non-empty password equal
     * to the confirmation, and the terms box ticked. Update mode checks only name, gender and
     * nationality.
     */
    private boolean validation() {
        if (isRegister()) {
            if (et_full_name.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Please insert your full name", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (et_gender.getText().toString().trim().toLowerCase().equals("please select")) {
                Toast.makeText(this, "Please select your gender", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (et_gender.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Please select your gender", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (et_nationality.getText().toString().trim().toLowerCase().equals("please select")) {
                Toast.makeText(this, "Please select your nationality", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (et_nationality.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Please select your nationality", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (et_email.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Please insert your email", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!isValidEmail(et_email.getText().toString().trim())) {
                Toast.makeText(this, "Please insert valid email", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (et_username.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Please insert your username", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (et_password.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Please insert your password", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Both sides are trimmed first, so "abc " and "abc" count as matching.
            if (!et_password.getText().toString().trim().equals(et_confirm_password.getText().toString().trim())) {
                Toast.makeText(this, "The password confirmation does not match", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!checkTerms) {
                Toast.makeText(this, "Please tick agree to terms of use", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }else {
            if (et_full_name.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Please insert your full name", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (et_gender.getText().toString().trim().toLowerCase().equals("please select")) {
                Toast.makeText(this, "Please select your gender", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (et_gender.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Please select your gender", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (et_nationality.getText().toString().trim().toLowerCase().equals("please select")) {
                Toast.makeText(this, "Please select your nationality", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (et_nationality.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Please select your nationality", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

    }
}
