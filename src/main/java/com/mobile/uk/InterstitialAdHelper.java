/*
 * Loads an interstitial ad for the ad unit given at construction and keeps the latest result in a
 * public field. A successful load stores the ad, while a failed load or clearAd sets the field to
 * null. Loading is asynchronous, so getInterstitialAd returns null until a load callback has run.
 */
package com.mobile.uk;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdHelper {
    public InterstitialAd interstitialAd = null;
    String adUnitId = "";
    private Context context;

    public InterstitialAdHelper(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        loadAdRequest(adRequest);
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * Each call starts a separate load, and whichever callback arrives last decides the stored
     * value.
     */
    public void loadAdRequest(AdRequest interstitialAdRequest) {
        InterstitialAd.load(context, adUnitId, interstitialAdRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    public void clearAd() {
        interstitialAd = null;
    }
}
