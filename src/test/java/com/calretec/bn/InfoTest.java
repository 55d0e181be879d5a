/*
 * Tests of the information screens: the More screen's rows, the navigation drawer entries, the
 * feedback form and the intro screen. Clicks and text reads go through AccountTest's helpers, and
 * AppTestSupport.follow is used after each click to get the activity that the click started, typed
 * as the class named. The feedback test toggles the stub's acceptingResponses flag and restores it
 * in finally.
 */
package com.calretec.bn;

import static com.calretec.bn.AccountTest.click;
import static com.calretec.bn.AccountTest.dialogText;
import static com.calretec.bn.AccountTest.dialogTitle;
import static com.calretec.bn.AccountTest.text;
import static com.calretec.bn.AccountTest.type;
import static com.calretec.bn.AppTestSupport.follow;
import static com.calretec.bn.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import com.calretec.bn.stubs.StubServers;
import com.calretec.bn.v_activities.FAQActivity;
import com.calretec.bn.v_activities.FeedbackActivity;
import com.calretec.bn.v_activities.IntroScreenActivity;
import com.calretec.bn.v_activities.MainActivity;
import com.calretec.bn.v_activities.MoreActivity;
import com.calretec.bn.v_activities.MoreInfoActivity;
import com.calretec.bn.v_activities.TermOfUseActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @After
    public void closeActivities() {
        AppTestSupport.closeActivities();
    }

    static String title(android.app.Activity activity) {
        // Throws NullPointerException if the activity has no R.id.toolbar or its title is null.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void moreRowsOpenEachInformationPage() {
        // The More screen is reached through the main menu and shows "Version 2.0.31".
        MainActivity main = AppTestSupport.launchMain();
        shadowOf(main).clickMenuItem(R.id.menu_more);
        MoreActivity more = follow(main, MoreActivity.class);
        assertEquals("Version 2.0.31", text(more, R.id.tv_version));
        click(more, R.id.rl_btn_corporate_information);
        // The corporate-information row fires an ACTION_VIEW intent instead of opening one of the
        // app's screens.
        assertEquals(Intent.ACTION_VIEW, shadowOf(more).getNextStartedActivity().getAction());

        // Each click on the More activity is paired with a follow of the same activity, so each
        // assertion checks the screen that this click started.
        click(more, R.id.rl_btn_privacy_policy);
        MoreInfoActivity privacy = follow(more, MoreInfoActivity.class);
        assertEquals("Privacy Policy", title(privacy));
        assertEquals(privacy.getString(R.string.privacy_policy_title), text(privacy, R.id.tv_title));
        assertEquals(privacy.getString(R.string.privacy_policy_desc), text(privacy, R.id.tv_desc));

        click(more, R.id.rl_btn_disclaimer);
        MoreInfoActivity disclaimer = follow(more, MoreInfoActivity.class);
        assertEquals("Disclaimer", title(disclaimer));
        // Privacy policy and disclaimer share MoreInfoActivity; only the disclaimer hides tv_title
        // and shows just its description.
        assertEquals(View.GONE, disclaimer.findViewById(R.id.tv_title).getVisibility());
        assertEquals(disclaimer.getString(R.string.disclaimer_desc), text(disclaimer, R.id.tv_desc));

        click(more, R.id.rl_btn_terms);
        TermOfUseActivity terms = follow(more, TermOfUseActivity.class);
        assertEquals(4, BrowseTest.count(terms, R.id.rv_term_of_use));
        // The terms list shows 4 entries, the first titled "Acceptance".
        assertEquals("Acceptance", ((android.widget.TextView) BrowseTest.item(BrowseTest.list(terms, R.id.rv_term_of_use), 0).findViewById(R.id.tv_title)).getText().toString());

        click(more, R.id.rl_btn_faq);
        FAQActivity faq = follow(more, FAQActivity.class);
        assertEquals("FAQ", title(faq));
        // The FAQ list reuses the rv_term_of_use id and shows 5 entries.
        assertEquals(5, BrowseTest.count(faq, R.id.rv_term_of_use));

        click(more, R.id.rl_btn_feedback);
        follow(more, FeedbackActivity.class);
    }

    @Test
    public void drawerItemsOpenTheSamePages() {
        MainActivity main = AppTestSupport.launchMain();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // performIdentifierAction runs the menu item's action as if it were chosen in the open
        // drawer.
        drawer.getMenu().performIdentifierAction(R.id.nav_faq, 0);
        follow(main, FAQActivity.class);
        drawer.getMenu().performIdentifierAction(R.id.nav_disclaimer, 0);
        // From the drawer, MoreInfoActivity is told it is showing the disclaimer through the
        // boolean extra "fromDisclaimer".
        assertTrue(follow(main, MoreInfoActivity.class).getIntent().getBooleanExtra("fromDisclaimer", false));
        drawer.getMenu().performIdentifierAction(R.id.nav_terms, 0);
        follow(main, TermOfUseActivity.class);
    }

    static String toastAfterSubmit(FeedbackActivity feedback) {
        click(feedback, R.id.btn_submit);
        // Reads the latest toast shown anywhere, so it is only meaningful right after the click
        // above.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackValidatesSendsAndClearsOrKeepsTheForm() {
        StubServers stubs = AppTestSupport.stubs();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Validation is checked in order, each time with only the earlier fields filled: name,
        // then email, then email format, where an address ending in "@" is rejected, then comment.
        assertEquals("Please insert your name", toastAfterSubmit(feedback));
        type(feedback, R.id.et_first_name, "Aisyah");
        assertEquals("Please insert your email", toastAfterSubmit(feedback));
        type(feedback, R.id.et_email, "aisyah@");
        assertEquals("Please insert valid email", toastAfterSubmit(feedback));
        type(feedback, R.id.et_email, "aisyah@calretec.example");
        assertEquals("Please insert your comment", toastAfterSubmit(feedback));
        type(feedback, R.id.et_comments, "More documentaries, please.");

        // Recording the size first lets get(sent) read exactly the form this click posts; the stub
        // keeps each posted form as a map keyed by the field names the app sends.
        int sent = stubs.feedback.size();
        click(feedback, R.id.btn_submit);
        waitFor(() -> dialogTitle().equals("Success"));
        assertEquals("aisyah@calretec.example", stubs.feedback.get(sent).get("entry.2016542213"));
        assertEquals("More documentaries, please.", stubs.feedback.get(sent).get("entry.412656389"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the work posted by the dialog button, so the form has been cleared before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(feedback, R.id.et_first_name));

        type(feedback, R.id.et_first_name, "Aisyah");
        type(feedback, R.id.et_email, "aisyah@calretec.example");
        type(feedback, R.id.et_comments, "Again");
        // With acceptingResponses off, the submission fails and an "Alert" dialog appears; the
        // flag is restored in finally so later tests can post again.
        stubs.acceptingResponses = false;
        try {
            click(feedback, R.id.btn_submit);
            waitFor(() -> dialogTitle().equals("Alert"));
        } finally {
            stubs.acceptingResponses = true;
        }
        assertEquals("Oops! Please try again later", dialogText(android.R.id.message));
        // After a failed send, the typed comment is kept so the user can retry.
        assertEquals("Again", text(feedback, R.id.et_comments));
    }

    @Test
    public void introSkipAndNextOpenHomeAndAreRemembered() {
        // stubs() is called before the intro screen is built, though its return value is not used.
        AppTestSupport.stubs();
        IntroScreenActivity intro = Robolectric.buildActivity(IntroScreenActivity.class).setup().get();
        // The dots layout has no children right after launch.
        assertEquals(0, ((android.view.ViewGroup) intro.findViewById(R.id.layoutDots)).getChildCount());
        // Next on the intro screen opens MainActivity, finishes the intro and stores INTROSKIP
        // true in the TinyDB preferences. A second intro then shows that Skip also opens
        // MainActivity.
        click(intro, R.id.btn_next);
        follow(intro, MainActivity.class);
        assertTrue(intro.isFinishing());
        assertTrue(ApplicationProvider.getApplicationContext().getSharedPreferences("TinyDB", Context.MODE_PRIVATE).getBoolean("INTROSKIP", false));
        IntroScreenActivity again = Robolectric.buildActivity(IntroScreenActivity.class).setup().get();
        click(again, R.id.btn_skip);
        follow(again, MainActivity.class);
    }
}
