/*
 * Connects selectServerActivity's fields and click handlers to the views of its inflated layout,
 * and undoes that in unbind. The constructor finds each view by id in source, casts it to the
 * field's type and assigns it to target. The six menu tiles and the print icon also get click
 * listeners, and those views are kept in private fields so unbind can remove the listeners later.
 * ll_chawdi, ll_map, cadView, ll_splash, ll_select and toolbar are only assigned and get no
 * listener.
 */
package com.mobile.uk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class selectServerActivity_ViewBinding implements Unbinder {
    /**
     * The first unbind sets this to null, which is how a second call is detected.
     */
    private selectServerActivity target;

    private View ll_appView;
    private View ll_webView;
    private View ll_digitalView;
    private View ll_areaView;
    private View ll_loanView;
    private View ll_calanderView;
    private View printView;

    public selectServerActivity_ViewBinding(final selectServerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error built from the description string if the layout has
        // no view with this id, so every id bound here must exist in the layout.
        view = Utils.findRequiredView(source, R.id.ll_app, "field 'll_app' and method 'onViewClicked'");
        target.ll_app = Utils.castView(view, R.id.ll_app, "field 'll_app'", LinearLayout.class);
        ll_appView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, and doClick then passes the clicked
        // view to the View-taking onViewClicked, which branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_web, "field 'll_web' and method 'onViewClicked'");
        target.ll_web = Utils.castView(view, R.id.ll_web, "field 'll_web'", LinearLayout.class);
        ll_webView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_digital, "field 'll_digital' and method 'onViewClicked'");
        target.ll_digital = Utils.castView(view, R.id.ll_digital, "field 'll_digital'", LinearLayout.class);
        ll_digitalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound without a listener; these two ids are not among the ids the activity's click
        // handler accepts.
        target.ll_chawdi = Utils.findRequiredViewAsType(source, R.id.ll_chawdi, "field 'll_chawdi'", LinearLayout.class);
        target.ll_map = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'll_map'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_area, "field 'll_area' and method 'onViewClicked'");
        target.ll_area = Utils.castView(view, R.id.ll_area, "field 'll_area'", LinearLayout.class);
        ll_areaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_loan, "field 'll_loan' and method 'onViewClicked'");
        target.ll_loan = Utils.castView(view, R.id.ll_loan, "field 'll_loan'", LinearLayout.class);
        ll_loanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_calander, "field 'll_calander' and method 'onViewClicked'");
        target.ll_calander = Utils.castView(view, R.id.ll_calander, "field 'll_calander'", LinearLayout.class);
        ll_calanderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cadView = Utils.findRequiredViewAsType(source, R.id.c_adView, "field 'cadView'", LinearLayout.class);
        target.ll_splash = Utils.findRequiredViewAsType(source, R.id.ll_splash, "field 'll_splash'", ConstraintLayout.class);
        target.ll_select = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'll_select'", ConstraintLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.print, "field 'print' and method 'onViewClicked'");
        target.print = Utils.castView(view, R.id.print, "field 'print'", ImageView.class);
        printView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // print routes to the no-argument onViewClicked overload, so it is handled apart
                // from the tiles.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        selectServerActivity target = this.target;
        // Clearing target before anything else makes unbind one-shot: a second call finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the bound views.
        target.ll_app = null;
        target.ll_web = null;
        target.ll_digital = null;
        target.ll_chawdi = null;
        target.ll_map = null;
        target.ll_area = null;
        target.ll_loan = null;
        target.ll_calander = null;
        target.cadView = null;
        target.ll_splash = null;
        target.ll_select = null;
        target.toolbar = null;
        target.print = null;

        // Listeners are removed so the views no longer hold callbacks into the activity.
        ll_appView.setOnClickListener(null);
        ll_appView = null;
        ll_webView.setOnClickListener(null);
        ll_webView = null;
        ll_digitalView.setOnClickListener(null);
        ll_digitalView = null;
        ll_areaView.setOnClickListener(null);
        ll_areaView = null;
        ll_loanView.setOnClickListener(null);
        ll_loanView = null;
        ll_calanderView.setOnClickListener(null);
        ll_calanderView = null;
        printView.setOnClickListener(null);
        printView = null;
    }
}
