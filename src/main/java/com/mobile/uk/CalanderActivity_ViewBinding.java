/*
 * Binds the toolbar and the two ad containers of a CalanderActivity layout to its fields, and
 * unbind nulls them once. A missing or mistyped view throws at bind time, and a second unbind
 * throws IllegalStateException.
 */
package com.mobile.uk;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CalanderActivity_ViewBinding implements Unbinder {
    private CalanderActivity target;

    public CalanderActivity_ViewBinding(CalanderActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.cadView = Utils.findRequiredViewAsType(source, R.id.c_adView, "field 'cadView'", LinearLayout.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CalanderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding releases the activity.
        this.target = null;

        target.toolbar = null;
        target.cadView = null;
        target.adView = null;
    }
}
