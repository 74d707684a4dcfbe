/*
 * Performs the view lookups and click wiring that the ButterKnife annotations in VillageActivity
 * declare. Each annotated field receives the matching view from the source tree. The print view's
 * clicks are forwarded to onViewClicked through a debouncing listener. unbind reverses all of
 * this, clearing the fields and the listener, and can run only once per binding.
 */
package com.mobile.uk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VillageActivity_ViewBinding implements Unbinder {
    private VillageActivity target;

    private View printView;

    public VillageActivity_ViewBinding(final VillageActivity target, View source) {
        this.target = target;

        // These lookups throw if a required id is missing from the layout or the view has a
        // different type, so the layout must contain all five views.
        target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.jilha = Utils.findRequiredViewAsType(source, R.id.jilha, "field 'jilha'", TextView.class);
        target.tahsil = Utils.findRequiredViewAsType(source, R.id.tahsil, "field 'tahsil'", TextView.class);
        target.cadView = Utils.findRequiredViewAsType(source, R.id.c_adView, "field 'cadView'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.print, "method 'onViewClicked'");
        printView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second unbind call hits the check and
        // throws instead of touching a released activity.
        VillageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryList = null;
        target.toolbar = null;
        target.jilha = null;
        target.tahsil = null;
        target.cadView = null;

        // The listener is removed so the print view no longer holds a reference to the activity.
        printView.setOnClickListener(null);
        printView = null;
    }
}
