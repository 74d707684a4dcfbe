/*
 * Shadows WebView under Robolectric so that posted requests are recorded and printing produces a
 * real PDF file. postUrl keeps the URL and body in fields that tests can read through the shadow.
 * createPrintDocumentAdapter returns an adapter whose layout step reports one page whatever
 * attributes arrive, and whose write step copies a fixed PDF into the destination descriptor. The
 * app's print flow therefore goes through onLayout and then onWrite, and ends with a file that
 * starts with the PDF header.
 */
package com.mobile.uk;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Robolectric's WebView renders nothing and hands out no print adapter: this shadow keeps what a
 * page was posted and prints a one-page PDF, so the app's printing runs for real.
 */
@Implements(WebView.class)
public class PrintingWebView extends ShadowWebView {
    /**
     * A minimal PDF with a catalog, a page tree and one page of 595 by 842 points. Tests also
     * write these bytes straight to disk to seed saved files.
     */
    static final String PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>endobj\n"
            + "trailer<</Root 1 0 R>>\n%%EOF\n";
    /**
     * Both fields stay null until the app calls postUrl.
     */
    String postedUrl;
    String postedData;

    @Implementation
    protected void postUrl(String url, byte[] data) {
        postedUrl = url;
        // Decodes the body with the platform default charset, which is UTF-8 on Android.
        postedData = new String(data);
    }

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        return new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal,
                                 LayoutResultCallback callback, Bundle extras) {
                // Reports a single page whatever the attributes are. The true flag tells the
                // framework the layout changed, so it goes on to request a write.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(documentName).setPageCount(1).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal signal,
                                WriteResultCallback callback) {
                try {
                    FileOutputStream out = new FileOutputStream(destination.getFileDescriptor());
                    // Writes the same bytes whatever page range was asked for, then reports all
                    // pages as written.
                    out.write(PDF.getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (IOException e) {
                    // An I/O failure reaches the framework as a write failure, with the exception
                    // text as its message.
                    callback.onWriteFailed(e.toString());
                }
            }
        };
    }
}
