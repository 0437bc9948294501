// Stand-in for Google Mobile Ads, which no registry reachable here serves: the banner is an
// empty view, and loading it only writes a log line.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only logs; the real view fetches an ad.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "Banner loaded");
    }
}
