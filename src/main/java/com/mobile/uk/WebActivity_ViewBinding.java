/*
 * Performs the view lookups and click wiring that the ButterKnife annotations in WebActivity
 * declare. Each annotated field receives the matching view from the source tree. Clicks on the
 * print view call onViewClicked through a debouncing listener. unbind clears the fields and the
 * listener, and can run only once per binding.
 */
package com.mobile.uk;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    private View printView;

    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has a different
        // type, so the activity's layout must contain all four views and the print view.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        target.cadView = Utils.findRequiredViewAsType(source, R.id.c_adView, "field 'cadView'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.print, "method 'onViewClicked'");
        printView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap opens SavedActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        // The target is cleared first, so a second unbind call throws here instead of touching a
        // released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.webview = null;
        target.fab = null;
        target.cadView = null;

        printView.setOnClickListener(null);
        printView = null;
    }
}
