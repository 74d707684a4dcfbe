/*
 * Drives the land-record screens end to end against the local LandRecordServer. To produce
 * failures, the tests stop it, restart it on the same port, or point it at another data file.
 * Screens are reached either by clicking through from home with AppHost.launch and AppHost.next,
 * or by opening them directly after openSearch writes the district, tehsil and village JSON into
 * AppPreferences. Answers arrive on other threads, so the tests wait with AppHost.waitFor on a
 * visible condition and use idleFor to give the main looper time for delayed steps. Search and
 * village results sit in static lists on SearchActivity and VillageActivity, which the assertions
 * read directly.
 */
package com.mobile.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs 4 to 9: districts, tehsils, villages, search, results and the report, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LandRecordsTest {

    /**
     * The servers start once per JVM, but a test may have switched the data file, so it is reset
     * to the full data before every test.
     */
    @Before
    public void servers() throws Exception {
        AppHost.startServers();
        AppHost.landRecords.setDataFile(AppHost.DATA);
    }

    @Test
    public void districtToReportThroughEveryScreen() throws Exception {
        Activity home = AppHost.launch();
        home.findViewById(R.id.ll_app).performClick();
        MainActivity districts = (MainActivity) AppHost.next();
        // The data file holds 13 districts. After the idle, position 4 is देहरादून, as the next
        // screen's header shows.
        AppHost.waitFor(() -> districts.districts.size() == 13);
        AppHost.idleFor(1000);
        AppHost.row(districts.categoryList, 4).performClick();

        TahsilActivity tehsils = (TahsilActivity) AppHost.next();
        assertEquals("देहरादून", tehsils.jilha.getText().toString());
        // There are three tehsils. Clicking the first one fetches its villages, so the test waits
        // for a started intent rather than a list size.
        AppHost.waitFor(() -> tehsils.tehsils.size() == 3);
        AppHost.idleFor(2000);
        AppHost.row(tehsils.categoryList, 0).performClick();
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        VillageActivity villages = (VillageActivity) AppHost.next();
        assertEquals("देहरादून", villages.tahsil.getText().toString());
        // Both villages are already in the list as the screen opens, with no further wait.
        assertEquals(2, villages.villages.size());
        AppHost.row(villages.categoryList, 0).performClick();
        // Clicking the first village loads its three fasli years into the static list before the
        // search screen starts.
        AppHost.waitFor(() -> VillageActivity.fasliYears.size() == 3);
        AppHost.idleFor(2000);

        SearchActivity search = (SearchActivity) AppHost.next();
        assertEquals("नथनपुर", search.village.getText().toString());
        assertEquals(3, search.spinnerFasli.getCount());
        // radio1 is the khasra search, and 101 is the plot number typed in.
        search.radio1.performClick();
        search.edtTxt.setText("101");
        search.btnSearch.performClick();
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        SelectActivity results = (SelectActivity) AppHost.next();
        assertEquals("खसरा/गाटा संख्या चुने", results.textView.getText().toString());
        View first = AppHost.row(results.categoryList, 0);
        // The row shows plot then khata, so clicking it opens the report for khata 00012.
        assertEquals("101 : 00012", ((TextView) first.findViewById(R.id.txt_name)).getText().toString());
        first.performClick();

        WebActivity report = (WebActivity) AppHost.next();
        // The shadow on the report's WebView records the POST. Its body must begin with the khata
        // and then the district, tehsil and village names and codes chosen above, in that order.
        PrintingWebView page = Shadow.extract(report.webview);
        assertEquals("https://bhulekh.uk.gov.in/Bhulekh/public/public_ror/public_ror_report.jsp", page.postedUrl);
        assertTrue(page.postedData, page.postedData.startsWith("khata_number=00012&district_name=देहरादून&district_code=060"
                + "&tehsil_name=देहरादून&tehsil_code=00301&village_name=नथनपुर&village_code=045101"));
    }

    @Test
    public void adRowSitsAtTenOrLastAndLaterRowsShiftPastIt() throws Exception {
        MainActivity districts = (MainActivity) AppHost.open(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppHost.waitFor(() -> districts.districts.size() == 13);
        AppHost.idleFor(1000);
        RecyclerView list = districts.categoryList;
        // 13 districts plus one ad row make 14 items, and the ad sits at position 10.
        assertEquals(14, list.getAdapter().getItemCount());
        View ad = AppHost.row(list, 10);
        // The ad row's container holds exactly one child, the loaded ad.
        assertEquals(1, ((android.view.ViewGroup) ad.findViewById(R.id.ll_ad_load)).getChildCount());
        // Rows after the ad are shifted by one: position 11 shows the district at list index 10,
        // numbered "11) ".
        View after = AppHost.row(list, 11);
        assertEquals("नैनीताल", ((TextView) after.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("11) ", ((TextView) after.findViewById(R.id.sr_no)).getText().toString());

        new AppPreferences(RuntimeEnvironment.getApplication()).putString("district", new Gson().toJson(new District("देहरादून", "060", "Dehradun")));
        TahsilActivity tehsils = (TahsilActivity) AppHost.open(new android.content.Intent(RuntimeEnvironment.getApplication(), TahsilActivity.class));
        AppHost.waitFor(() -> tehsils.tehsils.size() == 3);
        AppHost.idleFor(2000);
        // With only 3 tehsils, the ad goes last at position 3 (view type 1), after ordinary rows
        // such as position 2 (type 0).
        assertEquals(1, tehsils.categoryList.getAdapter().getItemViewType(3));
        assertEquals(0, tehsils.categoryList.getAdapter().getItemViewType(2));
    }

    @Test
    public void failedCallOrDatabaseErrorGivesRetryDialogWhoseRetryLoadsAgain() throws Exception {
        // The port is kept so that later servers restart where the app already points. Stopping
        // the server makes the first district call fail.
        int port = java.net.URI.create(AppHost.landRecords.baseUrl()).getPort();
        AppHost.landRecords.stop();
        MainActivity districts = (MainActivity) AppHost.open(new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // A null previous accepts the first retry dialog shown.
        AlertDialog failed = nextErrorDialog(null);

        // Serving missing.json makes the retried call end in a database error. The retry shows a
        // second dialog and fills in no districts.
        AppHost.landRecords = stubserver.LandRecordServer.start(new File("stubs/stubserver/missing.json"), port);
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog databaseError = nextErrorDialog(failed);
        assertEquals(0, districts.districts.size());

        // With the full data file back, the second retry loads all 13 districts.
        AppHost.landRecords.setDataFile(AppHost.DATA);
        databaseError.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> districts.districts.size() == 13);
        AppHost.idleFor(1000);

        // a failed village fetch: its retry reloads the tehsils, each once
        AppHost.row(districts.categoryList, 4).performClick();
        TahsilActivity tehsils = (TahsilActivity) AppHost.next();
        AppHost.waitFor(() -> tehsils.tehsils.size() == 3);
        AppHost.idleFor(2000);
        // The server is stopped only after the tehsils are loaded, so the failure hits the village
        // fetch.
        AppHost.landRecords.stop();
        AppHost.row(tehsils.categoryList, 0).performClick();
        AlertDialog villagesFailed = nextErrorDialog(databaseError);
        AppHost.landRecords = stubserver.LandRecordServer.start(AppHost.DATA, port);
        villagesFailed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleFor(10);
        // The retry shows the tehsil screen's progress dialog while it reloads. Afterwards the
        // list holds 3 tehsils plus the ad row, so 4 items.
        assertTrue(tehsils.progressDialog.isShowing());
        AppHost.waitFor(() -> !tehsils.progressDialog.isShowing());
        assertEquals(3, tehsils.tehsils.size());
        assertEquals(4, tehsils.categoryList.getAdapter().getItemCount());
    }

    /** The next retry dialog shown after previous; progress dialogs are alert dialogs too. */
    private static AlertDialog nextErrorDialog(AlertDialog previous) throws InterruptedException {
        // Waits until the newest dialog is a different object from previous and is not a progress
        // dialog; the same dialog shown again would not count.
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void errorStatusOrUnreadableAnswerEndsTheWaitOnVillagesAndSearch() throws Exception {
        // The village screen is opened directly, with one village in its data extra under the
        // server's field names.
        SearchActivity search = openSearch();
        VillageActivity villages = (VillageActivity) AppHost.open(new android.content.Intent(RuntimeEnvironment.getApplication(), VillageActivity.class)
                .putExtra("data", "[{\"vname\":\"नथनपुर\",\"village_code_census\":\"045101\",\"vname_eng\":\"Nathanpur\","
                        + "\"pname\":\"परवादून\",\"flg_chakbandi\":\"N\",\"flg_survey\":\"N\",\"pargana_code_new\":\"12\"}]"));
        search.radio1.performClick();
        search.edtTxt.setText("101");
        // The first round runs against missing.json. The second runs against a server on the same
        // port that answers every request with status 500 and no body. In both rounds, every
        // progress dialog must close.
        AppHost.landRecords.setDataFile(new File("stubs/stubserver/missing.json"));
        fetchAndWait(villages, search);

        int port = java.net.URI.create(AppHost.landRecords.baseUrl()).getPort();
        AppHost.landRecords.stop();
        HttpServer failing = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", port), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            fetchAndWait(villages, search);
        } finally {
            failing.stop(0);
            AppHost.landRecords = stubserver.LandRecordServer.start(AppHost.DATA, port);
        }
        // Neither round started any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Asks for the village's fasli years, then searches, each time waiting until the progress dialog closes. */
    private static void fetchAndWait(VillageActivity villages, SearchActivity search) throws Exception {
        AppHost.row(villages.categoryList, 0).performClick();
        // The dialog must be showing right after the click, before any answer arrives, which
        // checks that the wait really started.
        assertTrue(villages.progressDialog.isShowing());
        AppHost.waitFor(() -> !villages.progressDialog.isShowing());
        AppHost.idleFor(100);
        search.btnSearch.performClick();
        assertTrue(search.progressDialog.isShowing());
        AppHost.waitFor(() -> !search.progressDialog.isShowing());
    }

    @Test
    public void adThatFailsToShowStillOpensVillagesAndResults() throws Exception {
        // Every interstitial in this test fails to show; finally turns that off again so later
        // tests get ads that show.
        InterstitialAd.failToShow = true;
        try {
            new AppPreferences(RuntimeEnvironment.getApplication()).putString("district", new Gson().toJson(new District("देहरादून", "060", "Dehradun")));
            TahsilActivity tehsils = (TahsilActivity) AppHost.open(new android.content.Intent(RuntimeEnvironment.getApplication(), TahsilActivity.class));
            AppHost.waitFor(() -> tehsils.tehsils.size() == 3);
            AppHost.idleFor(2000);
            AppHost.row(tehsils.categoryList, 0).performClick();
            AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            assertEquals(VillageActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            // Moving on must not leave the tehsil screen's progress dialog open.
            assertFalse(tehsils.progressDialog.isShowing());

            SearchActivity search = openSearch();
            // Khasra 101 gives one record and opens the results screen.
            assertEquals(1, search(search, search.radio1, "101", () -> SearchActivity.khataList.size()));
            assertEquals(SelectActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            InterstitialAd.failToShow = false;
        }
    }

    @Test
    public void eachSearchKindFindsItsRecords() throws Exception {
        SearchActivity search = openSearch();
        // khata number typed as 27 is sent padded to 00027
        assertEquals(1, search(search, search.radio2, "27", () -> SearchActivity.ownerList.size()));
        assertEquals("गीता देवी", SearchActivity.ownerList.get(0).getName());
        assertEquals("00027", SearchActivity.ownerList.get(0).getKhataNumber());

        // radio3 searches by part of the owner's name, typed on the app's keyboard; details holds
        // the father's name.
        assertEquals(1, search(search, search.radio3, "गीता", () -> SearchActivity.nameList.size()));
        assertEquals("राम प्रसाद", SearchActivity.nameList.get(0).getDetails());

        search.radio4.performClick();
        // DatePicker months count from 0, so month 2 is written as 03 in the field. A null kind in
        // search keeps this date as it is, and two mutated khatas come back.
        search.datePicker.updateDate(2024, 2, 7);
        search.datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleFor(100);
        assertEquals("2024-03-07", search.edtTxt.getText().toString());
        assertEquals(2, search(search, null, null, () -> SearchActivity.mutationList.size()));

        // The sale's details is its khasra 311, and the purchase's khata is 00105.
        assertEquals(1, search(search, search.radio5, "हरि", () -> SearchActivity.saleList.size()));
        assertEquals("311", SearchActivity.saleList.get(0).getDetails());
        assertEquals(1, search(search, search.radio6, "किशन", () -> SearchActivity.purchaseList.size()));
        assertEquals("00105", SearchActivity.purchaseList.get(0).getKhataNumber());

        // search clears earlier intents before each search, so next opens the purchase results.
        // The row there joins khata, buyer name and khasra with " : ".
        SelectActivity results = (SelectActivity) AppHost.next();
        assertEquals("नाम चुने", results.textView.getText().toString());
        assertEquals("00105 : किशन लाल : 311",
                ((TextView) AppHost.row(results.categoryList, 0).findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void emptyFieldIsRefusedAndNoMatchGivesNoDataMessage() throws Exception {
        SearchActivity search = openSearch();
        search.radio1.performClick();
        // An empty field is refused with a toast before any call is made.
        search.btnSearch.performClick();
        assertEquals("खसरा/गाटा संख्या भरें...", ShadowToast.getTextOfLatestToast());

        AppHost.idleFor(100);
        // 999 matches nothing, so the no-data toast appears and no results screen starts.
        search.edtTxt.setText("999");
        search.btnSearch.performClick();
        AppHost.waitFor(() -> "डाटा उपलब्ध नहीं है...".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void keyboardSwitchesLetterAndSymbolSetsAndBackspaceDeletes() throws Exception {
        SearchActivity search = openSearch();
        search.radio3.performClick();
        // The name search shows the app's own keyboard.
        assertTrue(search.findViewById(R.id.xKeyBoard).isShown());
        TextView firstKey = search.findViewById(R.id.xQ);
        assertEquals("क", firstKey.getText().toString());

        // xChange swaps to the second letter set, and xNum switches to numerals and back, hiding
        // xChange while numerals show. Coming back, the keyboard returns to the letter set last
        // used (प), not the first one.
        search.findViewById(R.id.xChange).performClick();
        assertEquals("प", firstKey.getText().toString());
        search.findViewById(R.id.xNum).performClick();
        assertEquals("१", firstKey.getText().toString());
        assertFalse(search.findViewById(R.id.xChange).isShown());
        search.findViewById(R.id.xNum).performClick();
        assertEquals("प", firstKey.getText().toString());

        // Typing प, space and फ, then backspace, removes only the last character.
        firstKey.performClick();
        search.findViewById(R.id.xSpace).performClick();
        search.findViewById(R.id.xW).performClick();
        assertEquals("प फ", search.edtTxt.getText().toString());
        search.findViewById(R.id.xBack).performClick();
        assertEquals("प ", search.edtTxt.getText().toString());
        search.findViewById(R.id.xDone).performClick();
        assertFalse(search.findViewById(R.id.xKeyBoard).isShown());
    }

    @Test
    public void captchaMismatchClosesTheReportWithItsMessage() throws Exception {
        WebActivity report = (WebActivity) AppHost.open(new android.content.Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("link", "khata_number=00012&district_name=a&district_code=060&tehsil_name=b&tehsil_code=1&village_name=c"));
        // The bridge registered as HTMLOUT is called directly with a page holding the captcha
        // message. The message is toasted and the report closes.
        WebActivity.JsBridge bridge = (WebActivity.JsBridge) shadowOf(report.webview).getJavascriptInterface("HTMLOUT");
        bridge.processHTML("<head><div>Captcha Image not matched...</div></head>");
        assertEquals("Captcha Image not matched...", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    /** Opens the search screen for the first village, as VillageActivity leaves things. */
    static SearchActivity openSearch() throws Exception {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        Gson gson = new Gson();
        prefs.putString("district", gson.toJson(new District("देहरादून", "060", "Dehradun")));
        // The tehsil is stored as a District too, with the tehsil code 00301.
        prefs.putString("tahsil", gson.toJson(new District("देहरादून", "00301", "Dehradun")));
        prefs.putString("village", gson.toJson(new Village("नथनपुर", "045101", "Nathanpur", "परवादून", "N", "N", "12")));
        return (SearchActivity) AppHost.open(new android.content.Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    /** Picks a search kind, enters the text (names on the app's own keyboard) and waits for the results. */
    static int search(SearchActivity search, View kind, String text, java.util.function.IntSupplier results) throws Exception {
        // A null kind searches with whatever the screen already holds, as the mutation date search
        // needs.
        if (kind != null) {
            kind.performClick();
            // Kinds that show the app keyboard need its keys tapped; the others take the text
            // directly.
            if (search.findViewById(R.id.xKeyBoard).isShown()) {
                type(search, text);
            } else {
                search.edtTxt.setText(text);
            }
        }
        AppHost.idleFor(100);
        // Clearing older intents makes the wait below see only what this search starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        search.btnSearch.performClick();
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The wait only needs some activity to start; the count comes from the static list the
        // caller passes in.
        return results.getAsInt();
    }

    /** Types on the app's Devanagari keyboard, swapping letter sets to find each letter. */
    static void type(SearchActivity search, String text) {
        android.view.ViewGroup keyboard = search.findViewById(R.id.xKeyBoard);
        for (char letter : text.toCharArray()) {
            View key = findKey(keyboard, String.valueOf(letter));
            // When the letter is not on the current set, only one xChange swap is tried before
            // clicking.
            if (key == null) {
                search.findViewById(R.id.xChange).performClick();
                key = findKey(keyboard, String.valueOf(letter));
            }
            key.performClick();
        }
        // Confirms the taps produced exactly the text.
        assertEquals(text, search.edtTxt.getText().toString());
    }

    /**
     * Searches the keyboard depth first for the first KeyboardButton whose text equals the letter.
     * It returns null when none matches.
     */
    private static View findKey(android.view.ViewGroup group, String letter) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof KeyboardButton && letter.equals(((KeyboardButton) child).getText().toString())) {
                return child;
            }
            if (child instanceof android.view.ViewGroup) {
                View found = findKey((android.view.ViewGroup) child, letter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
