/*
 * Wires the views of an AreaActivity layout into that activity's fields and later releases them,
 * as a ButterKnife Unbinder. The constructor looks up every view by resource id inside the given
 * root view, checks its type and assigns it to the matching field. unbind sets the same fields
 * back to null. A caller binds once after the layout is inflated and calls unbind at most once,
 * since the instance drops its target reference on the first call.
 */
package com.mobile.uk;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AreaActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which also marks this binding as
     * used up.
     */
    private AreaActivity target;

    /**
     * source must be the root of an inflated layout that holds every id below. Each lookup throws
     * IllegalStateException naming the field if the view is absent or is not of the requested
     * class. A layout change that drops or retypes one of these views therefore fails here at bind
     * time rather than later in the activity.
     */
    public AreaActivity_ViewBinding(AreaActivity target, View source) {
        this.target = target;

        target.print = Utils.findRequiredViewAsType(source, R.id.print, "field 'print'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textView11 = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'textView11'", TextView.class);
        target.guideline8 = Utils.findRequiredViewAsType(source, R.id.guideline8, "field 'guideline8'", Guideline.class);
        // Field names do not always follow the ids: textFrom comes from textView6 and textTo from
        // textView5.
        target.textFrom = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textFrom'", TextView.class);
        target.textTo = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textTo'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.guideline9 = Utils.findRequiredViewAsType(source, R.id.guideline9, "field 'guideline9'", Guideline.class);
        target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
        target.textView9 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'textView9'", TextView.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        target.edtTxt1 = Utils.findRequiredViewAsType(source, R.id.edt_txt1, "field 'edtTxt1'", EditText.class);
        target.edtTxt2 = Utils.findRequiredViewAsType(source, R.id.edt_txt2, "field 'edtTxt2'", EditText.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
        // The two radio groups are bound alongside their buttons: radio1 to radio7 then
        // radioGrpMain, and radio11 to radio17 then radioGrpMain1.
        target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio_1, "field 'radio1'", RadioButton.class);
        target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio_2, "field 'radio2'", RadioButton.class);
        target.radio3 = Utils.findRequiredViewAsType(source, R.id.radio_3, "field 'radio3'", RadioButton.class);
        target.radio4 = Utils.findRequiredViewAsType(source, R.id.radio_4, "field 'radio4'", RadioButton.class);
        target.radio5 = Utils.findRequiredViewAsType(source, R.id.radio_5, "field 'radio5'", RadioButton.class);
        target.radio6 = Utils.findRequiredViewAsType(source, R.id.radio_6, "field 'radio6'", RadioButton.class);
        target.radio7 = Utils.findRequiredViewAsType(source, R.id.radio_7, "field 'radio7'", RadioButton.class);
        target.radioGrpMain = Utils.findRequiredViewAsType(source, R.id.radioGrp_main, "field 'radioGrpMain'", RadioGroup.class);
        target.constraintLayout2 = Utils.findRequiredViewAsType(source, R.id.constraintLayout2, "field 'constraintLayout2'", ConstraintLayout.class);
        target.textView10 = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'textView10'", TextView.class);
        target.radio11 = Utils.findRequiredViewAsType(source, R.id.radio_11, "field 'radio11'", RadioButton.class);
        target.radio12 = Utils.findRequiredViewAsType(source, R.id.radio_12, "field 'radio12'", RadioButton.class);
        target.radio13 = Utils.findRequiredViewAsType(source, R.id.radio_13, "field 'radio13'", RadioButton.class);
        target.radio14 = Utils.findRequiredViewAsType(source, R.id.radio_14, "field 'radio14'", RadioButton.class);
        target.radio15 = Utils.findRequiredViewAsType(source, R.id.radio_15, "field 'radio15'", RadioButton.class);
        target.radio16 = Utils.findRequiredViewAsType(source, R.id.radio_16, "field 'radio16'", RadioButton.class);
        target.radio17 = Utils.findRequiredViewAsType(source, R.id.radio_17, "field 'radio17'", RadioButton.class);
        target.radioGrpMain1 = Utils.findRequiredViewAsType(source, R.id.radioGrp_main1, "field 'radioGrpMain1'", RadioGroup.class);
        target.guideline10 = Utils.findRequiredViewAsType(source, R.id.guideline10, "field 'guideline10'", Guideline.class);
        target.cardView1 = Utils.findRequiredViewAsType(source, R.id.cardView1, "field 'cardView1'", CardView.class);
        // cadView is read from the c_adView id, and adView is bound as a LinearLayout container,
        // not as an ad view class.
        target.cadView = Utils.findRequiredViewAsType(source, R.id.c_adView, "field 'cadView'", LinearLayout.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AreaActivity target = this.target;
        // A second call finds target already null and throws, so unbind works once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding itself stops referring to the activity, even
        // though the local copy is still used below.
        this.target = null;

        target.print = null;
        target.toolbar = null;
        target.textView11 = null;
        target.guideline8 = null;
        target.textFrom = null;
        target.textTo = null;
        target.imageView = null;
        target.guideline9 = null;
        target.textView7 = null;
        target.textView9 = null;
        target.constraintLayout = null;
        target.edtTxt1 = null;
        target.edtTxt2 = null;
        target.cardView = null;
        target.textView8 = null;
        target.radio1 = null;
        target.radio2 = null;
        target.radio3 = null;
        target.radio4 = null;
        target.radio5 = null;
        target.radio6 = null;
        target.radio7 = null;
        target.radioGrpMain = null;
        target.constraintLayout2 = null;
        target.textView10 = null;
        target.radio11 = null;
        target.radio12 = null;
        target.radio13 = null;
        target.radio14 = null;
        target.radio15 = null;
        target.radio16 = null;
        target.radio17 = null;
        target.radioGrpMain1 = null;
        target.guideline10 = null;
        target.cardView1 = null;
        target.cadView = null;
        // Last of the fields set in the constructor; any field added there needs a matching null
        // here to keep the two lists in step.
        target.adView = null;
    }
}
