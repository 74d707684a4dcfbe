/*
 * Shows the app's main menu, where each tile opens another screen, and runs the ads, review prompt
 * and update check around it. onCreate binds the views and starts loading an exit interstitial
 * through InterstitialAdHelper. It then swaps the splash layout for the menu, asks for a review,
 * loads a banner and checks for an update, in that order. The banner is kept on the MyApplication
 * object together with a load-state string, so onResume can show it again. Back and toolbar
 * navigation both go through showInterstitialThenExit, which ends on the thank-you screen; the
 * static showInterstitial flag decides whether the ad is tried first.
 */
package com.mobile.uk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class selectServerActivity extends AppCompatActivity {

    Context context;
    @BindView(R.id.c_adView)
    LinearLayout cadView;
    @BindView(R.id.ll_app)
    LinearLayout ll_app;
    @BindView(R.id.ll_web)
    LinearLayout ll_web;
    @BindView(R.id.ll_digital)
    LinearLayout ll_digital;
    @BindView(R.id.ll_chawdi)
    LinearLayout ll_chawdi;
    @BindView(R.id.ll_map)
    LinearLayout ll_map;
    @BindView(R.id.ll_select)
    ConstraintLayout ll_select;
    @BindView(R.id.ll_splash)
    ConstraintLayout ll_splash;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.ll_loan)
    LinearLayout ll_loan;
    @BindView(R.id.ll_calander)
    LinearLayout ll_calander;
    @BindView(R.id.print)
    ImageView print;
    AppPreferences prefs;
    private static int SPLASH_TIME_OUT = 2000;
    MyApplication app;
    /**
     * Request code passed to the immediate update flow and matched in onActivityResult to pick out
     * that flow's result.
     */
    public static int updateRequestCode = 91;
    /**
     * Static, so one value is shared by every instance of this activity in the process. The print
     * button sets it false and the ll_app tile sets it true; the other tiles leave it as it was.
     */
    static boolean showInterstitial = true;
    InterstitialAdHelper adHelper;

    /**
     * Opens the review dialog only when the review request succeeded. A failed request is dropped
     * silently, and the completion listener ignores how the flow ended.
     */
    private void launchReviewFlow(ReviewManager manager, Task<ReviewInfo> task) {

        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = manager.launchReviewFlow(selectServerActivity.this, reviewInfo);
            flow.addOnCompleteListener(flowTask -> {
            });
        }
    }

    private void startUpdateIfNeeded(AppUpdateManager manager, AppUpdateInfo result) {
        // Starts an immediate update only when an update is available and the immediate type is
        // allowed.
        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                manager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE, selectServerActivity.this, updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                // The failure is only printed, and the menu keeps working without the update.
                e.printStackTrace();
            }
        }
    }


    /**
     * Every exit path ends in openThankYou, either at once or after the ad is dismissed. If the ad
     * fails to show, it is discarded and the thank-you screen opens all the same.
     */
    public void showInterstitialThenExit() {
        if (showInterstitial) {
            InterstitialAd interstitialAd = adHelper.getInterstitialAd();
            if (interstitialAd != null) {
                // The callback is set before show because the exit continues only through these
                // callbacks once the ad takes the screen.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        openThankYou();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        adHelper.clearAd();
                        openThankYou();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        adHelper.clearAd();
                    }
                });

                interstitialAd.show(this);
            } else {
                openThankYou();
            }
        } else {
            openThankYou();
        }
    }

    /**
     * Finishes this menu before starting the thank-you screen, so the menu is not left behind it;
     * the transition uses the same enter and exit animations as the menu tiles.
     */
    public void openThankYou() {
        Intent i = new Intent(selectServerActivity.this, thankYouActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(i);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Asks the Play review service for review info asynchronously; launchReviewFlow runs when that
     * request completes, whether or not it succeeded.
     */
    public void requestReview() {
        ReviewManager manager = ReviewManagerFactory.create(selectServerActivity.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            launchReviewFlow(manager, task);
        });
    }

    public void loadBannerAd(String adId) {
        // The banner view lives on MyApplication, not on this activity, so app must already be
        // assigned when this runs, as onCreate does before calling it.
        app.bannerAd = new AdView(this);
        app.bannerAd.setAdUnitId(adId);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to density-independent pixels for the adaptive
        // size; for example, 1080 px at density 2.625 gives 411.43, which the cast truncates to
        // 411.
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        app.bannerAd.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        app.bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                // Recorded on the application object so that onResume, in this or a later
                // instance, knows a banner is ready.
                app.bannerLoadState = "load_done_g";
                cadView.removeAllViews();
                // A view can have only one parent, and addView throws if the banner is still
                // attached elsewhere, such as to an earlier screen's container; detaching it first
                // avoids that.
                if (app.bannerAd.getParent() != null) {
                    ((ViewGroup) app.bannerAd.getParent()).removeView(app.bannerAd);
                }
                cadView.addView(app.bannerAd);
            }

            @Override
            public void onAdOpened() {
            }
        });

        app.bannerAd.loadAd(adRequest);
    }

    /**
     * Only the success path is handled; if the update info cannot be fetched, nothing happens.
     */
    public void checkForUpdate() {
        final AppUpdateManager manager = AppUpdateManagerFactory.create(context);
        Task<AppUpdateInfo> infoTask = manager.getAppUpdateInfo();
        infoTask.addOnSuccessListener(info -> {
            startUpdateIfNeeded(manager, info);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == updateRequestCode) {
            // Any result other than RESULT_OK on the update request, such as the user cancelling,
            // runs the check again, so the immediate update prompt returns while an update is
            // still available.
            if (resultCode != RESULT_OK) {
                checkForUpdate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // app is assigned in onCreate, which runs before onResume. The banner is reattached only
        // after one has finished loading.
        if (app.bannerLoadState.equalsIgnoreCase("load_done_g")) {
            app.showBannerAd(cadView);
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never simply closes the menu; it always ends in
        // openThankYou, possibly after the interstitial.
        showInterstitialThenExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_server);
        ButterKnife.bind(this);
        context = this;

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // context is assigned just above, so the helper receives this activity. Loading starts
        // this early so an ad may be ready by the time the user exits.
        adHelper = new InterstitialAdHelper(context, getResources().getString(R.string.g_i_exit));
        adHelper.loadAd();

        prefs = new AppPreferences(this);
        app = (MyApplication) getApplication();
        // When the layout starts with the splash visible, it is hidden at once and the menu is
        // shown; nothing here waits before the swap.
        if (ll_splash.getVisibility() == View.VISIBLE) {
            ll_splash.setVisibility(View.GONE);
            ll_select.setVisibility(View.VISIBLE);
        }
        requestReview();
        loadBannerAd(getResources().getString(R.string.g_b_application));
        checkForUpdate();

    }

    @OnClick({R.id.print})
    public void onViewClicked() {
        // The next exit from this menu will skip the interstitial. SavedActivity also receives
        // show_ad as the text "false".
        showInterstitial = false;
        context.startActivity(new Intent(context, SavedActivity.class).putExtra("show_ad", "false"));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @OnClick({R.id.ll_app, R.id.ll_web, R.id.ll_digital, R.id.ll_area, R.id.ll_loan, R.id.ll_calander})
    public void onViewClicked(View view) {
        // One handler serves six tiles and branches on the clicked view's id; only ll_app changes
        // showInterstitial, turning it back on.
        switch (view.getId()) {
            case R.id.ll_app:
                showInterstitial = true;
                startActivity(new Intent(context, MainActivity.class));
                break;
            // Both web tiles open webMainActivity and differ only in the address passed under the
            // data extra.
            case R.id.ll_web:
                Intent i = new Intent(context, webMainActivity.class);
                i.putExtra("data", "http://bhulekh.uk.gov.in/public/public_ror/Public_ROR.jsp");
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.ll_digital:
                i = new Intent(context, webMainActivity.class);
                i.putExtra("data", "https://registration.uk.gov.in/");
                startActivity(i);
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.ll_area:
                startActivity(new Intent(context, AreaActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.ll_loan:
                startActivity(new Intent(context, LoanActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;
            case R.id.ll_calander:
                startActivity(new Intent(context, CalanderActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                break;

        }
    }
}
