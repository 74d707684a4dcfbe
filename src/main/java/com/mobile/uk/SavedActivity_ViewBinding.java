/*
 * ButterKnife binder for SavedActivity: it assigns the toolbar, list and ad container fields from
 * the inflated view and clears them again on unbind.
 */
package com.mobile.uk;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SavedActivity_ViewBinding implements Unbinder {
  private SavedActivity target;

  public SavedActivity_ViewBinding(SavedActivity savedActivity, View view) {
    this.target = savedActivity;
    // Each lookup throws if the id is missing or the view has a different type.
    savedActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    savedActivity.recyclerList = Utils.findRequiredViewAsType(view, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    savedActivity.cadView = Utils.findRequiredViewAsType(view, R.id.c_adView, "field 'cadView'", LinearLayout.class);
  }

  /**
   * Throws if called twice; otherwise it drops the activity reference and nulls all three fields.
   */
  @Override
  public void unbind() {
    SavedActivity savedActivity = this.target;
    if(savedActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      savedActivity.toolbar = null;
      savedActivity.recyclerList = null;
      savedActivity.cadView = null;
    }
  }
}
