/*
 * Connects thankYouActivity's btnExit, linearLayout2 and rateBar fields to its layout. Clicks on
 * btn_exit, linearLayout2 and btn_rate are routed to the activity's onClick(View), and unbind
 * undoes both the fields and the listeners.
 */
package com.mobile.uk;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class thankYouActivity_ViewBinding implements Unbinder {
  private thankYouActivity target;

  private View btnExitView;
  private View linearLayout2View;
  private View btnRateView;

  public thankYouActivity_ViewBinding(final thankYouActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onClick'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which receives the clicked view to tell them
        // apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout2, "field 'linearLayout2' and method 'onClick'");
    target.linearLayout2 = Utils.castView(view, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    linearLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rateBar is only assigned; no listener is attached to it here.
    target.rateBar = Utils.findRequiredViewAsType(source, R.id.rateBar, "field 'rateBar'", RatingBar.class);
    // btn_rate gets a click listener but no field in the activity, so its view is kept only here,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_rate, "method 'onClick'");
    btnRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    thankYouActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnExit = null;
    target.linearLayout2 = null;
    target.rateBar = null;

    // Each listener the constructor attached is removed, so the views stop calling back into the
    // activity.
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    linearLayout2View.setOnClickListener(null);
    linearLayout2View = null;
    btnRateView.setOnClickListener(null);
    btnRateView = null;
  }
}
