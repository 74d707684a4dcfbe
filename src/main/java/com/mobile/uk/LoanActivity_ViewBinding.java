/*
 * Binds the LoanActivity layout's views to the activity's fields and attaches its calculate
 * handler, as a ButterKnife Unbinder. The constructor looks up each id in the given root view and
 * throws IllegalStateException if one is missing or of another class. unbind nulls every field,
 * detaches the click listener and may run only once.
 */
package com.mobile.uk;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoanActivity_ViewBinding implements Unbinder {
    private LoanActivity target;

    /**
     * Kept separately from target.btnSearch so unbind can still detach the listener after the
     * activity's field has been nulled.
     */
    private View btnSearchView;

    public LoanActivity_ViewBinding(LoanActivity target, View source) {
        this.target = target;

        target.print = Utils.findRequiredViewAsType(source, R.id.print, "field 'print'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
        target.edtTxtLoan = Utils.findRequiredViewAsType(source, R.id.edt_txt_loan, "field 'edtTxtLoan'", EditText.class);
        target.edtTxtInt = Utils.findRequiredViewAsType(source, R.id.edt_txt_int, "field 'edtTxtInt'", EditText.class);
        target.edtTxtTerm = Utils.findRequiredViewAsType(source, R.id.edt_txt_term, "field 'edtTxtTerm'", EditText.class);
        // Looked up without a type first because the same view serves both the btnSearch field and
        // the click handler; castView then checks that it is a Button.
        View view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
        btnSearchView = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
        // a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        target.edtTxt1 = Utils.findRequiredViewAsType(source, R.id.edt_txt_1, "field 'edtTxt1'", EditText.class);
        target.edtTxt2 = Utils.findRequiredViewAsType(source, R.id.edt_txt_2, "field 'edtTxt2'", EditText.class);
        target.edtTxt3 = Utils.findRequiredViewAsType(source, R.id.edt_txt_3, "field 'edtTxt3'", EditText.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.cadView = Utils.findRequiredViewAsType(source, R.id.c_adView, "field 'cadView'", LinearLayout.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LoanActivity target = this.target;
        // A second call throws, since target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.print = null;
        target.toolbar = null;
        target.textView7 = null;
        target.edtTxtLoan = null;
        target.edtTxtInt = null;
        target.edtTxtTerm = null;
        target.btnSearch = null;
        target.edtTxt1 = null;
        target.edtTxt2 = null;
        target.edtTxt3 = null;
        target.cardView = null;
        target.ll = null;
        target.cadView = null;
        target.adView = null;

        // Removing the listener drops the view's hold on the anonymous listener, which refers to
        // the activity.
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;
    }
}
