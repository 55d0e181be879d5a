package com.calretec.bn.expandedcontrols;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * Full-screen controls for the media playing on a Cast receiver, opened when playback is handed
 * over.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
