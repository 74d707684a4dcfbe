/*
 * Robolectric tests of the home screen and the screens it leads to. Most tests start the app with
 * AppHost.launch, act on a view or call a lifecycle method, and then read the next started intent
 * from the application's shadow. Each such read consumes one intent in start order, so assertions
 * must follow the order of the actions. Static fields on AppUpdateManager, InterstitialAd and
 * selectServerActivity steer updates and ads across tests. noUpdate puts the first two back after
 * every test.
 */
package com.mobile.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 2, 3, 11 (browsing), 15 and 16: home, exit, thank-you, web portal, update, push, ads. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The application whose shadow records every activity the code under test starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * These statics outlive a single test, so each test ends with no update available, no flow
     * requested (-1), and ads that do not fail to show.
     */
    @After
    public void noUpdate() {
        AppUpdateManager.updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
        AppUpdateManager.lastFlowRequestCode = -1;
        InterstitialAd.failToShow = false;
    }

    private String clickAndNext(Activity home, int tile) {
        home.findViewById(tile).performClick();
        AppHost.idleFor(10);
        Intent started = shadowOf(app).getNextStartedActivity();
        return started.getComponent().getShortClassName() + (started.hasExtra("data") ? " " + started.getStringExtra("data") : "");
    }

    @Test
    public void eachTileStartsItsScreenAndPrintOpensSavedListWithoutExitAd() throws Exception {
        Activity home = AppHost.launch();
        // Each click consumes exactly one intent, so the order of these asserts follows the order
        // of the clicks.
        assertEquals(".MainActivity", clickAndNext(home, R.id.ll_app));
        assertEquals(".webMainActivity http://bhulekh.uk.gov.in/public/public_ror/Public_ROR.jsp", clickAndNext(home, R.id.ll_web));
        assertEquals(".webMainActivity https://registration.uk.gov.in/", clickAndNext(home, R.id.ll_digital));
        assertEquals(".AreaActivity", clickAndNext(home, R.id.ll_area));
        assertEquals(".LoanActivity", clickAndNext(home, R.id.ll_loan));
        assertEquals(".CalanderActivity", clickAndNext(home, R.id.ll_calander));
        assertEquals(".SavedActivity", clickAndNext(home, R.id.print));
        // Opening the saved list must leave the exit interstitial switch off.
        assertFalse(selectServerActivity.showInterstitial);
    }

    @Test
    public void bannersAndListAdsShowOnceLoadedAndComeBackOnResume() throws Exception {
        selectServerActivity home = (selectServerActivity) AppHost.launch();
        MyApplication application = (MyApplication) home.getApplication();
        // Home's ad container holds an AdView as its first child, and the application records its
        // rectangle ad as load_done_g.
        assertTrue(home.cadView.getChildAt(0) instanceof AdView);
        assertEquals("load_done_g", application.rectAdLoadState);

        // MainActivity shows the application's shared banner object, and pausing then resuming
        // must put that same object back in the container.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(application.bannerAd, controller.get().cadView.getChildAt(0));
        controller.pause().resume();
        assertEquals(application.bannerAd, controller.get().cadView.getChildAt(0));
        // Each of these screens has its own c_adView container, which must hold an AdView after
        // setup.
        for (Class<? extends Activity> screen : new Class[]{AreaActivity.class, LoanActivity.class, CalanderActivity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertTrue(screen.getName(), ((LinearLayout) activity.findViewById(R.id.c_adView)).getChildAt(0) instanceof AdView);
        }
    }

    @Test
    public void updateFlowStartsWhenAvailableAndIsAskedAgainWhenDeclined() throws Exception {
        // With an update reported available, launching home starts the update flow with request
        // code 91.
        AppUpdateManager.updateAvailability = UpdateAvailability.UPDATE_AVAILABLE;
        selectServerActivity home = (selectServerActivity) AppHost.launch();
        assertEquals(91, AppUpdateManager.lastFlowRequestCode);

        // The recorded code is reset to -1 so each result is checked on its own: RESULT_OK asks
        // nothing more, while RESULT_CANCELED starts the flow again with 91.
        AppUpdateManager.lastFlowRequestCode = -1;
        home.onActivityResult(91, Activity.RESULT_OK, null);
        assertEquals(-1, AppUpdateManager.lastFlowRequestCode);
        home.onActivityResult(91, Activity.RESULT_CANCELED, null);
        assertEquals(91, AppUpdateManager.lastFlowRequestCode);
    }

    @Test
    public void exitShowsTheLoadedAdOrGoesStraightToThankYou() throws Exception {
        // With the switch on and an ad loaded, back uses up the ad (null afterwards), finishes
        // home and starts thankYouActivity.
        selectServerActivity.showInterstitial = true;
        selectServerActivity home = (selectServerActivity) AppHost.launch();
        home.onBackPressed();
        assertNull(home.adHelper.getInterstitialAd());
        assertTrue(home.isFinishing());
        assertEquals(thankYouActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A second home whose ad helper was cleared goes straight to the thank-you screen.
        selectServerActivity withoutAd = Robolectric.buildActivity(selectServerActivity.class).setup().get();
        withoutAd.adHelper.clearAd();
        withoutAd.onBackPressed();
        assertEquals(thankYouActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        selectServerActivity adOff = Robolectric.buildActivity(selectServerActivity.class).setup().get();
        // The switch is turned off only after setup, so the loaded ad stays unused (non-null), yet
        // back still finishes home and opens the thank-you screen.
        selectServerActivity.showInterstitial = false;
        adOff.onBackPressed();
        assertNotNull(adOff.adHelper.getInterstitialAd());
        assertTrue(adOff.isFinishing());
        assertEquals(thankYouActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeAndPortalLeaveOnBackWhenTheAdFailsToShow() throws Exception {
        // Even when showing fails, the ad is used up and home moves on to the thank-you screen.
        InterstitialAd.failToShow = true;
        selectServerActivity.showInterstitial = true;
        selectServerActivity home = (selectServerActivity) AppHost.launch();
        home.onBackPressed();
        assertNull(home.adHelper.getInterstitialAd());
        assertEquals(thankYouActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Under the same failing ad, the web portal's back must still finish the portal.
        webMainActivity portal = (webMainActivity) AppHost.open(new Intent(app, webMainActivity.class).putExtra("data", "https://registration.uk.gov.in/"));
        portal.onBackPressed();
        assertTrue(portal.isFinishing());
    }

    @Test
    public void thankYouExitsOrOpensTheStorePage() throws Exception {
        thankYouActivity thanks = Robolectric.buildActivity(thankYouActivity.class).setup().get();
        // The rate button opens the store page for this package.
        thanks.findViewById(R.id.btn_rate).performClick();
        assertStorePageOpened();

        // a tap on the stars goes to the row that holds them
        int[] stars = new int[2];
        thanks.rateBar.getLocationInWindow(stars);
        // The centre of the rating bar in window coordinates, so the touch lands on the stars.
        float x = stars[0] + thanks.rateBar.getWidth() / 2f, y = stars[1] + thanks.rateBar.getHeight() / 2f;
        View window = thanks.getWindow().getDecorView();
        // A down at time 0 and an up at 50 ms form one tap dispatched through the whole window, as
        // a finger would make it, rather than a performClick on one view.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        assertStorePageOpened();
        // The tap also leaves the bar at a rating of 5.
        assertEquals(5f, thanks.rateBar.getRating(), 0f);
        // finishAffinity marks this screen as finishing.
        thanks.btnExit.performClick();
        assertTrue(thanks.isFinishing());
    }

    /**
     * Runs the looper briefly, then checks that the next started intent is a VIEW of the store
     * link for com.mobile.uk. It consumes that intent, so it can be called once per expected
     * opening.
     */
    private void assertStorePageOpened() {
        AppHost.idleFor(10);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.mobile.uk", store.getDataString());
    }

    @Test
    public void portalLoadsItsUrlAndBackGoesThroughHistoryThenLeavesAfterTheAd() throws Exception {
        String url = "http://bhulekh.uk.gov.in/public/public_ror/Public_ROR.jsp";
        // The portal loads the URL from its data extra with JavaScript on, and its ad manager uses
        // the web interstitial unit from resources.
        webMainActivity portal = (webMainActivity) AppHost.open(new Intent(app, webMainActivity.class).putExtra("data", url));
        ShadowWebView page = shadowOf(portal.webview);
        assertEquals(url, page.getLastLoadedUrl());
        assertTrue(portal.webview.getSettings().getJavaScriptEnabled());
        assertEquals(app.getString(R.string.g_i_web), portal.adManager.adUnitId);

        // Two history entries let back and forward each move once inside the WebView without
        // leaving the portal.
        page.pushEntryToHistory("https://a.example/1");
        page.pushEntryToHistory("https://a.example/2");
        portal.img_back.performClick();
        assertEquals(1, page.getGoBackInvocations());
        portal.img_forward.performClick();
        assertEquals(1, page.getGoForwardInvocations());
        assertFalse(portal.isFinishing());

        // Pressing back until the history gives out leaves through the ad, which is used up, and
        // the portal finishes.
        portal.img_back.performClick();
        portal.img_back.performClick();
        assertNull(portal.adManager.getInterstitialAd());
        assertTrue(portal.isFinishing());
    }

    @Test
    public void portalTimeoutGivesDialogThatCloses() throws Exception {
        webMainActivity portal = (webMainActivity) AppHost.open(new Intent(app, webMainActivity.class)
                .putExtra("data", "https://registration.uk.gov.in/"));
        // Code -8 is WebViewClient.ERROR_TIMEOUT.
        WebResourceError timeout = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -8;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_TIMED_OUT";
            }
        };
        // a timed-out image or script of a page that loaded gives no dialog
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(portal.webview).getWebViewClient().onReceivedError(portal.webview, request(false), timeout);
        // The latest dialog is still the same object, which shows that none was opened.
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        // The same error on the main frame opens a dialog whose positive button finishes the
        // portal.
        shadowOf(portal.webview).getWebViewClient().onReceivedError(portal.webview, request(true), timeout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleFor(10);
        assertTrue(portal.isFinishing());
    }

    /**
     * A GET request for the portal URL that varies only in whether it is for the main frame; it
     * has no redirect, no gesture and no headers.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("https://registration.uk.gov.in/");
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void pushLogsNewTokenAndTakesMessages() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // onNewToken logs the token itself as the message under the tag "Refreshed token: ".
        service.onNewToken("token-1");
        assertEquals("token-1", ShadowLog.getLogsForTag("Refreshed token: ").get(0).msg);
        // A message with an empty bundle must be handled without throwing.
        service.onMessageReceived(new RemoteMessage(new Bundle()));
    }
}
