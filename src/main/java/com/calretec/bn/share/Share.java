/*
 * Builds a plain-text send intent from a title and link set through chained calls, then opens the
 * system chooser from the given activity.
 */
package com.calretec.bn.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a title and link as plain text through the system chooser.
 */
public class Share {

    private String link = "";
    private String share_title = "";

    public Share setLink(String link) {
        this.link = link;
        return this;
    }

    public Share setShare_title(String share_title) {
        this.share_title = share_title;
        return this;
    }

    public void shareNow(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, share_title);
        // The title also heads the text, on its own line above the link; a field that was never
        // set stays an empty string.
        intent.putExtra(Intent.EXTRA_TEXT, share_title + "\n" + link);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }
}
