/*
 * Shows the web page whose address arrives in the "data" intent extra, with back and forward
 * arrows, and saves the shown page as an A4 PDF in the app's files directory, recording it in the
 * saved table. onCreate binds the views, loads an interstitial, sets up the WebView and its two
 * clients, shows a progress dialog and starts the load. WebPageClient hides that dialog when a
 * page finishes, or swaps it for an alert on a main-frame timeout. Every back path ends in
 * showAdThenExit, which finishes only after the interstitial is dismissed or fails, or at once
 * when none is held. A Play update check and a banner load also start from onCreate.
 */
package com.mobile.uk;

import pdf.print.PdfPrinter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.print.PrintAttributes;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;

public class webMainActivity extends AppCompatActivity {
    int navigationState = 0;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.c_adView)
    LinearLayout cadView;
    @BindView(R.id.adView)
    LinearLayout adView;
    @BindView(R.id.img_forward)
    ImageView img_forward;
    @BindView(R.id.img_back)
    ImageView img_back;
    /**
     * Static, so once any instance has run onCreate it stays 1 for the rest of the process, across
     * later instances.
     */
    static int firstLaunchDone = 0;
    /**
     * Passed to startUpdateFlowForResult and matched again in onActivityResult to spot the update
     * flow's result.
     */
    public static int updateRequestCode = 91;
    /**
     * Created and loaded in onCreate; showAdThenExit reads its ad, and the ad callbacks clear it
     * once it has shown or failed.
     */
    InterstitialAdHelper adManager;
    String lastAction = "start";
    /**
     * Holds the same "data" extra as the local url in onCreate and is loaded once at start; later
     * navigation does not change it.
     */
    String currentUrl = "";
    Context activityContext;
    SavedDatabase dbHelper;
    MyApplication app;

    /**
     * Set to be dismissible with the back button but not by touching outside; shown before the
     * first load and hidden by page finish or the connection-error alert.
     */
    ProgressDialog progressDialog;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_main);
        // Must follow setContentView, since the bindings look the views up in that layout; before
        // it every bound field is null and the settings below would fail.
        ButterKnife.bind(this);

        activityContext = this;

        app = (MyApplication) getApplication();

        // The "data" extra must be present: url.contains throws a NullPointerException on null. It
        // picks the interstitial unit, and the same test picks the banner unit at the end of
        // onCreate.
        String url = getIntent().getStringExtra("data");
        if (url.contains("bhulekh")){
            adManager = new InterstitialAdHelper(activityContext,getResources().getString(R.string.g_i_web));
        }else {
            adManager = new InterstitialAdHelper(activityContext,getResources().getString(R.string.g_i_reg));
        }

        // Loaded early so an ad may be ready by the time the user leaves; showAdThenExit simply
        // finishes when the helper has none.
        adManager.loadAd();

        firstLaunchDone = 1;

        dbHelper = new SavedDatabase(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        webview.getSettings().setJavaScriptEnabled(true); // enable javascript
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setTextZoom(110);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        // With multiple windows on, window.open requests reach PopupChromeClient.onCreateWindow
        // instead of replacing the current page.
        webview.getSettings().setSupportMultipleWindows(true);
        // Hardware layer from KitKat (API 19) up, software layer on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }else {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webview.setWebViewClient(new WebPageClient());

        webview.setWebChromeClient(new PopupChromeClient());

        navigationState = 0;

        // Shown before the load starts; the first onPageFinished, or a main-frame timeout error,
        // removes it.
        showProgressDialog();

        toolbar.setVisibility(View.VISIBLE);
        webview.setVisibility(View.VISIBLE);

        currentUrl = getIntent().getStringExtra("data");

        // onCreate already runs on the UI thread, so the load runs straight away rather than being
        // queued.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl(currentUrl);
            }
        });

        // Steps back through the web history first; at its start it acts like the system back key
        // and so passes through the interstitial before finishing.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(webview.canGoBack()) {
                    webview.goBack();
                }else {
                    onBackPressed();
                }
            }
        });

        // At the end of the history this arrow does nothing.
        img_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(webview.canGoForward()) {
                    webview.goForward();
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Runs asynchronously; the page load and the banner request below do not wait for it.
        checkForAppUpdate();

        if (url.contains("bhulekh")){
            loadBannerAd(getResources().getString(R.string.g_b_reg));
        }else {
            loadBannerAd(getResources().getString(R.string.g_b_web));
        }
    }

    @Override
    protected void onResume() {
        // Shows the application's own banner in cadView when its state reads "load_done_g";
        // loadBannerAd also fills cadView, so whichever arrives last is the one that shows.
        if (app.bannerLoadState.equalsIgnoreCase("load_done_g")){
            app.showBannerAd(cadView);
        }
        super.onResume();
    }

    private void onSaveClicked() {
        savePageAsPdf(webview);
    }

    public class WebPageClient extends WebViewClient {
        /**
         * Fires for each finished page; the isShowing check skips posting a dismiss when the
         * dialog is already gone.
         */
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Log.d("URL:", url);

            if(progressDialog.isShowing()) {
                hideProgressDialog();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The description check needs API 23 (M). On older devices, for a page's images and
            // scripts, and for any error other than a timeout, no dialog appears and the progress
            // dialog stays until a page finishes.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(request.isForMainFrame() && error.getDescription().toString().equalsIgnoreCase("net::ERR_TIMED_OUT")) {
                    showConnectionError();
                }
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    private class PopupChromeClient extends WebChromeClient {

        /**
         * Makes a child WebView inside the requesting view and hands it back through the
         * WebViewTransport in resultMsg; sendToTarget completes the window creation, and returning
         * true reports that a window was made.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            WebView newWebView = new WebView(webMainActivity.this);
            view.addView(newWebView);

            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();

            // URLs requested by the popup window are loaded in the main web view instead
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Returning true below keeps the popup view itself from loading the
                            // address, so only the main view navigates.
                            webview.loadUrl(url);
                        }
                    });
                    return true;
                }
            });

            return true;
        }

    }

    /**
     * The timestamp is used as the PDF file name and as both the name and photo columns of the
     * saved row. Its layout is dd-MM-yyyy, three spaces, then HH:mm:ss, so two saves within the
     * same second give the same name.
     */
    private void savePageAsPdf(WebView webView) {
        try {



            String timeStamp = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date())+ "   "+ new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

            String jobName = getString(R.string.app_name)+" Document";

            // A4 page at 600 by 600 dpi with no margins.
            PrintAttributes attributes = new PrintAttributes.Builder()
                    .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                    .setResolution(new PrintAttributes.Resolution("pdf","pdf", 600, 600))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build();

            File filesDir = getApplicationContext().getFilesDir();

            PdfPrinter pdfPrinter = new PdfPrinter(attributes);

            String path = getApplicationContext().getFilesDir().getPath();

            path = path+"/";

            // The files directory plus a trailing slash; it is created, with any parents, only if
            // it does not exist.
            final File folder = new File(path);

            if (!folder.exists()){
                folder.mkdirs();
            }

            // The print adapter comes from the WebView, so the content is the page shown at the
            // moment of the tap; the file name is the timestamp with a .pdf suffix.
            pdfPrinter.print(webView.createPrintDocumentAdapter(jobName), filesDir, "/"+timeStamp+".pdf");

            String existingId = dbHelper.findSavedIdByName(timeStamp);
            // "N" is taken to mean no row has this name yet; any other value is used as the row id
            // in the update branch.
            if (existingId.equalsIgnoreCase("N")) {
                String sql = "insert into saved(name," +
                        "dist," +
                        "tah," +
                        "vil," +
                        "type," +
                        "photo" +
                        ") values('" + timeStamp + "'," +
                        "'','','','७/१२'," +
                        "'" + timeStamp + "'" +
                        ");";

                dbHelper.runSql(sql);

                MessageUtil.show(getApplicationContext(),"File saved ...");
            }else {
                String sql = "update saved set " +
                        "name='" + timeStamp + "'," +
                        "dist=''," +
                        "tah=''," +
                        "vil=''," +
                        "type='७/१२'," +
                        "photo='"+timeStamp+"'" +
                        " where id=" + existingId +
                        ";";

                dbHelper.runSql(sql);

                MessageUtil.show(getApplicationContext(),"File updated ...");
            }

            // Runs after either branch, with show_ad set to "false"; when an exception is thrown
            // it is skipped and only the failure message is shown.
            openSavedActivity();

        } catch (Exception e) {
            e.printStackTrace();
            Log.v("Logs","-------------- Error : "+e);
            MessageUtil.show(getApplicationContext(),"File not saved ...");
        }
    }

    /**
     * Only a success listener is added, so a failed info request ends the check without any
     * message.
     */
    public void checkForAppUpdate() {
        // Creates instance of the manager.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activityContext);

        // Requests the current update info.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            startUpdateIfAllowed(appUpdateManager, appUpdateInfo);
        });
    }

    private void startUpdateIfAllowed(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        // An update starts only when one is available and the immediate type is allowed; otherwise
        // nothing happens.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, IMMEDIATE, this, updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    public void openSavedActivity() {
        startActivity(new Intent(this, SavedActivity.class).putExtra("show_ad", "false"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than OK for the update request, such as the user leaving the flow, runs
        // the check again, which reopens the immediate flow while an update is still available.
        if (requestCode == updateRequestCode && resultCode != RESULT_OK) {
            checkForAppUpdate();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // The system back key never finishes directly; it always goes through the interstitial
        // step.
        showAdThenExit();
    }

    public void showAdThenExit() {
        InterstitialAd interstitialAd = adManager.getInterstitialAd();
        // If the ad fails to show, it is discarded and the activity closes all the same.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Also clears a static flag on selectServerActivity before finishing, so that
                    // state outlives this activity.
                    selectServerActivity.showInterstitial = false;
                    exitActivity();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    adManager.clearAd();
                    exitActivity();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // The ad is cleared as soon as it shows, so it cannot be shown twice;
                    // finishing waits for onAdDismissedFullScreenContent.
                    adManager.clearAd();
                }
            });
            interstitialAd.show(this);
        } else {
            exitActivity();
        }
    }

    public void exitActivity() {
        finish();
    }

    /**
     * Posted to the UI thread so WebView callbacks can call it; the isFinishing check keeps a
     * dialog from being shown on an activity that is closing.
     */
    public void showProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()) {
                    if(progressDialog != null && ! progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        });
    }

    public void hideProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()) {
                    if(progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Dismisses the progress dialog and then shows an alert whose button calls finish directly, so
     * this way out skips the interstitial.
     */
    public void showConnectionError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()) {
                    if(progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    AlertDialog.Builder dialog = new AlertDialog.Builder(activityContext);
                    dialog.setTitle("कनेक्टिविटी समस्या")
                            .setMessage("सर्वर कनेक्टिविटी की समस्या लगती है। कृपया कुछ देर बाद प्रयास करें !!!")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    finish();
                                }
                            }).show();
                }
            }
        });
    }

    /**
     * Builds an anchored adaptive banner for the full screen width in dp and, once it loads, puts
     * it into cadView; if the load fails, cadView keeps whatever it already holds.
     */
    public void loadBannerAd(String ad_unit_id){
        AdView adView = new AdView(webMainActivity.this);
        adView.setAdUnitId(ad_unit_id);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // Width in dp is pixels divided by density; for example, 1080 pixels at density 3.0 gives
        // 360 dp, and the ad size is worked out for that width in the current orientation.
        int adWidth = (int) (outMetrics.widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(webMainActivity.this, adWidth);
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {

            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
            }

            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                // Clears the container first so only one banner is shown, including one placed
                // there by onResume.
                cadView.removeAllViews();
                cadView.addView(adView);
            }

            @Override
            public void onAdClicked() {}

            @Override
            public void onAdClosed() {}

            public void onAdOpened() {}
        });

        adView.loadAd(adRequest);
    }

}
