/*
 * Connects TahsilActivity's ButterKnife fields and print-button handler to views in the inflated
 * layout; ButterKnife.bind(this) looks this class up by name. The constructor assigns four fields
 * and wires one click, and unbind undoes both and may run only once.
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

public class TahsilActivity_ViewBinding implements Unbinder {
  private TahsilActivity target;

  private View printButton;

  public TahsilActivity_ViewBinding(TahsilActivity target, View view) {
    this.target = target;

    target.categoryList = Utils.findRequiredViewAsType(view, R.id.category_list, "field 'categoryList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.jilha = Utils.findRequiredViewAsType(view, R.id.jilha, "field 'jilha'", TextView.class);
    target.cadView = Utils.findRequiredViewAsType(view, R.id.c_adView, "field 'cadView'", LinearLayout.class);
    // The description strings name the member in the error raised when a required view is absent.
    View view2 = Utils.findRequiredView(view, R.id.print, "method 'onViewClicked'");
    printButton = view2;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TahsilActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryList = null;
    target.toolbar = null;
    target.jilha = null;
    target.cadView = null;

    printButton.setOnClickListener(null);
    printButton = null;
  }
}
