/*
 * Shows either the privacy policy or the disclaimer text, chosen by two boolean intent extras.
 * initViews reads the extras into the flags and sets the toolbar title, and setupViews then fills
 * the text views from string resources. setupViews depends on those flags, so initViews has to run
 * first.
 */
package com.calretec.bn.v_activities;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calretec.bn.R;

public class MoreInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    protected TextView tv_title;

    @BindView(R.id.tv_desc)
    protected TextView tv_desc;

    private boolean isFromPrivacyPolicy = false;
    private boolean isFromDisclaimer = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_more_privacy_policy;
    }

    @Override
    protected void initViews() {
        if (getIntent() != null) {
            isFromPrivacyPolicy = getIntent().getBooleanExtra("fromPrivacyPolicy", false);
            isFromDisclaimer = getIntent().getBooleanExtra("fromDisclaimer", false);
        }
        // Any launch where fromPrivacyPolicy is not true is titled "Disclaimer", including one
        // where neither flag is set.
        if (isFromPrivacyPolicy) {
            toolbar.setTitle("Privacy Policy");
        } else {
            toolbar.setTitle("Disclaimer");
        }
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        enableBackButton();
        // Lets long text scroll inside the TextView itself rather than needing a surrounding
        // scroll container.
        tv_desc.setMovementMethod(new ScrollingMovementMethod());

        // The two checks are independent. If both flags are true, the disclaimer branch runs
        // second: it hides the title and replaces the description. If neither flag is set, both
        // views keep their layout content.
        if (isFromPrivacyPolicy) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(resources.getString(R.string.privacy_policy_title));
            tv_desc.setText(resources.getString(R.string.privacy_policy_desc));
        }
        if (isFromDisclaimer) {
            tv_title.setVisibility(View.GONE);
            tv_desc.setText(resources.getString(R.string.disclaimer_desc));
        }
    }
}
