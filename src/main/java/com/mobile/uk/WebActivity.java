/*
 * Loads a report page by POSTing the "link" extra, as a form body, to the report address in a
 * WebView. After each page finishes loading, the page's back control is hidden and its HTML is
 * passed to JsBridge, which closes the activity when the page reports a captcha mismatch. The
 * floating button prints the WebView to an A4 PDF in app storage and records it in the saved
 * table, updating the row that has the same name or inserting a new one, and then opens
 * SavedActivity. The progress dialog follows page starts and finishes and is dismissed on pause
 * and destroy.
 */
package com.mobile.uk;

import pdf.print.PdfPrinter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;

public class WebActivity extends AppCompatActivity {

      Context context;
      /**
       * Holds the "name=value" pairs of the link. savePdf reads indexes 0, 1, 3 and 5, so the link
       * needs at least six pairs, each containing "=".
       */
      String   params[];
    ProgressDialog progressDialog;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.c_adView)
    LinearLayout cadView;
    int pendingLoads = 0;
    boolean pageLoaded = false;
    MyApplication app;
    SavedDatabase dbHelper;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        context = this;
        ButterKnife.bind(this);

        String link = getIntent().getStringExtra("link");
        // The same link string serves as both the POST body and the source of params.
        params = link.split("&");
        dbHelper = new SavedDatabase(this);

        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    }
                });

        webview.postUrl("https://bhulekh.uk.gov.in/Bhulekh/public/public_ror/public_ror_report.jsp", link.getBytes());
        // Exposes JsBridge to page scripts as window.HTMLOUT, which the script run in
        // onPageFinished calls.
        webview.addJavascriptInterface(new JsBridge(), "HTMLOUT");

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        // Scripts may open windows without a user gesture. Together with multiple-window support
        // below, this routes window.open calls to PopupChromeClient.onCreateWindow.
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webview.setWebViewClient(new PageClient());
        webview.getSettings().setSupportMultipleWindows(true);

        pendingLoads = 0;
        app = (MyApplication) getApplication();
        pageLoaded = false;

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        progressDialog.setCancelable(false);
        // The dialog is shown at once because the POST has already been issued.
        progressDialog.show();

        webview.setWebChromeClient(new PopupChromeClient());

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                printPage();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {

        if (app.bannerLoadState.equalsIgnoreCase("load_done_g"))
            app.showBannerAd(cadView);

        super.onResume();
    }

    @OnClick(R.id.print)
    public void onViewClicked() {
        context.startActivity(new Intent(context, SavedActivity.class).putExtra("show_ad", "true"));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    private class PageClient extends WebViewClient {
        @Override
        @SuppressLint("RestrictedApi")
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Log.d("URL:", url);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // hide the page's back button, then hand the page HTML to the JS bridge
            webview.loadUrl("javascript:(function() {document.getElementsByClassName('header-action back-step')[0].style.display='none';})()");
            // The root element's inner HTML is passed as one string, wrapped in head tags.
            // processHTML only searches that text.
            webview.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            // The print button appears after each page has finished loading.
            fab.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // When the activity is finishing, the dialog is not shown again on a window that is
            // closing.
            if (!isFinishing()) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (!isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            // Returning the default result lets the WebView load the URL itself.
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    class JsBridge {

        @JavascriptInterface
        public void processHTML(String html) {

            try {
                // JavascriptInterface methods are called on a WebView background thread, not the
                // main thread. A matching page shows the message and closes this screen.
                if (html.contains("Captcha Image not matched...")) {
                    MessageUtil.show(context, "Captcha Image not matched...");
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.v("Logs", "-------------- " + "Error : " + e);
            }
        }
    }

    private void printPage() {

        savePdf(webview);

    }

    // Doubles single quotes so a value can sit inside an SQL string literal
    private static String sqlText(String value) {
        // For example, O'Neil becomes O''Neil.
        return value.replace("'", "''");
    }

    private void savePdf(WebView mWebView) {
        try {
            String jobName = this.getString(R.string.app_name) + " Document";
            PrintAttributes printAttrs = new PrintAttributes.Builder().
                    setMediaSize(PrintAttributes.MediaSize.ISO_A4).
                            setResolution(new PrintAttributes.Resolution("pdf", "pdf", 1000, 1000)).
                            setMinMargins(PrintAttributes.Margins.NO_MARGINS).
                            build();

            File filesDir = getApplicationContext().getFilesDir();
            PdfPrinter printer = new PdfPrinter(printAttrs);
            String path = getApplicationContext().getFilesDir().getPath() + "/";
            File folder = new File(path);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            PrintDocumentAdapter printAdapter = mWebView.createPrintDocumentAdapter(jobName);
            // Each value is the text after the first "=", with "/" replaced by "-", and the values
            // are taken in the order 0, 5, 3. For example, values "12/3", "77" and "5" give
            // "12-3::77::5", which is printed to "/12-3::77::5.pdf" under the files directory. A
            // pair without "=" throws, which the catch below logs.
            String fileName = params[0].split("=")[1].replaceAll("/", "-");
            fileName = fileName + "::" + params[5].split("=")[1].replaceAll("/", "-");
            fileName = fileName + "::" + params[3].split("=")[1].replaceAll("/", "-");

            printer.print(printAdapter, filesDir, "/" + fileName + ".pdf");

            // The code treats "N" as meaning no saved row has this name. Any other value is
            // placed, unquoted, as the row id in the update.
            String savedId = dbHelper.findSavedIdByName(fileName);

            if (savedId.equalsIgnoreCase("N")) {
                // dist comes from params[1], tah from params[3] and vil from params[5]. The photo
                // column stores the file name without ".pdf", and type is a fixed value.
                String sql = "insert into saved(name,dist,tah,vil,type,photo) values('" + sqlText(fileName) + "','" + sqlText(params[1].split("=")[1]) + "','" + sqlText(params[3].split("=")[1]) + "','" + sqlText(params[5].split("=")[1]) + "','७/१२','" + sqlText(fileName) + "');";
                dbHelper.runSql(sql);
                MessageUtil.show(getApplicationContext(), "जानकारी सफलतापूर्वक संग्रहीत की गई...");
            } else {
                // Rewrites every column of the row that was found, so saving the same report again
                // keeps one row.
                String sql = "update saved set name='" + sqlText(fileName) + "',dist='" + sqlText(params[1].split("=")[1]) + "',tah='" + sqlText(params[3].split("=")[1]) + "',vil='" + sqlText(params[5].split("=")[1]) + "',type='७/१२',photo='" + sqlText(fileName) + "' where id=" + savedId + ";";
                dbHelper.runSql(sql);
                MessageUtil.show(getApplicationContext(), "जानकारी सफलतापूर्वक अपडेट की गई...");
            }


            fab.hide();
            finish();

            // Opens SavedActivity with show_ad "false", while the print-button path in
            // onViewClicked passes "true".
            startActivity(new Intent(context, SavedActivity.class).putExtra("show_ad", "false"));
            overridePendingTransition(R.anim.enter, R.anim.exit);


        } catch (Exception e) {
            // If anything fails (params, printing or SQL), the error is only logged, and the
            // activity stays open without a message.
            e.printStackTrace();
            Log.v("Logs", "-------------- " + "Error : " + e);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back-key press finishes the activity at once and returns true to consume the event.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is closed on pause; onPageStarted can show it again once the activity is
        // back.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Handles window.open by creating a child WebView inside the main one and handing it back
     * through the transport message. Any navigation the popup attempts is loaded in the main
     * webview instead, and returning true stops the popup from loading it itself.
     */
    private class PopupChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {

            WebView popup = new WebView(WebActivity.this);
            view.addView(popup);

            // The WebView passes a WebViewTransport in resultMsg.obj, and sendToTarget must follow
            // setWebView for the new window to be attached.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popup);
            resultMsg.sendToTarget();

            popup.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    webview.loadUrl(url);
                    return true;
                }
            });
            return true;
        }
    }
}
