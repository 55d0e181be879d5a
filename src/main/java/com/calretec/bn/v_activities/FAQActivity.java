/*
 * Builds an Intent for this screen from the FAQ asset. instance reads the JSON text, parses it
 * with Gson into a MoreInfo, and starts the activity with that object in its extras. initViews
 * then replaces the toolbar title.
 */
package com.calretec.bn.v_activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calretec.bn.models.MoreInfo;
import com.calretec.bn.utils.Utils;
import com.google.gson.Gson;

/**
 * The questions and answers from assets/data/faq.json, listed the way the terms of use are.
 */
public class FAQActivity extends TermOfUseActivity {

    public static void instance(Activity context) {
        String faq = Utils.getInstance().loadJSONFromAsset(context, "data/faq.json");
        Bundle bundle = new Bundle();
        // The parsed object goes into the extras as a Serializable under the key "moreinfo".
        bundle.putSerializable("moreinfo", new Gson().fromJson(faq, MoreInfo.class));
        Intent intent = new Intent(context, FAQActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This runs after the parent's initViews and before onCreate installs the toolbar, so this
        // title overwrites any title the parent set.
        toolbar.setTitle("FAQ");
    }
}
