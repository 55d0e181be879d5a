/*
 * Stand-in for the ads SDK's AdManagerAdView: see BaseAdView; it is sized to its first ad size.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public class AdManagerAdView extends BaseAdView {

    private String adUnitId;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (adSizes[0].getWidth() * density), (int) (adSizes[0].getHeight() * density)));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
