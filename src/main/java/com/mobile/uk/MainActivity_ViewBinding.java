/*
 * Links MainActivity's annotated fields to views in the inflated layout and wires the print view's
 * click to onViewClicked; unbind reverses both steps. The constructor throws if a required view is
 * missing or has the wrong type.
 */
package com.mobile.uk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View printView;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", RecyclerView.class);

        View view = Utils.findRequiredView(source, R.id.print, "field 'print' and method 'onViewClicked'");
        target.print = Utils.castView(view, R.id.print, "field 'print'", ImageView.class);
        printView = view;
        // The debouncing listener ignores a repeat click that arrives before the previous click
        // has been handled, so a double tap does not start SavedActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.cadView = Utils.findRequiredViewAsType(source, R.id.c_adView, "field 'cadView'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // target doubles as the bound flag: clearing it first makes a second unbind throw instead
        // of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.categoryList = null;
        target.print = null;
        target.cadView = null;

        // The print view is kept in its own field so its listener can still be removed after
        // target.print is set to null.
        printView.setOnClickListener(null);
        printView = null;

    }
}
