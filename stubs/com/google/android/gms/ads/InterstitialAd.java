// Stand-in for Google Mobile Ads, which no registry reachable here serves: a load succeeds at
// once with no content, and loads and shows are written to the log (tag "Ads").
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        // Marks the ad loaded at once; the real class loads asynchronously over the network.
        loaded = true;
        Log.i("Ads", "Interstitial loaded: " + adUnitId);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i("Ads", "Interstitial shown: " + adUnitId);
    }
}
