// Stand-in for the Yandex Mobile Ads SDK (not served here): only what this app calls; it shows no ads.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.util.Log;

public final class InterstitialAd {
    private final String adUnitId;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** There is no ad to show here: it only logs. */
    public void show(Activity activity) {
        Log.i("InterstitialAd", "show " + adUnitId + " on " + activity.getClass().getSimpleName());
    }
}
