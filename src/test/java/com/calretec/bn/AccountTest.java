/*
 * Robolectric tests that drive the account screens the way a user would: tapping views, typing
 * into fields, picking from list dialogs and reading toasts, dialog text and the user stored
 * through UserController. The static helpers wrap these steps; navigation is checked by reading
 * the next started intent and building that activity with AppTestSupport.follow, which also
 * records it for closing after the test. Server replies come from the stub servers and arrive
 * asynchronously, so checks that depend on them go through waitFor, which runs the main looper
 * until a condition holds. Some tests change stub behaviour and restore it in finally blocks.
 */
package com.calretec.bn;

import static com.calretec.bn.AppTestSupport.follow;
import static com.calretec.bn.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;

import com.calretec.bn.dbhelper.UserController;
import com.calretec.bn.dbhelper.entities.User;
import com.calretec.bn.stubs.StubServers;
import com.calretec.bn.v_activities.MainActivity;
import com.calretec.bn.v_activities.ProfileActivity;
import com.calretec.bn.v_activities.RegisterActivity;
import com.calretec.bn.v_activities.SignInMethodActivity;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs after every test so that no activity, and no player inside one, carries into the next
     * test.
     */
    @After
    public void closeActivities() {
        AppTestSupport.closeActivities();
    }

    /**
     * Idling the main looper lets work the click posted, such as dialogs, toasts or activity
     * starts, happen before the caller checks for it.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Null when nobody is signed in, which the tests use to check that a failed login, an
     * unconfirmed email or a logout left nothing stored.
     */
    static User storedUser() {
        return UserController.getmInstance(ApplicationProvider.getApplicationContext()).getUser();
    }

    /** From Home, the drawer's "Click here to login" opens sign-in. */
    static SignInMethodActivity signInScreen() {
        // Launching goes through the splash screen to Home with nobody signed in, so the drawer's
        // header offers login.
        MainActivity main = AppTestSupport.launchMain();
        assertEquals("Click here to login", text(main, R.id.tv_sub));
        click(main, R.id.tv_sub);
        return follow(main, SignInMethodActivity.class);
    }

    /** Signs in through the sign-in screen and returns the Home screen it opens. */
    static MainActivity signIn(String username, String password) {
        SignInMethodActivity signIn = signInScreen();
        type(signIn, R.id.et_username, username);
        type(signIn, R.id.et_password, password);
        click(signIn, R.id.btn_login);
        // The login reply arrives asynchronously, so this waits until an activity start is
        // recorded before following it.
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        return follow(signIn, MainActivity.class);
    }

    @Test
    public void signInChecksFieldsAndPasswordThenStoresTheUser() {
        SignInMethodActivity signIn = signInScreen();
        click(signIn, R.id.btn_login);
        assertEquals("Please fill required field", ShadowToast.getTextOfLatestToast());
        type(signIn, R.id.et_username, "demo");
        type(signIn, R.id.et_password, "wrong");
        click(signIn, R.id.btn_login);
        waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(storedUser());
        type(signIn, R.id.et_password, "demo1234");
        click(signIn, R.id.btn_login);
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        MainActivity main = follow(signIn, MainActivity.class);
        assertEquals("Hi! Demo", text(main, R.id.tv_username));
        // Boxed so the call resolves to assertEquals(Object, Object); an int beside an Integer
        // would be ambiguous with the long overload.
        assertEquals(Integer.valueOf(1), storedUser().getGlueID());
        assertEquals("", storedUser().getGoogleToken());
        click(main, R.id.rl_container);
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestAndEmailChoicesOpenHomeAndRegister() {
        SignInMethodActivity signIn = signInScreen();
        click(signIn, R.id.rl_btn_email);
        // Taking this intent off the queue leaves the guest choice's start as the next one for
        // follow.
        Intent register = shadowOf(signIn).getNextStartedActivity();
        assertEquals("register", register.getStringExtra("from"));
        click(signIn, R.id.rl_btn_cont_as_guest);
        follow(signIn, MainActivity.class);
        assertTrue(signIn.isFinishing());
    }

    /**
     * Opens the field's choice dialog, waits for it to show because its list can come from the
     * server, clicks the row at the given position, then idles so the click handler fills the
     * field; on gender, position 1 yields Female.
     */
    static void pick(RegisterActivity register, int field, int position) {
        click(register, field);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No row view is passed; the position doubles as the row id.
        dialog.getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns an empty string until an AlertDialog is showing, so polling through dialogTitle can
     * compare safely before any dialog exists.
     */
    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? ((TextView) dialog.findViewById(id)).getText().toString() : "";
    }

    static String dialogTitle() {
        return dialogText(R.id.alertTitle);
    }

    /**
     * Reads whatever toast is latest; the register test expects a different text at each step, so
     * a stale toast from the step before would fail the assertion.
     */
    static String toastAfterSubmit(RegisterActivity register) {
        click(register, R.id.btn_register);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerValidatesInOrderThenCreatesTheAccount() {
        // Started here because this test builds the register screen directly instead of launching
        // through the splash screen.
        AppTestSupport.stubs();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("from", "register")).setup().get();
        assertEquals("Please insert your full name", toastAfterSubmit(register));
        type(register, R.id.et_first_name, "Siti Aminah");
        assertEquals("Please select your gender", toastAfterSubmit(register));
        pick(register, R.id.et_gender, 1);
        assertEquals("Female", text(register, R.id.et_gender));
        assertEquals("Please select your nationality", toastAfterSubmit(register));
        pick(register, R.id.et_nationality, 0);
        assertEquals("Please insert your email", toastAfterSubmit(register));
        type(register, R.id.et_email, "siti");
        assertEquals("Please insert valid email", toastAfterSubmit(register));
        type(register, R.id.et_email, "siti@calretec.example");
        assertEquals("Please insert your username", toastAfterSubmit(register));
        type(register, R.id.et_username, "demo");
        assertEquals("Please insert your password", toastAfterSubmit(register));
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_confirm_password, "secret2");
        assertEquals("The password confirmation does not match", toastAfterSubmit(register));
        type(register, R.id.et_confirm_password, "secret1");
        assertEquals("Please tick agree to terms of use", toastAfterSubmit(register));
        ((CheckBox) register.findViewById(R.id.cb_agree_terms)).setChecked(true);

        click(register, R.id.btn_register);
        waitFor(() -> dialogTitle().equals("Failed"));
        assertEquals("The username demo is already taken", dialogText(android.R.id.message));
        // Dismissed so the next poll of dialogTitle does not find the Failed dialog still showing.
        ShadowDialog.getLatestDialog().dismiss();

        type(register, R.id.et_username, "siti");
        type(register, R.id.et_email, "siti@calretec.example");
        type(register, R.id.et_password, "secret1");
        click(register, R.id.btn_register);
        waitFor(() -> dialogTitle().equals("Registered Successfully"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        follow(register, MainActivity.class);
        assertEquals("Siti Aminah", storedUser().getDisplayName());
        assertNotEquals("", storedUser().getGlueToken());
    }

    /** A list that fails to load says why; an account whose email waits for confirmation is told so and stores nothing. */
    @Test
    public void registerTellsOfFailedListsAndUnconfirmedEmails() {
        StubServers stubs = AppTestSupport.stubs();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("from", "register")).setup().get();
        // The stub fails any request whose text contains content-list, so opening the gender list
        // shows the server's error; the finally block restores normal replies even when the wait
        // fails.
        stubs.failing = request -> request.contains("content-list");
        try {
            click(register, R.id.et_gender);
            waitFor(() -> "Server down".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            stubs.failing = request -> false;
        }
        type(register, R.id.et_first_name, "Nur Aini");
        pick(register, R.id.et_gender, 1);
        pick(register, R.id.et_nationality, 0);
        type(register, R.id.et_email, "nur@calretec.example");
        type(register, R.id.et_username, "nur");
        type(register, R.id.et_password, "secret1");
        type(register, R.id.et_confirm_password, "secret1");
        ((CheckBox) register.findViewById(R.id.cb_agree_terms)).setChecked(true);
        // With confirmation switched off in the stub, registration succeeds but asks for email
        // confirmation; the flag is restored in finally for later steps.
        stubs.confirmingEmails = false;
        try {
            click(register, R.id.btn_register);
            waitFor(() -> dialogTitle().equals("Registered Successfully"));
        } finally {
            stubs.confirmingEmails = true;
        }
        assertEquals("Please confirm your email, then sign in.", dialogText(android.R.id.message));
        assertNull(storedUser());
    }

    @Test
    public void profileShowsUpdatesAndLogsOut() {
        MainActivity main = signIn("amir", "amir1234");
        click(main, R.id.rl_container);
        ProfileActivity profile = follow(main, ProfileActivity.class);
        waitFor(() -> text(profile, R.id.tv_email).equals("amir@calretec.example"));
        assertEquals("Male", text(profile, R.id.tv_gender));
        assertEquals("Singaporean", text(profile, R.id.tv_nationality));

        click(profile, R.id.btn_update);
        Intent updateIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Built from the intent the profile started for its result, so it opens in update mode.
        RegisterActivity update = Robolectric.buildActivity(RegisterActivity.class, updateIntent).setup().get();
        waitFor(() -> text(update, R.id.et_first_name).equals("Amir Hamzah"));
        assertEquals(View.GONE, update.findViewById(R.id.et_password).getVisibility());
        type(update, R.id.et_first_name, "Amir Renamed");
        pick(update, R.id.et_gender, 1);
        click(update, R.id.btn_register);
        waitFor(update::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        // Hands the saved result back to the profile by hand, which makes it reload the changed
        // name and gender.
        shadowOf(profile).receiveResult(updateIntent, Activity.RESULT_OK, null);
        waitFor(() -> text(profile, R.id.tv_name).equals("Amir Renamed") && text(profile, R.id.tv_gender).equals("Female"));

        click(profile, R.id.btn_logout);
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(SignInMethodActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(storedUser());
    }

    @Test
    public void launchRefreshesTheStoredUsersTokenOrForgetsTheUser() {
        signIn("demo", "demo1234");
        String token = storedUser().getGlueToken();
        AppTestSupport.launchMain();
        assertNotEquals(token, storedUser().getGlueToken());

        User stale = storedUser();
        stale.setGlueToken("revoked");
        // Writes the altered user back, so the next launch reads the rejected token.
        UserController.getmInstance(ApplicationProvider.getApplicationContext()).addOrUpdateUser(stale);
        MainActivity main = AppTestSupport.launchMain();
        assertEquals("Log masuk tidak berjaya", ShadowToast.getTextOfLatestToast());
        assertNull(storedUser());
        assertEquals("Login", text(main, R.id.tv_username));
    }

    /**
     * Gives the three dot-separated parts of a JSON Web Token: unpadded URL-safe Base64 of a fixed
     * header, the same encoding of the given claims, then a literal last part.
     */
    static String jwt(String claims) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"RS256\"}".getBytes()) + "." + encoder.encodeToString(claims.getBytes()) + ".signature";
    }

    /** The provider's screen that the activity started for its answer. */
    static ShadowActivity.IntentForResult startedForResult(Activity activity) {
        // Also takes the plain start record off the queue, so the start read after the provider's
        // answer is the screen that answer opens.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void googleSignInSendsTheIdTokenToTheCallbackAndStoresIt() {
        SignInMethodActivity signIn = signInScreen();
        click(signIn, R.id.rl_btn_google_login);
        ShadowActivity.IntentForResult request = startedForResult(signIn);
        // The request code the sign-in screen uses for the Google sign-in request.
        assertEquals(1234, request.requestCode);
        String idToken = jwt("{\"email\":\"nora@gmail.com\",\"name\":\"Nora Ahmad\"}");
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-1", idToken, "nora@gmail.com", "Nora Ahmad", "Nora", "Ahmad", null, Long.MAX_VALUE / 1000, "g-1", new HashSet<>());
        Intent answer = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(signIn).receiveResult(request.intent, Activity.RESULT_OK, answer);
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        follow(signIn, MainActivity.class);
        assertEquals(idToken, storedUser().getGoogleToken());
        assertEquals("", storedUser().getFBToken());
        assertEquals("Nora Ahmad", storedUser().getDisplayName());
    }

    @Test
    public void facebookLoginSendsTheAccessTokenToTheCallbackAndStoresIt() throws Exception {
        SignInMethodActivity signIn = signInScreen();
        click(signIn, R.id.rl_btn_fb_login);
        ShadowActivity.IntentForResult login = startedForResult(signIn);
        Object loginRequest = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-access-1", FacebookSdk.getApplicationId(), "fb-user-1", Arrays.asList("email", "public_profile"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3_600_000), new Date(), null);
        // Reached by reflection, with setAccessible, because the test cannot call this factory
        // directly.
        Method tokenResult = Class.forName("com.facebook.login.LoginClient$Result").getDeclaredMethod("createTokenResult", loginRequest.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // The result goes under the extras key from which the SDK reads its login answer.
        Intent answer = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, loginRequest, token));
        shadowOf(signIn).receiveResult(login.intent, Activity.RESULT_OK, answer);
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        follow(signIn, MainActivity.class);
        assertEquals("fb-access-1", storedUser().getFBToken());
        assertEquals("", storedUser().getGoogleToken());
    }

    @Test
    public void homeContinueWatchingListsWhatTheSignedInUserWatched() {
        MainActivity main = signIn("demo", "demo1234");
        BrowseTest.tab(main, 0);
        waitFor(() -> BrowseTest.count(main, R.id.rv_vod) > 0);
        BrowseTest.tap(BrowseTest.list(main, R.id.rv_vod), 0);
        waitFor(() -> AppTestSupport.stubs().viewed.stream().anyMatch(v -> v.get("idUser").getAsInt() == 1));
        BrowseTest.tab(main, 0);
        waitFor(() -> main.findViewById(R.id.ll_container_continue_watching).getVisibility() == View.VISIBLE
                && BrowseTest.count(main, R.id.rv_continue_watching) == 1);
    }
}
