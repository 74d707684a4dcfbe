/*
 * Converts an area typed into edtTxt1 from one of seven units to another and shows the result in
 * edtTxt2, with a banner ad and an interstitial ad on the same screen. Two radio groups pick the
 * source and target units. Each checked button stores a code from 1 to 7 in fromUnit or toUnit,
 * writes that unit's name from unitNames into its label and reruns convertValue on the current
 * input. A TextWatcher on edtTxt1 reruns the conversion on every edit, so both paths share
 * fromUnit, toUnit and the input text. Leaving the screen, by back or by the toolbar arrow, hides
 * the keyboard and then lets showAdThenClose decide whether an interstitial plays before finish().
 */
package com.mobile.uk;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AreaActivity extends AppCompatActivity {
    Context context;
    /**
     * Cast from getApplication() in onCreate; onResume reads its bannerLoadState and may hand
     * cadView to it.
     */
    MyApplication app;
    /**
     * Built and told to load once in onCreate; showAdThenClose reads its ad on exit and clears it
     * from the ad callbacks.
     */
    InterstitialAdHelper adManager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Input field; each edit reaches convertValue through the TextWatcher set in onCreate.
     */
    @BindView(R.id.edt_txt1)
    EditText edtTxt1;
    /**
     * Output field; only convertValue writes a result here, and the TextWatcher blanks it when the
     * input is emptied.
     */
    @BindView(R.id.edt_txt2)
    EditText edtTxt2;

    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.cardView1)
    CardView cardView1;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.print)
    ImageView print;

    @BindView(R.id.guideline8)
    Guideline guideline8;
    @BindView(R.id.guideline9)
    Guideline guideline9;
    @BindView(R.id.guideline10)
    Guideline guideline10;

    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.constraintLayout2)
    ConstraintLayout constraintLayout2;

    /**
     * Container for the banner; onResume may fill it from the application, and loadBannerAd
     * replaces its children once its own banner loads.
     */
    @BindView(R.id.c_adView)
    LinearLayout cadView;

    @BindView(R.id.adView)
    LinearLayout adView;

    @BindView(R.id.radioGrp_main)
    RadioGroup radioGrpMain;
    @BindView(R.id.radioGrp_main1)
    RadioGroup radioGrpMain1;

    /**
     * radio1 to radio7 choose the source unit and radio11 to radio17 the target, each button
     * matching the unit code of its number's last digit.
     */
    @BindView(R.id.radio_1)
    RadioButton radio1;
    @BindView(R.id.radio_2)
    RadioButton radio2;
    @BindView(R.id.radio_3)
    RadioButton radio3;
    @BindView(R.id.radio_4)
    RadioButton radio4;
    @BindView(R.id.radio_5)
    RadioButton radio5;
    @BindView(R.id.radio_6)
    RadioButton radio6;
    @BindView(R.id.radio_7)
    RadioButton radio7;

    @BindView(R.id.radio_11)
    RadioButton radio11;
    @BindView(R.id.radio_12)
    RadioButton radio12;
    @BindView(R.id.radio_13)
    RadioButton radio13;
    @BindView(R.id.radio_14)
    RadioButton radio14;
    @BindView(R.id.radio_15)
    RadioButton radio15;
    @BindView(R.id.radio_16)
    RadioButton radio16;
    @BindView(R.id.radio_17)
    RadioButton radio17;

    @BindView(R.id.textView7)
    TextView textView7;
    @BindView(R.id.textView8)
    TextView textView8;
    @BindView(R.id.textView9)
    TextView textView9;
    @BindView(R.id.textView10)
    TextView textView10;
    @BindView(R.id.textView11)
    TextView textView11;
    /**
     * Both labels are bound by id, and the id numbers run in reverse: textView6 shows the source
     * unit and textView5 the target.
     */
    @BindView(R.id.textView6)
    TextView textFrom;
    @BindView(R.id.textView5)
    TextView textTo;

    /**
     * Before any radio is checked, input converts from code 1 to code 2, e.g. typing 8 shows 8 *
     * 0.625 = 5.0.
     */
    int fromUnit = 1; // 1:Bigha, 2:Acres, 3: Hectares, 4. Sq. Feet, 5. Sq. Mtrs, 6. Sq. Km, 7. Sq. Yard
    int toUnit = 2; // 1:Bigha, 2:Acres, 3: Hectares, 4. Sq. Feet, 5. Sq. Mtrs, 6. Sq. Km, 7. Sq. Yard

    /**
     * Index 0 is empty so that unit codes 1 to 7 index the array directly, with no subtracting of
     * one.
     */
    String[] unitNames = {"", "Bigha", "Acres", "Hectares", "Sq. Feet", "Sq. Meters", "Sq. Kilometers", "Sq. Yards"};

    /**
     * Any view in the window gives the token hideSoftInputFromWindow needs; the toolbar is used.
     * Any exception is caught and ignored so that closing the screen still goes on.
     */
    private void hideKeyboard() {
        try{
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.toolbar.getWindowToken(), 0);
        }catch (Exception e){}
    }

    /**
     * Writes str converted from fromUnit to toUnit into edtTxt2 as Double text. Each branch
     * multiplies by one fixed factor, e.g. 2 acres to square feet gives 2 * 43560 = 87120.0. A
     * unit code outside 1 to 7 leaves edtTxt2 unchanged. A leading 0 is added, as on typing, so a
     * lone "." reads as 0.0; other text that is not a number makes parseDouble throw
     * NumberFormatException.
     */
    public void convertValue(String str){
        Double d = Double.parseDouble(0 + str);
        // The outer switch picks the source unit and the inner one the target, so each of the 49
        // pairs has its own fixed factor.
        switch (fromUnit){
            case 1:
                switch (toUnit){
                    case 1:
                        // Same unit on both sides multiplies by 1, so the output is the parsed
                        // input in Double form, e.g. "5" shows as 5.0.
                        Double set1 = d * 1;
                        // Joining a Double with "" uses Double.toString, which switches to
                        // exponent form at or above 10^7 and below 10^-3, e.g. 0.0005 shows as
                        // 5.0E-4.
                        edtTxt2.setText(set1+"");
                        break;
                    case 2:
                        // This factor and the 1.6 of the acres-to-bigha case are reciprocals,
                        // since 0.625 * 1.6 = 1, e.g. 8 bigha gives 5.0 acres.
                        Double set2 = d * 0.625;
                        edtTxt2.setText(set2+"");
                        break;
                    case 3:
                        Double set3 = d * 0.2529;
                        edtTxt2.setText(set3+"");
                        break;
                    case 4:
                        // 27225 square feet per bigha times 0.625 bigha per acre gives 17015.625,
                        // not the 43560 used below, so the rows are separate constants and not one
                        // base unit.
                        Double set4 = d * 27225;
                        edtTxt2.setText(set4+"");
                        break;
                    case 5:
                        Double set5 = d * 2529.2853;
                        edtTxt2.setText(set5+"");
                        break;
                    case 6:
                        Double set6 = d * 0.0025;
                        edtTxt2.setText(set6+"");
                        break;
                    case 7:
                        Double set7 = d * 3025;
                        edtTxt2.setText(set7+"");
                        break;
                }
                // Without this break, control would fall through into case 2 and overwrite edtTxt2
                // with an acres-based result.
                break;
            case 2:
                switch (toUnit){
                    case 1:
                        Double set1 = d * 1.6;
                        edtTxt2.setText(set1+"");
                        break;
                    case 2:
                        Double set2 = d * 1;
                        edtTxt2.setText(set2+"");
                        break;
                    case 3:
                        Double set3 = d * 0.404686;
                        edtTxt2.setText(set3+"");
                        break;
                    case 4:
                        // Example: 2 acres gives 2 * 43560 = 87120.0 square feet.
                        Double set4 = d * 43560;
                        edtTxt2.setText(set4+"");
                        break;
                    case 5:
                        Double set5 = d * 4046.86;
                        edtTxt2.setText(set5+"");
                        break;
                    case 6:
                        Double set6 = d * 0.00404686;
                        edtTxt2.setText(set6+"");
                        break;
                    case 7:
                        Double set7 = d * 4840;
                        edtTxt2.setText(set7+"");
                        break;
                }
                break;
            case 3:
                switch (toUnit){
                    case 1:
                        Double set1 = d * 3.9537;
                        edtTxt2.setText(set1+"");
                        break;
                    case 2:
                        Double set2 = d * 2.47105;
                        edtTxt2.setText(set2+"");
                        break;
                    case 3:
                        Double set3 = d * 1;
                        edtTxt2.setText(set3+"");
                        break;
                    case 4:
                        Double set4 = d * 107639;
                        edtTxt2.setText(set4+"");
                        break;
                    case 5:
                        // Example: 1.5 hectares gives 1.5 * 10000 = 15000.0 square meters.
                        Double set5 = d * 10000;
                        edtTxt2.setText(set5+"");
                        break;
                    case 6:
                        Double set6 = d * 0.01;
                        edtTxt2.setText(set6+"");
                        break;
                    case 7:
                        Double set7 = d * 11959.9;
                        edtTxt2.setText(set7+"");
                        break;
                }
                break;
            case 4:
                switch (toUnit){
                    case 1:
                        Double set1 = d * 0.00003673094582;
                        edtTxt2.setText(set1+"");
                        break;
                    case 2:
                        Double set2 = d * 0.000022957;
                        edtTxt2.setText(set2+"");
                        break;
                    case 3:
                        Double set3 = d * 0.0000092903682889;
                        edtTxt2.setText(set3+"");
                        break;
                    case 4:
                        Double set4 = d * 1;
                        edtTxt2.setText(set4+"");
                        break;
                    case 5:
                        Double set5 = d * 0.092903;
                        edtTxt2.setText(set5+"");
                        break;
                    case 6:
                        Double set6 = d * 0.000000092903;
                        edtTxt2.setText(set6+"");
                        break;
                    case 7:
                        // This factor stands for 1/9 to six places, so 9 square feet gives 9 *
                        // 0.111111 = 0.999999 and not 1.0.
                        Double set7 = d * 0.111111;
                        edtTxt2.setText(set7+"");
                        break;
                }
                break;
            case 5:
                switch (toUnit){
                    case 1:
                        Double set1 = d * 0.0003953686105;
                        edtTxt2.setText(set1+"");
                        break;
                    case 2:
                        Double set2 = d * 0.000247105;
                        edtTxt2.setText(set2+"");
                        break;
                    case 3:
                        Double set3 = d * 0.0001;
                        edtTxt2.setText(set3+"");
                        break;
                    case 4:
                        Double set4 = d * 10.7639;
                        edtTxt2.setText(set4+"");
                        break;
                    case 5:
                        Double set5 = d * 1;
                        edtTxt2.setText(set5+"");
                        break;
                    case 6:
                        // Small results print in exponent form, e.g. 5 square meters gives 5 *
                        // 0.000001, shown as 5.0E-6.
                        Double set6 = d * 0.000001;
                        edtTxt2.setText(set6+"");
                        break;
                    case 7:
                        Double set7 = d * 1.19599;
                        edtTxt2.setText(set7+"");
                        break;
                }
                break;
            case 6:
                switch (toUnit){
                    case 1:
                        Double set1 = d * 395.3686105;
                        edtTxt2.setText(set1+"");
                        break;
                    case 2:
                        Double set2 = d * 247.105;
                        edtTxt2.setText(set2+"");
                        break;
                    case 3:
                        Double set3 = d * 100;
                        edtTxt2.setText(set3+"");
                        break;
                    case 4:
                        // Large results print in exponent form too, e.g. 1 square kilometer gives
                        // 10760000, shown as 1.076E7.
                        Double set4 = d * 10760000;
                        edtTxt2.setText(set4+"");
                        break;
                    case 5:
                        Double set5 = d * 1000000;
                        edtTxt2.setText(set5+"");
                        break;
                    case 6:
                        Double set6 = d * 1;
                        edtTxt2.setText(set6+"");
                        break;
                    case 7:
                        Double set7 = d * 1196000;
                        edtTxt2.setText(set7+"");
                        break;
                }
                break;
            case 7:
                switch (toUnit){
                    case 1:
                        Double set1 = d * 0.0003305785446;
                        edtTxt2.setText(set1 + "");
                        break;
                    case 2:
                        Double set2 = d * 0.000206612;
                        edtTxt2.setText(set2+"");
                        break;
                    case 3:
                        Double set3 = d * 0.000083613;
                        edtTxt2.setText(set3+"");
                        break;
                    case 4:
                        // Example: 2 square yards gives 2 * 9 = 18.0 square feet.
                        Double set4 = d * 9;
                        edtTxt2.setText(set4+"");
                        break;
                    case 5:
                        Double set5 = d * 0.836127;
                        edtTxt2.setText(set5+"");
                        break;
                    case 6:
                        Double set6 = d * 0.00000083613;
                        edtTxt2.setText(set6 + "");
                        break;
                    case 7:
                        Double set7 = d * 1;
                        edtTxt2.setText(set7+"");
                        break;
                }
                break;
        }
    }

    /**
     * super.onBackPressed() is not called, so the system back action does not finish the activity
     * here; showAdThenClose takes over the closing.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        showAdThenClose();

    }

    /**
     * When an ad is ready, the screen closes from the ad callback and not here, so finish() waits
     * until the ad is dismissed or fails to show. When no ad is ready, the screen closes at once.
     */
    public void showAdThenClose() {
        InterstitialAd adToShow = adManager.getInterstitialAd();

        // A null here means the helper holds no ready ad, e.g. it is still loading or failed to
        // load, and the screen closes with no ad.
        if (adToShow != null) {
            adToShow.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    adManager.clearAd();
                    closeScreen();
                }


                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dismissal clears the static showInterstitial flag on selectServerActivity
                    // before closing; the failure path does not touch that flag.
                    selectServerActivity.showInterstitial = false;
                    closeScreen();
                }

                //(called on Display)
                @Override
                public void onAdShowedFullScreenContent() {
                    // The ad is cleared as soon as it appears; the callback stays registered, so a
                    // later dismissal still closes the screen.
                    adManager.clearAd();
                }
            });
            // The callback is set before show(this), so none of the three events can arrive
            // without a handler.
            adToShow.show(this);
        } else {
            closeScreen();
        }
    }

    /**
     * Single exit point shared by the no-ad path and both ad callbacks.
     */
    public void closeScreen() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be inflated before ButterKnife.bind, which finds each @BindView field by id
        // in it.
        setContentView(R.layout.activity_area);
        ButterKnife.bind(this);
        // context is set before the ad helper is built and before any listener can call
        // MessageUtil with it.
        context = this;
        app = (MyApplication) getApplication();
        // The interstitial unit id comes from the string resource g_i_common.
        adManager = new InterstitialAdHelper(context, getResources().getString(R.string.g_i_common));
        // Loading starts at creation so an ad may be ready by the time the user leaves; if it is
        // not ready then, the screen closes without one.
        adManager.loadAd();
        // The toolbar arrow takes the same exit path as system back; onBackPressed hides the
        // keyboard again, which does no harm.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                onBackPressed();
            }
        });


        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking a button in a group unchecks the previous one, whose listener gets b
                // false and is ignored, so only the newly checked unit changes state.
                if(b){
                    textFrom.setText(unitNames[1]);
                    fromUnit = 1;
                    // Empty input is skipped because convertValue would parse "0" and write 0.0,
                    // while an empty input should leave edtTxt2 empty.
                    if(edtTxt1.getText().toString().length() >0){
                        convertValue(edtTxt1.getText().toString());
                    }
                }
            }
        });
        radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    textFrom.setText(unitNames[2]);
                    fromUnit = 2;
                    if(edtTxt1.getText().toString().length() >0){
                        convertValue(edtTxt1.getText().toString());
                    }
                }
            }
        });
        radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    textFrom.setText(unitNames[3]);
                    fromUnit = 3;
                    if(edtTxt1.getText().toString().length() >0){
                        convertValue(edtTxt1.getText().toString());
                    }
                }
            }
        });
        radio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    textFrom.setText(unitNames[4]);
                    fromUnit = 4;
                    if(edtTxt1.getText().toString().length() >0){
                        convertValue(edtTxt1.getText().toString());
                    }
                }
            }
        });
        radio5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    textFrom.setText(unitNames[5]);
                    fromUnit = 5;
                    if(edtTxt1.getText().toString().length() >0){
                        convertValue(edtTxt1.getText().toString());
                    }
                }
            }
        });
        radio6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    textFrom.setText(unitNames[6]);
                    fromUnit = 6;
                    if(edtTxt1.getText().toString().length() >0){
                        convertValue(edtTxt1.getText().toString());
                    }
                }
            }
        });
        radio7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    textFrom.setText(unitNames[7]);
                    fromUnit = 7;
                    if(edtTxt1.getText().toString().length() >0){
                        convertValue(edtTxt1.getText().toString());
                    }
                }
            }
        });
        // Listeners for radio11 to radio17 mirror the ones above but set toUnit and textTo.
        radio11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    textTo.setText(unitNames[1]);
                    toUnit = 1;
                    // Unlike the TextWatcher, this path has no positive check, so an input of "0"
                    // converts to 0.0 when a unit changes.
                    if(edtTxt1.getText().toString().length() >0){
                        convertValue(edtTxt1.getText().toString());
                    }
                }
            }
        });
        radio12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    textTo.setText(unitNames[2]);
                    toUnit = 2;
                    if(edtTxt1.getText().toString().length() >0){
                        convertValue(edtTxt1.getText().toString());
                    }
                }
            }
        });
        radio13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    textTo.setText(unitNames[3]);
                    toUnit = 3;
                    if(edtTxt1.getText().toString().length() >0){
                        convertValue(edtTxt1.getText().toString());
                    }
                }
            }
        });
        radio14.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    textTo.setText(unitNames[4]);
                    toUnit = 4;
                    if(edtTxt1.getText().toString().length() >0){
                        convertValue(edtTxt1.getText().toString());
                    }
                }
            }
        });
        radio15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    textTo.setText(unitNames[5]);
                    toUnit = 5;
                    if(edtTxt1.getText().toString().length() >0){
                        convertValue(edtTxt1.getText().toString());
                    }
                }
            }
        });
        radio16.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    textTo.setText(unitNames[6]);
                    toUnit = 6;
                    if(edtTxt1.getText().toString().length() >0){
                        convertValue(edtTxt1.getText().toString());
                    }
                }
            }
        });
        radio17.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    textTo.setText(unitNames[7]);
                    toUnit = 7;
                    if(edtTxt1.getText().toString().length() >0){
                        convertValue(edtTxt1.getText().toString());
                    }
                }
            }
        });

        // beforeTextChanged and onTextChanged are empty; all the work runs in afterTextChanged,
        // once the edit is applied.
        edtTxt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length() > 0) {
                    // Examples: ".5" becomes "0.5" and converts; "0" and "." both parse to 0.0 and
                    // show the prompt.
                    Double d = Double.parseDouble(0 + editable.toString());
                    // Zero gives a prompt instead of a result, so edtTxt2 keeps its previous
                    // value. convertValue adds the same leading 0 itself.
                    if (d > 0) {
                        convertValue(editable.toString());
                    }else{
                        // MessageUtil.show gets the activity context stored in onCreate.
                        MessageUtil.show(context, "Please enter value");
                    }
                }else {
                    // Clearing the input also blanks the output and both hints, so no old result
                    // or hint stays on screen.
                    edtTxt2.setText("");
                    edtTxt2.setHint("");
                    edtTxt1.setHint("");
                }

            }
        });

        // The banner unit id comes from the string resource g_b_common; one banner load starts per
        // onCreate.
        loadBannerAd(getResources().getString(R.string.g_b_common));
    }

    /**
     * Builds an AdView in code with an adaptive size for the full screen width, and adds it to
     * cadView only after it loads.
     */
    public void loadBannerAd(String bannerId) {
        final AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(bannerId);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics fills outMetrics with the default display's size in pixels and its density.
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // The SDK expects the width in dp, so pixels are divided by density, e.g. 1080 px at
        // density 2.75 gives 392.7, cut to 392.
        int adWidth = (int) (adWidthPixels / density);
        // An anchored adaptive size keeps the given width, and the SDK picks a height that suits
        // the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        mAdView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Only onAdLoaded does work, so when a load fails cadView keeps whatever it held before,
        // such as a banner placed in onResume.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                // Removing the children first keeps cadView to one banner and drops any banner
                // placed by onResume; adding mAdView again while it still had this parent would
                // throw IllegalStateException.
                cadView.removeAllViews();
                cadView.addView(mAdView);
            }

            @Override
            public void onAdOpened() {
            }
        });
        // The load runs asynchronously; the result arrives through the listener above.
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        // On each resume, the application's banner is placed in cadView only when its
        // bannerLoadState string equals "load_done_g", ignoring case; this runs before
        // super.onResume().
        if (app.bannerLoadState.equalsIgnoreCase("load_done_g"))
            app.showBannerAd(cadView);
        super.onResume();
    }
}
