/*
 * Stand-in for the Cast framework's IntroductoryOverlay: shows its title over the activity until
 * dismissed.
 */
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.widget.Toast;

public class IntroductoryOverlay {

    private final Activity activity;
    private final String titleText;
    private final OnOverlayDismissedListener listener;

    private IntroductoryOverlay(Builder builder) {
        activity = builder.activity;
        titleText = builder.titleText;
        listener = builder.listener;
    }

    public void show() {
        // Only a short toast of the title shows, where the SDK draws an overlay on the menu item.
        activity.runOnUiThread(() -> Toast.makeText(activity, titleText, Toast.LENGTH_SHORT).show());
    }

    public void remove() {
        if (listener != null) {
            listener.onOverlayDismissed();
        }
    }

    public interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }

    public static class Builder {
        private final Activity activity;
        private String titleText = "";
        private OnOverlayDismissedListener listener;

        public Builder(Activity activity, android.view.MenuItem menuItem) {
            this.activity = activity;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * Ignored here, whereas the SDK then shows the overlay only once.
         */
        public Builder setSingleTime() {
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            this.listener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            return new IntroductoryOverlay(this);
        }
    }
}
