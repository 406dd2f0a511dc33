// Stand-in for Google's ad SDK (there is no ad network here): an interstitial that logs each
// request under the tag "Ads", never loads, and so never calls its listener or shows.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial " + adUnitId + " requested; no ad served");
    }

    /**
     * Discards the listener; the real InterstitialAd stores and calls it.
     */
    public void setAdListener(AdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
