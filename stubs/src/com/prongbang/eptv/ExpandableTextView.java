/*
 * Stand-in for the expandable text library's ExpandableTextView (not served by any registry
 * here): a TextView shown at two lines; cycleTextViewExpansion animates it open to all its lines,
 * or back to two.
 */
package com.prongbang.eptv;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 2;
    private static final long ANIMATION_MS = 300;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
    }

    public void cycleTextViewExpansion() {
        int target = getMaxLines() == COLLAPSED_LINES ? Math.max(getLineCount(), COLLAPSED_LINES + 1) : COLLAPSED_LINES;
        ObjectAnimator.ofInt(this, "maxLines", target).setDuration(ANIMATION_MS).start();
    }
}
