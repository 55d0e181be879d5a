/*
 * Stand-in for the expandable text library's ExpandableTextView (not served by any registry
 * here): a TextView shown at two lines that cycleTextViewExpansion opens to all lines and back.
 */
package com.prongbang.eptv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 2;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
    }

    public void cycleTextViewExpansion() {
        setMaxLines(getMaxLines() == COLLAPSED_LINES ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
