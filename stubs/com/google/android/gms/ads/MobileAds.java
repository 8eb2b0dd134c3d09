// Stand-in for the ad SDK's MobileAds (not served): no network, it only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.d("Ads", "initialized " + appId);
    }
}
