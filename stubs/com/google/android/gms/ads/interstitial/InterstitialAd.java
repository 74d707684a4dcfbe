// Stand-in for Google Mobile Ads (not served here): only what the app calls; no ad is fetched.
// Every load succeeds at once; showing reports the ad shown, then dismissed, or, when a test sets
// failToShow, that it failed to show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    public static boolean failToShow;
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null && failToShow) {
            callback.onAdFailedToShowFullScreenContent(new AdError());
        } else if (callback != null) {
            callback.onAdShowedFullScreenContent();
            // Dismissal follows at once; a real ad is dismissed only when the user closes it.
            callback.onAdDismissedFullScreenContent();
        }
    }
}
