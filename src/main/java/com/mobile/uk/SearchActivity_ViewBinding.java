/*
 * ButterKnife binder for SearchActivity. The constructor looks up each listed view by id, stores
 * it in the activity's fields and wires the search button to onViewClicked. unbind reverses this
 * once, nulling each field and detaching the button listener. A second unbind call fails.
 */
package com.mobile.uk;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;
  /**
   * Kept so unbind can remove the click listener it installed. The other views need no cleanup
   * beyond clearing their fields.
   */
  private View searchButtonView;

  public SearchActivity_ViewBinding(final SearchActivity target, View view) {
    this.target = target;

    // Each required lookup throws if the id is absent from the inflated view or the view is not of
    // the stated class. The quoted description names the field in the error message.
    target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spinnerFasli = Utils.findRequiredViewAsType(view, R.id.spinner_fasli, "field 'spinnerFasli'", Spinner.class);
    target.labelFasli = Utils.findRequiredViewAsType(view, R.id.label_fasli, "field 'labelFasli'", TextView.class);
    target.label = Utils.findRequiredViewAsType(view, R.id.label_, "field 'label'", TextView.class);
    target.label2 = Utils.findRequiredViewAsType(view, R.id.label_2, "field 'label2'", TextView.class);
    target.radio1 = Utils.findRequiredViewAsType(view, R.id.radio_1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(view, R.id.radio_2, "field 'radio2'", RadioButton.class);
    target.radio3 = Utils.findRequiredViewAsType(view, R.id.radio_3, "field 'radio3'", RadioButton.class);
    target.radio4 = Utils.findRequiredViewAsType(view, R.id.radio_4, "field 'radio4'", RadioButton.class);
    target.radioGrpMain = Utils.findRequiredViewAsType(view, R.id.radioGrp_main, "field 'radioGrpMain'", RadioGroup.class);
    target.edtTxt = Utils.findRequiredViewAsType(view, R.id.edt_txt, "field 'edtTxt'", EditText.class);
    target.ccc = Utils.findRequiredViewAsType(view, R.id.ccc, "field 'ccc'", ConstraintLayout.class);
    // The button is found once and then cast, so the same view both fills btnSearch and receives
    // the click listener. Its description mentions both uses.
    View view1 = Utils.findRequiredView(view, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view1, R.id.btn_search, "field 'btnSearch'", Button.class);
    searchButtonView = view1;
    // ButterKnife's debouncing listener suppresses repeated clicks that arrive in quick succession
    // before forwarding to the activity's onViewClicked.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.constraint = Utils.findRequiredViewAsType(view, R.id.constraint, "field 'constraint'", ConstraintLayout.class);
    target.jilha = Utils.findRequiredViewAsType(view, R.id.jilha, "field 'jilha'", TextView.class);
    target.tahsil = Utils.findRequiredViewAsType(view, R.id.tahsil, "field 'tahsil'", TextView.class);
    target.village = Utils.findRequiredViewAsType(view, R.id.village, "field 'village'", TextView.class);
    target.radio5 = Utils.findRequiredViewAsType(view, R.id.radio_5, "field 'radio5'", RadioButton.class);
    target.radio6 = Utils.findRequiredViewAsType(view, R.id.radio_6, "field 'radio6'", RadioButton.class);
    target.scroll = Utils.findRequiredViewAsType(view, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.print = Utils.findRequiredViewAsType(view, R.id.print, "field 'print'", ImageView.class);
    target.cadView = Utils.findRequiredViewAsType(view, R.id.c_adView, "field 'cadView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.spinnerFasli = null;
    target.labelFasli = null;
    target.label = null;
    target.label2 = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radio4 = null;
    target.radioGrpMain = null;
    target.edtTxt = null;
    target.ccc = null;
    target.btnSearch = null;
    target.constraint = null;
    target.jilha = null;
    target.tahsil = null;
    target.village = null;
    target.radio5 = null;
    target.radio6 = null;
    target.scroll = null;
    target.print = null;
    target.cadView = null;

    // The anonymous listener captures the activity, so removing it releases the activity from the
    // button view.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
