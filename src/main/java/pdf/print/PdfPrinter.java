/*
 * Drives a PrintDocumentAdapter directly. onLayout runs with the stored attributes, and no old
 * attributes, cancellation signal or extras are passed. The target file is opened only once layout
 * finishes, and then handed to onWrite for all pages. The descriptor is closed in both the
 * finished and the failed write callback. If the file cannot be opened, the failure is only logged
 * and no write is asked for.
 */
package pdf.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Prints a document, such as a web page's print adapter, into a PDF file: lays it out with the
 * given attributes, then writes all its pages into the file.
 */
public class PdfPrinter {
    /**
     * Page size, resolution and margins used for every layout this printer requests.
     */
    private final PrintAttributes attributes;

    public PdfPrinter(PrintAttributes attributes) {
        this.attributes = attributes;
    }

    public void print(final PrintDocumentAdapter adapter, final File folder, final String fileName) {
        adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                try {
                    // The file is created if absent; MODE_TRUNCATE empties an existing file of the
                    // same name, so a shorter PDF leaves no old bytes behind.
                    final ParcelFileDescriptor output = ParcelFileDescriptor.open(new File(folder, fileName),
                            ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
                    adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(),
                            new PrintDocumentAdapter.WriteResultCallback() {
                                @Override
                                public void onWriteFinished(PageRange[] pages) {
                                    close(output);
                                }

                                @Override
                                public void onWriteFailed(CharSequence error) {
                                    Log.e("PdfPrinter", "write failed: " + error);
                                    close(output);
                                }
                            });
                } catch (IOException e) {
                    Log.e("PdfPrinter", "cannot open " + fileName, e);
                }
            }
        }, null);
    }

    /**
     * Closes the descriptor, logging instead of throwing, because it runs inside the adapter's
     * callbacks.
     */
    private static void close(ParcelFileDescriptor output) {
        try {
            output.close();
        } catch (IOException e) {
            Log.e("PdfPrinter", "close failed", e);
        }
    }
}
