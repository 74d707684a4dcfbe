/*
 * Holds two AdViews for the whole process, a banner and a medium rectangle, so activities can move
 * an already loaded ad into their own containers. onCreate starts Firebase with Crashlytics
 * collection on, initializes Mobile Ads, and begins loading the rectangle ad. The rectangle's
 * listener sets rectAdLoadState to load_done_g when the ad arrives. showBannerAd and showRectAd
 * act only after their marker reads load_done_g.
 */
package com.mobile.uk;

import android.app.Application;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Map;

public class MyApplication extends Application {
    /**
     * Set to load_done_g by an ad listener once that ad has loaded; the show methods compare it
     * case-insensitively before touching the AdView.
     */
    public String bannerLoadState = "";
    public String rectAdLoadState = "";
    AdView bannerAd, rectAd;

    public void showBannerAd(LinearLayout container) {
        if (bannerLoadState.equalsIgnoreCase("load_done_g")) {
            // A view can have only one parent, so the shared ad is removed from the previous
            // activity's container first; clearing this container makes the ad its only child.
            if (bannerAd.getParent() != null) {
                ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
            }
            container.removeAllViews();
            container.addView(bannerAd);
        }
    }

    public void showRectAd(LinearLayout container) {
        if (rectAdLoadState.equalsIgnoreCase("load_done_g")) {
            if (rectAd.getParent() != null) {
                ((ViewGroup) rectAd.getParent()).removeView(rectAd);
            }
            container.removeAllViews();
            container.addView(rectAd);
        }
    }

    public void loadRectAd() {
        // Each call creates a new AdView and replaces rectAd; the ad unit id comes from the
        // g_m_application string resource.
        rectAd = new AdView(this);

        String adId = getApplicationContext().getResources().getString(R.string.g_m_application);

        rectAd.setAdUnitId(adId);
        rectAd.setAdSize(AdSize.MEDIUM_RECTANGLE);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        rectAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {
                rectAdLoadState = "load_done_g";
            }

            @Override
            public void onAdOpened() {
            }
        });
        // Load the adView with the ad request.
        rectAd.loadAd(adRequest);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(getApplicationContext());
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // Initialization is asynchronous and its callback only logs each adapter's description and
        // latency; loadRectAd below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(),
                            status.getLatency()));
                }
            }
        });

        loadRectAd();
    }
}
