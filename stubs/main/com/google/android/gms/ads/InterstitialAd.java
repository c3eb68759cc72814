// Stand-in for Google Play services' interstitial ad (no registry here serves Play services, and
// ads are a service that is not rebuilt). loadAd completes at once; show() uses the ad up and
// reports it opened and then closed, as if the person closed it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener mListener = new AdListener() {
    };
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /**
     * Loads at once and synchronously, unlike Play services, which loads in the background.
     */
    public void loadAd(AdRequest request) {
        mLoaded = true;
        mListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        mListener.onAdOpened();
        mListener.onAdClosed();
    }
}
