// Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves. There is
// no ad network: a load never completes, so isLoaded() answers false until a test calls markLoaded().
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Starts a load that never completes: there is no ad network to answer it. */
    public void loadAd(AdRequest request) {
        // The request and its test devices are ignored here; the SDK's loadAd uses it to fetch an
        // ad over the network.
        Log.i("InterstitialAd", "load requested for " + adUnitId + " from " + context.getPackageName());
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad once; the stand-in only logs it. */
    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("InterstitialAd", "shown " + adUnitId);
        }
    }

    /** For tests only: marks an ad as loaded, as a finished load would. */
    public void markLoaded() {
        loaded = true;
    }
}
