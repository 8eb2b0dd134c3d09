// Stand-in for the ad SDK's interstitial (not served): loads at once with no network, and a
// shown ad is used up until it is loaded again.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The SDK throws if no ad unit ID was set; this stub just logs null.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        Log.d("Ads", "interstitial loaded " + adUnitId);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.d("Ads", "interstitial shown " + adUnitId);
    }
}
