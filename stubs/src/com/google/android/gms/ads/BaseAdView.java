/*
 * Stand-in for the ads SDK's banner view (ads are a service not rebuilt here): every request is
 * filled with a plain placeholder ad, one solid shape with the word "Ad", then the listener hears
 * onAdLoaded. The fill is posted, so a listener set right after loadAd still hears it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseAdView extends FrameLayout {

    private AdListener adListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            addView(placeholder(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    static TextView placeholder(Context context) {
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
        ad.setMinimumHeight(150);
        return ad;
    }
}
