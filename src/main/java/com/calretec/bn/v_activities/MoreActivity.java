/*
 * Shows a More screen whose rows each start another screen: a browser page, the shared info screen
 * for the privacy policy or the disclaimer, terms parsed from a bundled JSON file, FAQ or
 * feedback. Clicks are wired through Butter Knife @OnClick annotations. initViews sets the toolbar
 * title, and setupViews adds the back button and version label.
 */
package com.calretec.bn.v_activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calretec.bn.R;
import com.calretec.bn.models.MoreInfo;
import com.calretec.bn.utils.Utils;

public class MoreActivity extends BaseActivity {

    @BindView(R.id.rl_btn_privacy_policy)
    protected
    RelativeLayout rl_btn_privacy_policy;

    @BindView(R.id.rl_btn_disclaimer)
    protected
    RelativeLayout rl_btn_disclaimer;

    @BindView(R.id.rl_btn_faq)
    protected
    RelativeLayout rl_btn_faq;

    @BindView(R.id.tv_version)
    protected
    TextView tv_version;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Static entry point; the given activity starts this screen with no extras.
     */
    public static void instance(Activity activity) {
        activity.startActivity(new Intent(activity, MoreActivity.class));
    }

    @Override
    protected void initViews() {
        toolbar.setTitle("More");
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        enableBackButton();
        tv_version.setText("Version " + "2.0.31");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_more;
    }

    @OnClick(R.id.rl_btn_corporate_information)
    protected void onCorporateInfoClicked() {
        startActivity(
                new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://www.broadcaster.example/Theme/Home.aspx")));
    }

    /**
     * Privacy policy and disclaimer open the same activity; only the boolean extra key tells them
     * apart.
     */
    @OnClick(R.id.rl_btn_privacy_policy)
    protected void onPrivacyPolicyClicked() {
        Intent intent = new Intent(this, MoreInfoActivity.class);
        intent.putExtra("fromPrivacyPolicy", true);
        startActivity(intent);
    }

    @OnClick(R.id.rl_btn_disclaimer)
    protected void onDisclaimerClicked() {
        Intent intent = new Intent(this, MoreInfoActivity.class);
        intent.putExtra("fromDisclaimer", true);
        startActivity(intent);
    }

    @OnClick(R.id.rl_btn_terms)
    protected void onTermOfUseClicked() {
        // Reads data/terms.json from assets and parses it with Gson on every tap, then hands the
        // MoreInfo object to the terms screen.
        String terms = Utils.getInstance().loadJSONFromAsset(this, "data/terms.json");
        Gson gson = new Gson();
        MoreInfo moreInfo = gson.fromJson(terms, MoreInfo.class);
        TermOfUseActivity.instance(this, moreInfo);
    }

    @OnClick(R.id.rl_btn_faq)
    protected void onFAQClicked() {
        FAQActivity.instance(this);
    }

    @OnClick(R.id.rl_btn_feedback)
    protected void onFeedbackClicked() {
        FeedbackActivity.instance(this);
    }
}
