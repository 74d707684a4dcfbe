package com.mobile.uk;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the toolbar and the two ad containers of the calendar screen; each lookup fails if the id
 * or type does not match.
 */
public class CalanderActivity_ViewBinding implements Unbinder {
    private CalanderActivity target;

    public CalanderActivity_ViewBinding(CalanderActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // cadView is the container that receives the loaded banner.
        target.cadView = Utils.c(source, R.id.c_adView, "field 'cadView'", LinearLayout.class);
        target.adView = Utils.c(source, R.id.adView, "field 'adView'", LinearLayout.class);
    }
}
