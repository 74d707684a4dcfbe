/*
 * A closing screen whose views ButterKnife binds. The exit button finishes every activity of the
 * task. The rate button, or the row that holds the rating bar, opens the app's store page.
 */
package com.mobile.uk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Shown on leaving the app: exit closes the app, rate opens the app's store page.
 */
public class thankYouActivity extends AppCompatActivity {
    @BindView(R.id.btn_exit)
    Button btnExit;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @BindView(R.id.rateBar)
    RatingBar rateBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_exit, R.id.linearLayout2, R.id.btn_rate})
    public void onClick(View view) {
        // Any click other than exit, whether from btn_rate or linearLayout2, takes the store
        // branch.
        if (view.getId() == R.id.btn_exit) {
            finishAffinity();
        } else {
            // When no app handles market links, the exception is only printed and the screen stays
            // open.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
