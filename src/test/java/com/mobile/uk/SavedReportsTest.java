/*
 * Robolectric tests for saving reports as PDFs, listing the saved ones and moving old files on
 * first launch. A save runs through WebActivity or webMainActivity: a fab click prints through the
 * PrintingWebView shadow into the app files dir and writes a row to SavedDatabase, and
 * SavedActivity reads those rows back. Tests seed rows with raw SQL in the saved table, plus PDFs
 * named after the name column, so row name and file name must stay in step. Rows and files left by
 * one call are seen by the next within a test, which the repeated save depends on.
 */
package com.mobile.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Jobs 1 (the move), 9 and 11 (saving), 10 (the saved list). */
@RunWith(RobolectricTestRunner.class)
public class SavedReportsTest {
    /**
     * Sent as the "link" extra. Its khata_number, village_name and district_name values, joined by
     * ::, make up FILE_NAME.
     */
    static final String QUERY = "khata_number=00012&district_name=देहरादून&district_code=060&tehsil_name=देहरादून"
            + "&tehsil_code=00301&village_name=नथनपुर&village_code=045101&pargana_name= (परवादून)&pargana_code=12"
            + "&fasli_code=999&fasli_name=वर्तमान फसली";
    /**
     * Name of the saved row, and, with .pdf added, of the file in the app files dir.
     */
    static final String FILE_NAME = "00012::नथनपुर::देहरादून";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void reportSavePrintsPdfInsertsThenUpdatesItsRowAndOpensSavedList() throws Exception {
        // The first save inserts the row.
        saveReport();
        File pdf = new File(app.getFilesDir(), FILE_NAME + ".pdf");
        // Checks only the header bytes, which come from PrintingWebView.PDF.
        assertTrue(new String(Files.readAllBytes(pdf.toPath())).startsWith("%PDF"));
        // The insert toast differs from the update toast checked after the second save.
        assertEquals("जानकारी सफलतापूर्वक संग्रहीत की गई...", ShadowToast.getTextOfLatestToast());
        assertEquals(SavedActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ArrayList<SavedRecord> rows = new SavedDatabase(app).getAllSaved();
        assertEquals(1, rows.size());
        assertEquals(FILE_NAME, rows.get(0).getName());
        assertEquals("देहरादून", rows.get(0).getDistrict());
        assertEquals("नथनपुर", rows.get(0).getVillage());

        // Saving the same query again yields the same name, so the row is updated rather than
        // duplicated and the count stays at 1.
        saveReport();
        assertEquals("जानकारी सफलतापूर्वक अपडेट की गई...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new SavedDatabase(app).getAllSaved().size());
    }

    private void saveReport() throws Exception {
        // Opens a new WebActivity for each save, so the second save goes through a fresh screen.
        WebActivity report = (WebActivity) AppHost.open(new Intent(app, WebActivity.class).putExtra("link", QUERY));
        // The shadowed WebView loads nothing, so onPageFinished is called by hand. The test
        // expects the fab to be visible after it.
        shadowOf(report.webview).getWebViewClient().onPageFinished(report.webview, "https://bhulekh.uk.gov.in/report");
        assertEquals(View.VISIBLE, report.fab.getVisibility());
        report.fab.performClick();
        // A save starts SavedActivity and finishes the report screen.
        assertTrue(report.isFinishing());
    }

    @Test
    public void portalSavePrintsPdfWithItsRowAndOpensSavedList() throws Exception {
        // The portal save has no query behind it, so its row is named by a timestamp.
        webMainActivity portal = (webMainActivity) AppHost.open(new Intent(app, webMainActivity.class)
                .putExtra("data", "https://registration.uk.gov.in/"));
        portal.fab.performClick();
        SavedRecord row = new SavedDatabase(app).getAllSaved().get(0);
        assertTrue(new File(app.getFilesDir(), row.getName() + ".pdf").exists());
        // Two-digit, two-digit and four-digit groups joined by dashes, then three spaces, then
        // hh:mm:ss.
        assertTrue(row.getName().matches("\\d\\d-\\d\\d-\\d{4} {3}\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("File saved ...", ShadowToast.getTextOfLatestToast());
        assertEquals(SavedActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedListShowsNewestFirstOpensSharesAndDeletes() throws Exception {
        SavedDatabase db = new SavedDatabase(app);
        // Rows are inserted in this order, yet the list shows FILE_NAME first, so the latest
        // insert comes first.
        for (String name : new String[]{"00003::हर्रावाला::देहरादून", FILE_NAME}) {
            // The vil column takes the middle part of the name, and photo repeats the full name.
            db.runSql("insert into saved(name,dist,tah,vil,type,photo) values('" + name + "','देहरादून','देहरादून','"
                    + name.split("::")[1] + "','x','" + name + "');");
            Files.write(new File(app.getFilesDir(), name + ".pdf").toPath(), PrintingWebView.PDF.getBytes());
        }
        SavedActivity saved = (SavedActivity) AppHost.open(new Intent(app, SavedActivity.class));
        // Row 0 shows only the first ::-separated part of the name as its title.
        View first = AppHost.row(saved.recyclerList, 0);
        assertEquals("00012", ((TextView) first.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("नथनपुर", ((TextView) first.findViewById(R.id.txt_village)).getText().toString());
        // Position 2, after the two saved rows, is expected to have view type 1.
        assertEquals(1, saved.recyclerList.getAdapter().getItemViewType(2));

        // Opening hands the viewer a content URI under the app's provider authority, with a read
        // grant, because the file sits in private storage.
        first.performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("com.mobile.uk.provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Share wraps an ACTION_SEND in a chooser, so the send intent is read from EXTRA_INTENT.
        first.findViewById(R.id.ll_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.mobile.uk.provider", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // Deleting the first row removes FILE_NAME from both the adapter list and the database,
        // leaving the other row.
        first.findViewById(R.id.ll_delete).performClick();
        assertEquals(1, saved.savedItems.size());
        assertEquals(1, db.getAllSaved().size());
        assertEquals("00003::हर्रावाला::देहरादून", db.getAllSaved().get(0).getName());
    }

    @Test
    public void missingFileIsReportedAndItsRowRemoved() throws Exception {
        SavedDatabase db = new SavedDatabase(app);
        // A row with no PDF file behind it.
        db.runSql("insert into saved(name,dist,tah,vil,type,photo) values('gone','a','b','c','x','gone');");
        SavedActivity saved = (SavedActivity) AppHost.open(new Intent(app, SavedActivity.class));
        // Clicks ll_view inside the row rather than the row itself.
        AppHost.row(saved.recyclerList, 0).findViewById(R.id.ll_view).performClick();
        assertEquals("File Not Found.\n Please save file Again!!!", ShadowToast.getTextOfLatestToast());
        // A failed open deletes the row from the database and from the shown list.
        assertEquals(0, db.getAllSaved().size());
        assertEquals(0, saved.savedItems.size());
    }

    @Test
    public void emptyListSaysSoAndCloses() throws Exception {
        // With no rows, the screen shows a toast and finishes at once.
        SavedActivity saved = (SavedActivity) AppHost.open(new Intent(app, SavedActivity.class));
        assertEquals("कोई संग्रहीत डेटा नहीं है", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.isFinishing());
    }

    @Test
    public void firstLaunchMovesSavedPdfsFromDocumentsOnce() throws Exception {
        // Seeds a row and a PDF in the old location, a short_name folder under public Documents.
        new SavedDatabase(app).runSql("insert into saved(name,dist,tah,vil,type,photo) values('" + FILE_NAME
                + "','देहरादून','देहरादून','नथनपुर','x','" + FILE_NAME + "');");
        File documents = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                app.getString(R.string.short_name));
        documents.mkdirs();
        File old = new File(documents, FILE_NAME + ".pdf");
        Files.write(old.toPath(), PrintingWebView.PDF.getBytes());

        // The first launch moves the file into the app files dir and removes the original.
        Activity home = AppHost.launch();
        assertTrue(home instanceof selectServerActivity);
        assertFalse(old.exists());
        assertTrue(new File(app.getFilesDir(), FILE_NAME + ".pdf").exists());

        // A file put back there survives a second launch, so the move runs only once.
        Files.write(old.toPath(), PrintingWebView.PDF.getBytes());
        assertTrue(AppHost.launch() instanceof selectServerActivity);
        assertTrue(old.exists());
    }
}
