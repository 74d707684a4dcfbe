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

/**
 * Binds the loan screen views and routes clicks on btn_search to onClick.
 */
public class LoanActivity_ViewBinding implements Unbinder {
    private LoanActivity target;

    private View btnSearchView;

    public LoanActivity_ViewBinding(LoanActivity target, View source) {
        this.target = target;

        target.print = Utils.c(source, R.id.print, "field 'print'", ImageView.class);
        target.toolbar = Utils.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textView7 = Utils.c(source, R.id.textView7, "field 'textView7'", TextView.class);
        target.edtTxtLoan = Utils.c(source, R.id.edt_txt_loan, "field 'edtTxtLoan'", EditText.class);
        target.edtTxtInt = Utils.c(source, R.id.edt_txt_int, "field 'edtTxtInt'", EditText.class);
        target.edtTxtTerm = Utils.c(source, R.id.edt_txt_term, "field 'edtTxtTerm'", EditText.class);
        // The search button is looked up once and reused both for the field and for the click
        // listener.
        View view = Utils.b(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
        target.btnSearch = Utils.a(view, R.id.btn_search, "field 'btnSearch'", Button.class);
        // The button view is kept so its listener can be cleared later.
        btnSearchView = view;
        // The debouncing listener drops repeat taps that arrive while one click is still being
        // handled, so a double tap does not run the calculation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void a(View view) {
                target.onClick();
            }
        });
        target.edtTxt1 = Utils.c(source, R.id.edt_txt_1, "field 'edtTxt1'", EditText.class);
        target.edtTxt2 = Utils.c(source, R.id.edt_txt_2, "field 'edtTxt2'", EditText.class);
        target.edtTxt3 = Utils.c(source, R.id.edt_txt_3, "field 'edtTxt3'", EditText.class);
        target.cardView = Utils.c(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.ll = Utils.c(source, R.id.ll, "field 'll'", LinearLayout.class);
        // cadView is the container that receives the loaded banner.
        target.cadView = Utils.c(source, R.id.c_adView, "field 'cadView'", LinearLayout.class);
        target.adView = Utils.c(source, R.id.adView, "field 'adView'", LinearLayout.class);
    }
}
