/*
 * Runs a record search screen with six modes chosen by radio buttons. The user enters a number
 * with the system keyboard, a name on an on-screen keyboard, or a date from a picker, and
 * ApiClient sends it with the stored village code, fasliCode and fasliName. The static searchType
 * links the radio listeners, the touch handler and onViewClicked. Each JSON response fills one of
 * six static result lists. A non-empty result shows a loaded interstitial, if there is one, before
 * opening SelectActivity; an empty result shows a message.
 */
package com.mobile.uk;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the touch, click and focus listener for the text field and for every on-screen key, so
 * a single onClick tells all keys apart by object identity.
 */
public class SearchActivity extends AppCompatActivity
        implements OnTouchListener, OnClickListener, OnFocusChangeListener {
    /**
     * Holds the date picked in mode 4. It starts at the moment the activity is created and also
     * gives the picker its start date and its upper limit.
     */
    final Calendar calendar = Calendar.getInstance();
    /**
     * Passed unchanged as the last argument of every search request, next to fasliCode; nothing in
     * this class assigns it.
     */
    static String fasliName = "\u0935\u0930\u094d\u0924\u092e\u093e\u0928 \u092b\u0938\u0932\u0940";
    /**
     * The selected search mode, 1 to 6, set only by the radio listeners and read by onTouch and
     * onViewClicked. Being static, it keeps its value across instances of this activity. While it
     * is still 0, onViewClicked matches no case and does nothing, and onTouch takes its
     * system-keyboard branch.
     */
    static int searchType;
    MyApplication app;
    /**
     * The code of the current fasli, sent with fasliName in every search request and in the report
     * link.
     */
    static String fasliCode = "999";
    /**
     * Built once in onCreate and capped at the creation time. It is opened by the mode 4 radio, by
     * onTouch in that mode and by that mode's click listener.
     */
    DatePickerDialog datePicker;
    boolean isLoading = false;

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

    @BindView(R.id.radioGrp_main)
    RadioGroup radioGrpMain;

    @BindView(R.id.label_fasli)
    TextView labelFasli;

    @BindView(R.id.jilha)
    TextView jilha;

    @BindView(R.id.tahsil)
    TextView tahsil;

    @BindView(R.id.village)
    TextView village;

    @BindView(R.id.label_)
    TextView label;

    @BindView(R.id.label_2)
    TextView label2;

    /**
     * Static so that hideKeyboardLayout can be static. It is assigned in onCreate, so
     * hideKeyboardLayout throws NullPointerException if it runs before that. A later instance of
     * this activity repoints it at its own view.
     */
    private static ConstraintLayout keyboardContainer;

    /**
     * Shown and hidden together with keyboardContainer by the same two methods.
     */
    private static RelativeLayout keyboardLayout;
    @BindView(R.id.print)
    ImageView print;

    @BindView(R.id.edt_txt)
    EditText edtTxt;

    @BindView(R.id.btn_search)
    Button btnSearch;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.c_adView)
    LinearLayout cadView;
    @BindView(R.id.constraint)
    ConstraintLayout constraint;
    @BindView(R.id.ccc)
    ConstraintLayout ccc;

    @BindView(R.id.spinner_fasli)
    Spinner spinnerFasli;

    /**
     * Selects the branch taken in configureEditText. True gives the field TYPE_NULL input and this
     * activity's listeners; false gives plain text input and hides the on-screen keyboard.
     */
    boolean useCustomKeyboard = true;

    /**
     * First key set: 32 entries for the 32 slots of keys, where entry i becomes both the label and
     * the appended text of keys[i]. The grid starts on this set.
     */
    private String[] lowerKeys =
            new String[]{
                    "\u0915", "\u0916", "\u0917",
                    "\u0918", "\u0919", "\u091A",
                    "\u091B", "\u091C", "\u091D",
                    "\u091E", "\u091F", "\u0920",
                    "\u0921", "\u0922", "\u0923",
                    "\u0924", "\u0925", "\u0926",
                    "\u0927", "\u0928", "\u093E",
                    "\u093F", "\u0940", "\u0941",
                    "\u0942", "\u0947", "\u0948",
                    "\u094B", "\u0901", "\u0902",
                    "\u0905", "\u0907",
            };

    /**
     * Holds 32 entries and fills keys in index order, the same as lowerKeys. Some characters
     * appear twice here. That is harmless because each button only shows and appends its own
     * entry.
     */
    private String[] upperKeys =
            new String[]{
                    "\u092A", "\u092B", "\u092C",
                    "\u092D", "\u092E", "\u092F",
                    "\u0930", "\u0932", "\u0935",
                    "\u0936", "\u0937", "\u0938",
                    "\u0939", "\u0935", "\u0939",
                    "\u092C", "\u092D", "\u092F",
                    "\u092B", "\u0907", "\u0906",
                    "\u0908", "\u0909", "\u090B",
                    "\u090F", "\u0910", "\u0913",
                    "\u0914", "\u0936\u094D\u0930", "\u0915\u094D\u0937",
                    "\u090A", "\u090B",
            };

    /**
     * Third set, reached through numKey, with the same 32-slot rule. While it is shown, changeKey
     * is hidden and numKey's tag "ABC" leads back to the upper set.
     */
    private String[] symbolKeys =
            new String[]{
                    "\u0967", "\u0968", "\u0969",
                    "\u096A", "\u096B", "\u096C",
                    "\u096D", "\u096E", "\u096F",
                    "\u0966", "!", ")",
                    "'", "#", "$",
                    "%", "&", "*",
                    "?", "/", "+",
                    "-", "@", "(",
                    "\"", "_", "=",
                    "]", "[", "<",
                    ">", "|",
            };

    /**
     * Filled by bindKeys. Each show and set loop indexes this array by the length of its string
     * set, so a set longer than 32 entries would throw ArrayIndexOutOfBoundsException.
     */
    private KeyboardButton[] keys = new KeyboardButton[32];
    /**
     * onClick has no case for this key, so a tap goes through appendKeyText and appends its tag if
     * the tag is not null.
     */
    private KeyboardButton spaceKey;
    /**
     * Tapping it hides the on-screen keyboard and leaves the text as it is.
     */
    private KeyboardButton doneKey;
    /**
     * Its tag, lowerTag or upperTag, records which letter set is showing; onClick swaps to the
     * other set on each tap.
     */
    private KeyboardButton changeKey;
    /**
     * Removes one character per tap through deleteChar.
     */
    private KeyboardButton backKey;
    /**
     * Its tag is "num" on either letter set and "ABC" on the symbol set; onClick reads the tag to
     * decide the direction of the switch.
     */
    private KeyboardButton numKey;

    /**
     * Gate checked by appendKeyText and deleteChar. It starts false and becomes true when the
     * field gains focus or any character key is tapped. Nothing in this class sets it back, so a
     * backspace before either event does nothing.
     */
    private boolean inputAllowed = false;
    /**
     * One tenth of screenWidth in pixels, recomputed by each layout method. A 1080 px display
     * gives 108, and 1085 px also gives 108 because integer division drops the remainder.
     */
    private int keyWidth;
    /**
     * Read once in bindKeys, so every layout method has to run after bindKeys.
     */
    private int screenWidth;
    private boolean sessionFlag = false;
    /**
     * Both tag values live in these two fields and are compared with equals in onClick, so
     * renaming one string changes both sides at once.
     */
    private String upperTag = "upper";
    private String lowerTag = "lower";
    private boolean unusedFlag = false;

    /**
     * One static, package-visible result list per mode. Each search clears only its own list
     * before the request and refills it from the response, so the list holds the latest results of
     * that mode and is empty while a request is pending. It stays filled after openSelectActivity
     * starts the next screen.
     */
    static ArrayList<KhataRecord> khataList = new ArrayList<>();
    static ArrayList<NameFatherRecord> ownerList = new ArrayList<>();
    static ArrayList<MutationRecord> mutationList = new ArrayList<>();
    static ArrayList<NameSearchRecord> nameList = new ArrayList<>();
    static ArrayList<SaleRecord> saleList = new ArrayList<>();
    static ArrayList<PurchaseRecord> purchaseList = new ArrayList<>();

    Gson gson;

    /**
     * Read from AppPreferences in onCreate; the village code from villageModel goes into every
     * search request.
     */
    District districtModel, tahsilModel;
    Village villageModel;
    AppPreferences prefs;
    Context context;
    /**
     * Supplies the interstitial used by showAdThenOpenSelect. It is loaded in onCreate so an ad
     * may be ready by the first result, cleared once shown, and loaded again after dismissal.
     */
    InterstitialAdHelper interstitialHelper;

    /**
     * Every request path calls showProgress first. Each outcome then reaches hideProgress, either
     * directly or through openSelectActivity.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        context = this;

        // Must follow setContentView, because ButterKnife binds the annotated fields and the
        // btn_search click to onViewClicked from the inflated views.
        ButterKnife.bind(this);

        // The spinner's rows come from the static VillageActivity.fasliYears list, with the same
        // row layout for the closed spinner and its drop-down.
        ArrayAdapter fasliAdapter = new ArrayAdapter<>(SearchActivity.this, R.layout.list_item_spinner, VillageActivity.fasliYears);
        fasliAdapter.setDropDownViewResource(R.layout.list_item_spinner);

        spinnerFasli.setAdapter(fasliAdapter);

        // The toolbar back arrow finishes the activity with the same slide animation that
        // onBackPressed uses.
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });

        // The application object owns the banner AdView and its load state; loadBannerAd writes
        // them and onResume reads them.
        app = (MyApplication) getApplication();

        isLoading = false;
        unusedFlag = false;

        interstitialHelper = new InterstitialAdHelper(context, getResources().getString(R.string.g_i_two));
        interstitialHelper.loadAd();
        prefs = new AppPreferences(context);

        gson = new Gson();
        // All three preference keys must hold JSON for these models before this screen opens. If
        // fromJson returns null for any of them, the setText calls below throw
        // NullPointerException.
        districtModel = gson.fromJson(prefs.getString("district"), District.class);
        tahsilModel = gson.fromJson(prefs.getString("tahsil"), District.class);
        villageModel = gson.fromJson(prefs.getString("village"), Village.class);

        // Non-cancelable, so the user cannot close it by tapping outside; only hideProgress
        // dismisses it.
        progressDialog = new ProgressDialog(SearchActivity.this);
        progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        progressDialog.setCancelable(false);

        jilha.setText(districtModel.getName());
        tahsil.setText(tahsilModel.getName());
        village.setText(villageModel.getVillageName());

        // DatePicker months and Calendar.MONTH both count from 0, so monthOfYear is stored without
        // adjustment before setDateText writes the field.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                setDateText();
            }
        };

        // Opens SavedActivity. The "show_ad" extra is the String "true", not a boolean, so a
        // reader must use getStringExtra.
        print.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SavedActivity.class).putExtra("show_ad", "true"));
                overridePendingTransition(R.anim.enter, R.anim.exit);

            }
        });

        // The IME done action runs the same search as btnSearch; returning true marks the action
        // as handled, and any other action falls through to default handling.
        edtTxt.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onViewClicked();
                    return true;
                }
                return false;
            }
        });

        datePicker = new DatePickerDialog(this, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Capped at the creation time with the same calendar, so a mode 4 search can only use a
        // past or present date.
        datePicker.getDatePicker().setMaxDate(calendar.getTimeInMillis());

        // The input row stays hidden until a radio is checked; each radio listener makes all three
        // views visible.
        label2.setVisibility(View.GONE);
        edtTxt.setVisibility(View.GONE);
        btnSearch.setVisibility(View.GONE);

        // Every radio listener acts only when b is true and ignores the call made when its radio
        // is unchecked. Modes 1 and 2 clear the field, use the system keyboard with numeric
        // decimal input, and hide the on-screen keyboard.
        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    searchType = 1;
                    edtTxt.setText("");
                    label2.setVisibility(View.VISIBLE);
                    edtTxt.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.VISIBLE);
                    edtTxt.setHint("खसरा/गाटा संख्या भरें...");
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    edtTxt.setSelection(0);
                    edtTxt.setCursorVisible(true);
                    // Setting a number input type makes the field install a numeric key listener,
                    // which restores typing after modes 3, 5 or 6 removed the key listener.
                    edtTxt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    hideKeyboardLayout();
                    showSoftInput();
                    // Replaces the click listener set by configureEditText while this mode is
                    // active; the empty body means a click adds nothing.
                    edtTxt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }
            }
        });

        // Same steps as mode 1 with the khata hint; onViewClicked later zero-pads this number.
        radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    searchType = 2;
                    edtTxt.setText("");
                    label2.setVisibility(View.VISIBLE);
                    edtTxt.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.VISIBLE);
                    edtTxt.setHint("खाता संख्या भरें...");
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    edtTxt.setSelection(0);
                    edtTxt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    hideKeyboardLayout();
                    showSoftInput();
                    edtTxt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }
            }
        });

        // Modes 3, 5 and 6 share these steps. setKeyListener(null) stops hardware and
        // system-keyboard input from reaching the field, and the on-screen keyboard is shown
        // instead, so only its keys and backspace change the text.
        radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    searchType = 3;
                    edtTxt.setText("");
                    label2.setVisibility(View.VISIBLE);
                    edtTxt.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.VISIBLE);
                    edtTxt.setHint("नाम के कुछ अक्षर भरें ...");
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    edtTxt.setSelection(0);
                    edtTxt.setKeyListener(null);
                    hideSoftInput();
                    showKeyboardLayout();
                    edtTxt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }
            }
        });

        // Mode 4 makes the field non-focusable in touch mode and opens the picker at once, so the
        // text comes from setDateText. This click listener reopens the picker.
        radio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    searchType = 4;
                    edtTxt.setText("");
                    label2.setVisibility(View.VISIBLE);
                    edtTxt.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.VISIBLE);
                    edtTxt.setHint("दिनांक चुने");
                    hideKeyboardLayout();
                    edtTxt.setFocusableInTouchMode(false);
                    hideSoftInput();
                    datePicker.show();
                    edtTxt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            hideSoftInput();
                            datePicker.show();
                        }
                    });
                }
            }
        });

        // Same as mode 3; only searchType differs, and it selects the seller request in
        // onViewClicked.
        radio5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    searchType = 5;
                    edtTxt.setText("");
                    label2.setVisibility(View.VISIBLE);
                    edtTxt.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.VISIBLE);
                    edtTxt.setHint("नाम के कुछ अक्षर भरें ...");
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    edtTxt.setSelection(0);
                    edtTxt.setKeyListener(null);
                    hideSoftInput();
                    showKeyboardLayout();
                    edtTxt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }
            }
        });

        // Same as mode 3; only searchType differs, and it selects the buyer request in
        // onViewClicked.
        radio6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    searchType = 6;
                    edtTxt.setText("");
                    label2.setVisibility(View.VISIBLE);
                    edtTxt.setVisibility(View.VISIBLE);
                    btnSearch.setVisibility(View.VISIBLE);
                    edtTxt.setHint("नाम के कुछ अक्षर भरें ...");
                    edtTxt.setFocusableInTouchMode(true);
                    edtTxt.requestFocus();
                    edtTxt.setSelection(0);
                    edtTxt.setKeyListener(null);
                    hideSoftInput();
                    showKeyboardLayout();
                    edtTxt.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }
            }
        });

        // Looked up before any radio can fire, because the radio listeners call hideKeyboardLayout
        // and showKeyboardLayout, which use these two fields.
        keyboardContainer = findViewById(R.id.xK1);
        keyboardLayout = findViewById(R.id.xKeyBoard);

        // bindKeys runs first because it reads screenWidth and fills keys, which the four layout
        // calls then size.
        bindKeys();
        layoutHomeRow();
        layoutTopRow();
        layoutLowerRow();
        layoutBottomRow();

        // Starts on the lower set. setLowerTags makes changeKey report "lower", which is the
        // state onClick expects when it swaps sets.
        showLowerLayout();
        setLowerTags();

        // Attaches the key and field listeners only after every key has been bound and labelled.
        configureEditText();
        loadBannerAd(getResources().getString(R.string.g_b_district));

    }

    /**
     * Switches the field between the on-screen keyboard and plain text input according to
     * useCustomKeyboard. In the first branch, TYPE_NULL keeps the system keyboard from opening by
     * itself, and this activity becomes the touch, focus and click listener for the field and
     * keys. An exception while attaching is logged, and the listeners after the failing call stay
     * unset.
     */
    public void configureEditText() {
        if (useCustomKeyboard) {
            edtTxt.setInputType(InputType.TYPE_NULL);
            try {
                for (int i = 0; i < keys.length; i++) {
                    keys[i].setOnClickListener(this);
                }
                spaceKey.setOnClickListener(this);
                doneKey.setOnClickListener(this);
                backKey.setOnClickListener(this);
                changeKey.setOnClickListener(this);
                numKey.setOnClickListener(this);
                edtTxt.setOnTouchListener(this);
                edtTxt.setOnFocusChangeListener(this);
                edtTxt.setOnClickListener(this);
            } catch (Exception e) {
                Log.w(this.getClass().getName(), e.toString());
            }
        } else {
            edtTxt.setInputType(InputType.TYPE_CLASS_TEXT);
            edtTxt.setOnTouchListener(null);
            edtTxt.setOnFocusChangeListener(null);
            edtTxt.setOnClickListener(null);
            hideKeyboardLayout();
        }
    }

    /**
     * Decides what a touch on the field opens, based on searchType. Name modes get the on-screen
     * keyboard, mode 4 gets the picker, and every other value gets focus, a cursor and the system
     * keyboard. Returning true consumes the touch, so the EditText's own touch handling, such as
     * moving the cursor to the tap, does not run.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {

        if (v == edtTxt) {
            if (searchType == 3 || searchType == 5 || searchType == 6) {
                hideSoftInput();
                showKeyboardLayout();
            } else if (searchType == 4) {
                hideSoftInput();
                datePicker.show();
            } else {
                // Hides first and then calls showSoftInput, which toggles the keyboard only when
                // its height test finds it closed.
                hideSoftInput();
                edtTxt.setFocusableInTouchMode(true);
                edtTxt.setCursorVisible(true);
                edtTxt.requestFocus();
                showSoftInput();
            }
        }
        return true;
    }

    /**
     * Appends the tapped view's tag, not its label, at the end of the field. The tags come from
     * the set methods, so what a tap adds follows the last set method that ran. A null tag adds
     * nothing.
     */
    private void appendKeyText(View view) {

        if (inputAllowed) {
            String key = (String) view.getTag();
            if (key != null) {
                edtTxt.append(key);
            }
        }
    }

    /**
     * Removes the last UTF-16 unit by clearing the field and appending everything before it, which
     * leaves the cursor at the end; "abc" becomes "ab", and an empty field is left alone. Upper
     * entries 28 and 29 are three units long, so removing one of them takes three presses.
     */
    private void deleteChar(View view) {

        if (inputAllowed) {
            CharSequence cc = edtTxt.getText();
            if (cc != null && cc.length() > 0) {
                edtTxt.setText("");
                edtTxt.append(cc.subSequence(0, cc.length() - 1));
            }
        }
    }

    /**
     * Labels only: it shows changeKey again after the symbol set hid it, marks it "upper" and
     * relabels numKey. setUpperTags has to follow, or taps still append the previous set's text.
     */
    private void showUpperLayout() {
        changeKey.setVisibility(View.VISIBLE);
        for (int i = 0; i < upperKeys.length; i++) {
            keys[i].setText(upperKeys[i]);
        }
        changeKey.setTag(upperTag);
        numKey.setText("12#");
    }

    /**
     * Sets what each key appends for the upper set and resets numKey's tag to "num", so the next
     * numKey tap opens the symbols.
     */
    private void setUpperTags() {
        for (int i = 0; i < upperKeys.length; i++) {
            keys[i].setTag(upperKeys[i]);
        }
        numKey.setTag("num");
    }

    /**
     * Relabels the keys with the lower set. The numKey tag set here is replaced by setLowerTags,
     * which follows each call of this method, so on this set numKey's working tag is "num".
     */
    private void showLowerLayout() {
        changeKey.setVisibility(View.VISIBLE);
        for (int i = 0; i < lowerKeys.length; i++) {
            keys[i].setText(lowerKeys[i]);
        }
        numKey.setTag("12#");
    }

    /**
     * Also marks changeKey "lower", which onClick reads to move to the upper set on the next tap.
     */
    private void setLowerTags() {
        for (int i = 0; i < lowerKeys.length; i++) {
            keys[i].setTag(lowerKeys[i]);
        }
        changeKey.setTag(lowerTag);
        numKey.setTag("num");
    }

    /**
     * Relabels keys with the symbol set and numKey as the way back. onClick hides changeKey, not
     * this method, and changeKey's tag keeps its previous value.
     */
    private void showSymbolLayout() {
        for (int i = 0; i < symbolKeys.length; i++) {
            keys[i].setText(symbolKeys[i]);
        }
        numKey.setText("ABC");
    }

    /**
     * Gives numKey the tag "ABC", which onClick maps back to the upper set rather than the lower
     * one.
     */
    private void setSymbolTags() {
        for (int i = 0; i < symbolKeys.length; i++) {
            keys[i].setTag(symbolKeys[i]);
        }
        numKey.setTag("ABC");
    }

    /**
     * Reads the display width and binds the 32 layout ids to keys in index order; index i must
     * match entry i of every string set. The letter keys and the five control keys all get this
     * activity as click listener, so onClick tells them apart by identity.
     */
    private void bindKeys() {

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        keys[0] = findViewById(R.id.xQ);
        keys[1] = findViewById(R.id.xW);
        keys[2] = findViewById(R.id.xE);
        keys[3] = findViewById(R.id.xR);
        keys[4] = findViewById(R.id.xT);
        keys[5] = findViewById(R.id.xY);
        keys[6] = findViewById(R.id.xU);
        keys[7] = findViewById(R.id.xI);
        keys[8] = findViewById(R.id.xO);
        keys[9] = findViewById(R.id.xP);
        keys[10] = findViewById(R.id.xL);
        keys[11] = findViewById(R.id.xA);
        keys[12] = findViewById(R.id.xS);
        keys[13] = findViewById(R.id.xD);
        keys[14] = findViewById(R.id.xF);
        keys[15] = findViewById(R.id.xG);
        keys[16] = findViewById(R.id.xH);
        keys[17] = findViewById(R.id.xJ);
        keys[18] = findViewById(R.id.xK);
        keys[19] = findViewById(R.id.xS1);
        keys[20] = findViewById(R.id.xS2);
        keys[21] = findViewById(R.id.xZ);
        keys[22] = findViewById(R.id.xX);
        keys[23] = findViewById(R.id.xC);
        keys[24] = findViewById(R.id.xV);
        keys[25] = findViewById(R.id.xB);
        keys[26] = findViewById(R.id.xN);
        keys[27] = findViewById(R.id.xM);
        keys[28] = findViewById(R.id.xS3);
        keys[29] = findViewById(R.id.xS4);
        keys[30] = findViewById(R.id.xS5);
        keys[31] = findViewById(R.id.xS6);
        spaceKey = findViewById(R.id.xSpace);
        doneKey = findViewById(R.id.xDone);
        changeKey = findViewById(R.id.xChange);
        backKey = findViewById(R.id.xBack);
        numKey = findViewById(R.id.xNum);

        for (int i = 0; i < keys.length; i++)
            keys[i].setOnClickListener(this);
        spaceKey.setOnClickListener(this);
        doneKey.setOnClickListener(this);
        backKey.setOnClickListener(this);
        changeKey.setOnClickListener(this);
        numKey.setOnClickListener(this);
    }

    /**
     * Gives each listed key one tenth of the screen width and a height argument of 50. Across the
     * four layout methods, every index from 0 to 31 is passed to applyLayout, so all letter keys
     * get the same size.
     */
    private void layoutTopRow() {
        keyWidth = screenWidth / 10;
        int keyHeight = 50;
        keys[0].applyLayout(keyWidth, keyHeight);
        keys[18].applyLayout(keyWidth, keyHeight);
        keys[3].applyLayout(keyWidth, keyHeight);
        keys[5].applyLayout(keyWidth, keyHeight);
        keys[6].applyLayout(keyWidth, keyHeight);
        keys[7].applyLayout(keyWidth, keyHeight);
        keys[26].applyLayout(keyWidth, keyHeight);
        keys[9].applyLayout(keyWidth, keyHeight);
        keys[10].applyLayout(keyWidth, keyHeight);
        keys[11].applyLayout(keyWidth, keyHeight);
        keys[26].applyLayout(keyWidth, keyHeight);
    }

    /**
     * Same width and height rule as layoutTopRow for another ten indices.
     */
    private void layoutHomeRow() {
        keyWidth = screenWidth / 10;
        int keyHeight = 50;
        keys[16].applyLayout(keyWidth, keyHeight);
        keys[22].applyLayout(keyWidth, keyHeight);
        keys[4].applyLayout(keyWidth, keyHeight);
        keys[17].applyLayout(keyWidth, keyHeight);
        keys[19].applyLayout(keyWidth, keyHeight);
        keys[24].applyLayout(keyWidth, keyHeight);
        keys[20].applyLayout(keyWidth, keyHeight);
        keys[8].applyLayout(keyWidth, keyHeight);
        keys[14].applyLayout(keyWidth, keyHeight);
        keys[15].applyLayout(keyWidth, keyHeight);
    }

    /**
     * Sizes the remaining letter indices of this group, gives backKey the size of a letter key,
     * and sets its background.
     */
    private void layoutLowerRow() {
        keyWidth = screenWidth / 10;
        int keyHeight = 50;
        keys[25].applyLayout(keyWidth, keyHeight);
        keys[23].applyLayout(keyWidth, keyHeight);
        keys[2].applyLayout(keyWidth, keyHeight);
        keys[21].applyLayout(keyWidth, keyHeight);
        keys[1].applyLayout(keyWidth, keyHeight);
        keys[13].applyLayout(keyWidth, keyHeight);
        keys[12].applyLayout(keyWidth, keyHeight);
        keys[27].applyLayout(keyWidth, keyHeight);
        keys[28].applyLayout(keyWidth, keyHeight);
        backKey.applyLayout(keyWidth, keyHeight);
        backKey.setBackgroundResource(R.drawable.back_top_layout_hover);
    }

    /**
     * The space key is four widths wide: 4 × 108 = 432 px on a 1080 px display. numKey, doneKey
     * and changeKey get one width each, and changeKey and doneKey get their backgrounds here.
     */
    private void layoutBottomRow() {
        int keyHeight = 50;
        keyWidth = screenWidth / 10;
        spaceKey.applyLayout(keyWidth * 4, keyHeight);
        keys[29].applyLayout(keyWidth, keyHeight);
        keys[30].applyLayout(keyWidth, keyHeight);
        keys[31].applyLayout(keyWidth, keyHeight);
        numKey.applyLayout(keyWidth, keyHeight);
        doneKey.applyLayout(keyWidth, keyHeight);
        changeKey.applyLayout(keyWidth, keyHeight);
        changeKey.setBackgroundResource(R.drawable.change);
        doneKey.setBackgroundResource(R.drawable.hide_high);
    }

    /**
     * Static because it touches only the two static containers; doneKey, the numeric and date
     * radios, and configureEditText's plain-text branch call it.
     */
    public static void hideKeyboardLayout() {
        keyboardContainer.setVisibility(View.GONE);
        keyboardLayout.setVisibility(View.GONE);
    }

    private void showKeyboardLayout() {
        keyboardContainer.setVisibility(View.VISIBLE);
        keyboardLayout.setVisibility(View.VISIBLE);
    }

    /**
     * toggleSoftInput flips the keyboard's state, so calling it while the keyboard is up would
     * hide it. For a 2000 px root whose visible frame ends at 1200, heightDiff is 800, which
     * exceeds 0.15 × 2000 = 300, so nothing is done. With the frame ending at 2000, the difference
     * is 0 and the keyboard is toggled on. Exceptions are swallowed.
     */
    private void showSoftInput() {
        try {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            Rect r = new Rect();
            constraint.getWindowVisibleDisplayFrame(r);
            int heightDiff = constraint.getRootView().getHeight() - r.bottom;
            // Only toggle when the soft keyboard does not already cover part of the screen
            if (heightDiff > (constraint.getRootView().getHeight() * 0.15)) {
            } else {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the field's window token, so it closes the keyboard whichever mode opened it;
     * exceptions are swallowed.
     */
    private void hideSoftInput() {
        try {
            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtTxt.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Writes the year, month and day as four, two and two digits joined by hyphens. Locale.US
     * keeps the digits ASCII whatever the device locale, and the mode 4 search sends this text
     * unchanged.
     */
    private void setDateText() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        edtTxt.setText(sdf.format(calendar.getTime()));
    }

    /**
     * Only opens the input gate; losing focus leaves inputAllowed true.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == edtTxt) {
            if (hasFocus) {
                inputAllowed = true;
            }
        }
    }

    /**
     * Handles every tap on the keys and the field by identity. From the lower set, changeKey leads
     * to the upper set; numKey on "num" leads to symbols and hides changeKey; numKey on "ABC"
     * returns to the upper set and shows changeKey. Any other view, such as a letter key, spaceKey
     * or the field itself, opens the gate and appends its tag if it has one.
     */
    @Override
    public void onClick(View view) {
        if (view == changeKey) {
            if (changeKey.getTag().equals(upperTag)) {
                showLowerLayout();
                setLowerTags();
            } else if (changeKey.getTag().equals(lowerTag)) {
                showUpperLayout();
                setUpperTags();
            }
        } else if (view == doneKey || view == backKey || view == changeKey || view == numKey) {
            if (view == doneKey) {
                hideKeyboardLayout();
            } else if (view == backKey) {
                deleteChar(view);
            } else if (view == numKey) {
                // The tag is read once before both tests, so the first branch setting it to "ABC"
                // cannot also trigger the second branch in the same tap.
                String key = (String) numKey.getTag();
                if (key.equals("num")) {
                    showSymbolLayout();
                    setSymbolTags();
                    changeKey.setVisibility(View.INVISIBLE);
                }
                if (key.equals("ABC")) {
                    showUpperLayout();
                    setUpperTags();
                }
            }
        } else {
            inputAllowed = true;
            appendKeyText(view);
        }
    }

    /**
     * Creates a new AdView in the application object on each call and sizes it as an anchored
     * adaptive banner for the current width in dp. For example, 1080 px at density 2.75 gives
     * 392.72, which the cast truncates to 392. The view joins cadView only once loaded.
     */
    public void loadBannerAd(String id) {
        app.bannerAd = new AdView(this);
        app.bannerAd.setAdUnitId(id);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        float adWidth = widthPixels / density;
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) adWidth);
        app.bannerAd.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        app.bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                // Records success in the application so that onResume can reattach the banner. A
                // View can have only one parent, so it is detached from any earlier container
                // first; addView would throw IllegalStateException otherwise.
                app.bannerLoadState = "load_done_g";
                cadView.removeAllViews();
                if (app.bannerAd.getParent() != null)
                    ((ViewGroup) app.bannerAd.getParent()).removeView(app.bannerAd);
                cadView.addView(app.bannerAd);
            }
        });
        app.bannerAd.loadAd(adRequest);
    }

    /**
     * Shows a loaded interstitial before opening SelectActivity, or opens it at once when none is
     * loaded. The ad is cleared as soon as it shows, so it is never shown twice. A failure to show
     * also clears it and moves on, and dismissal opens the next screen and starts loading another
     * ad. The wait dialog stays up behind the ad until openSelectActivity closes it.
     */
    public void showAdThenOpenSelect() {

        InterstitialAd interstitialAd = interstitialHelper.getInterstitialAd();

        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    interstitialHelper.clearAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError aError) {
                    interstitialHelper.clearAd();
                    openSelectActivity();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    openSelectActivity();
                    interstitialHelper.loadAd();
                }
            });
            interstitialAd.show(SearchActivity.this);
        } else {
            openSelectActivity();
        }
    }

    /**
     * Starts SelectActivity with the forward animation and closes the wait dialog; the ad path and
     * the direct path both end here.
     */
    public void openSelectActivity() {
        context.startActivity(new Intent(context, SelectActivity.class));
        overridePendingTransition(R.anim.enter, R.anim.exit);
        hideProgress();
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. It does nothing for a finishing
     * activity or for a dialog that is already showing, so repeated calls open only one dialog.
     */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!SearchActivity.this.isFinishing())
                    if (progressDialog != null)
                        if (!progressDialog.isShowing())
                            progressDialog.show();
            }
        });
    }

    /**
     * Same checks as showProgress; it dismisses only a dialog that is showing, so calling it twice
     * does nothing more.
     */
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!SearchActivity.this.isFinishing())
                    if (progressDialog != null)
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Runs before the superclass teardown, while the field still has a window token to close
        // the keyboard with.
        hideSoftInput();
        super.onDestroy();
    }

    /**
     * Runs the search for searchType, triggered by btn_search through ButterKnife or by the IME
     * done action. Every mode follows one pattern: empty text shows the mode's hint as a message.
     * Otherwise the mode's list is cleared, the wait dialog shown and an async request sent with
     * the text, a mode string, the village code, fasliCode and fasliName. The body is parsed as a
     * JSON array into that list.
     */
    @OnClick(R.id.btn_search)
    public void onViewClicked() {
        hideSoftInput();
        switch (searchType) {
            case 1:
                if (edtTxt.getText().toString().length() < 1)
                    MessageUtil.show(context, "खसरा/गाटा संख्या भरें...");
                else {
                    // Cleared before the request so that rows from an earlier search never mix
                    // with this one.
                    khataList.clear();
                    ApiClient.ApiService apiService = ApiClient.getService();
                    showProgress();
                    apiService.fetchKhataDetails(edtTxt.getText().toString(), "sbksn", villageModel.getVillageCode(), fasliCode, fasliName).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {

                                // A null body (an error status) is logged and a JSON error is
                                // printed; in every type either one ends the wait, as a failed
                                // call does.
                                if (response.body() != null) {
                                    // getString throws JSONException when a row lacks a field; the
                                    // catch closes the dialog, and rows parsed before the failing
                                    // one stay in the list.
                                    JSONArray array = new JSONArray(response.body());
                                    JSONObject jsonObject;
                                    for (int i = 0; i < array.length(); i++) {
                                        jsonObject = array.getJSONObject(i);
                                        khataList.add(new KhataRecord(jsonObject.getString("khata_number"), jsonObject.getString("khasra_number"), ""));
                                    }

                                    // The ad path closes the wait dialog through
                                    // openSelectActivity, so only the empty branch closes it here.
                                    if (array.length() > 0)
                                        showAdThenOpenSelect();
                                    else {
                                        hideProgress();
                                        MessageUtil.show(context, "डाटा उपलब्ध नहीं है...");
                                    }

                                } else {
                                    Log.d("nullresp", "HTTP " + response.code());
                                    hideProgress();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                hideProgress();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            hideProgress();
                            t.printStackTrace();
                        }
                    });
                }
                break;

            case 2:
                if (edtTxt.getText().toString().length() < 1)
                    MessageUtil.show(context, "खाता संख्या भरें...");
                else {
                    ownerList.clear();
                    ApiClient.ApiService apiService = ApiClient.getService();
                    showProgress();

                    // len is the raw length and khataPrefix starts as the raw text; both the raw
                    // and the padded form go into the request.
                    int len = edtTxt.getText().length();
                    String khataPrefix = edtTxt.getText().toString();

                    // Left-pad the khata number with zeros to five digits
                    if (len < 5) {

                        // For "42", len is 2 and the prefix becomes "00042"; "7" becomes "00007".
                        // An entry of five or more digits, such as "123456", skips the switch and
                        // is sent unchanged in both arguments.
                        switch (len) {
                            case 1:
                                khataPrefix = "0000" + khataPrefix;
                                break;
                            case 2:
                                khataPrefix = "000" + khataPrefix;
                                break;
                            case 3:
                                khataPrefix = "00" + khataPrefix;
                                break;
                            case 4:
                                khataPrefix = "0" + khataPrefix;
                                break;
                        }
                    }

                    apiService.fetchKhatauniDetails(edtTxt.getText().toString(), "sbacn", khataPrefix, villageModel.getVillageCode(), fasliCode, fasliName).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {

                                if (response.body() != null) {
                                    JSONArray array = new JSONArray(response.body());
                                    JSONObject jsonObject;
                                    for (int i = 0; i < array.length(); i++) {
                                        jsonObject = array.getJSONObject(i);
                                        // Each owner row needs name, father and khata_number; a
                                        // missing one ends parsing through the catch.
                                        ownerList.add(new NameFatherRecord(jsonObject.getString("name"), jsonObject.getString("father"), jsonObject.getString("khata_number")));
                                    }
                                    if (array.length() > 0)
                                        showAdThenOpenSelect();
                                    else {
                                        hideProgress();
                                        MessageUtil.show(context, "डाटा उपलब्ध नहीं है...");
                                    }

                                } else {
                                    Log.d("nullresp", "HTTP " + response.code());
                                    hideProgress();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                hideProgress();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            hideProgress();
                            t.printStackTrace();
                        }
                    });
                }
                break;

            case 3:
                if (edtTxt.getText().toString().length() < 1)
                    MessageUtil.show(context, "नाम के कुछ अक्षर भरें ...");
                else {
                    nameList.clear();
                    ApiClient.ApiService apiService = ApiClient.getService();
                    showProgress();
                    // The name text is whatever the on-screen keys appended, since modes 3, 5 and
                    // 6 have no key listener.
                    apiService.fetchSearchByOwner(edtTxt.getText().toString(), "sbname", villageModel.getVillageCode(), fasliCode, fasliName).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (response.body() != null) {
                                    JSONArray array = new JSONArray(response.body());
                                    JSONObject jsonObject;
                                    for (int i = 0; i < array.length(); i++) {
                                        jsonObject = array.getJSONObject(i);
                                        nameList.add(new NameSearchRecord(jsonObject.getString("name"), jsonObject.getString("father"), jsonObject.getString("khata_number")));
                                    }
                                    if (array.length() > 0)
                                        showAdThenOpenSelect();
                                    else {
                                        hideProgress();
                                        MessageUtil.show(context, "डाटा उपलब्ध नहीं है...");
                                    }

                                } else {
                                    Log.d("nullresp", "HTTP " + response.code());
                                    hideProgress();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                hideProgress();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            hideProgress();
                            t.printStackTrace();
                        }
                    });
                }
                break;

            case 4:
                if (edtTxt.getText().toString().length() < 1)
                    MessageUtil.show(context, "दिनांक चुने");
                else {
                    mutationList.clear();
                    ApiClient.ApiService apiService = ApiClient.getService();
                    showProgress();

                    // The text is the yyyy-MM-dd string written by setDateText, the only writer in
                    // this mode besides the radio's reset to empty.
                    apiService.fetchMutationList(edtTxt.getText().toString(), "sbmutdate", villageModel.getVillageCode(), fasliCode, fasliName).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (response.body() != null) {
                                    JSONArray array = new JSONArray(response.body());
                                    JSONObject jsonObject;
                                    for (int i = 0; i < array.length(); i++) {
                                        jsonObject = array.getJSONObject(i);
                                        // Only khata_number is read from each mutation row.
                                        mutationList.add(new MutationRecord(jsonObject.getString("khata_number")));
                                    }
                                    if (array.length() > 0)
                                        showAdThenOpenSelect();
                                    else {
                                        hideProgress();
                                        MessageUtil.show(context, "डाटा उपलब्ध नहीं है...");
                                    }

                                } else {
                                    Log.d("nullresp", "HTTP " + response.code());
                                    hideProgress();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                hideProgress();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            hideProgress();
                            t.printStackTrace();
                        }
                    });
                }
                break;

            case 5:
                if (edtTxt.getText().toString().length() < 1)
                    MessageUtil.show(context, "नाम के कुछ अक्षर भरें ...");
                else {
                    saleList.clear();
                    ApiClient.ApiService apiService = ApiClient.getService();
                    showProgress();
                    // Seller rows need khata_number, seller and khasra; they fill saleList.
                    apiService.fetchSearchBySeller(edtTxt.getText().toString(), "sbvikreta", villageModel.getVillageCode(), fasliCode, fasliName).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (response.body() != null) {
                                    JSONArray array = new JSONArray(response.body());
                                    JSONObject jsonObject;
                                    for (int i = 0; i < array.length(); i++) {
                                        jsonObject = array.getJSONObject(i);
                                        saleList.add(new SaleRecord(jsonObject.getString("khata_number"), jsonObject.getString("seller"), jsonObject.getString("khasra")));
                                    }
                                    if (array.length() > 0)
                                        showAdThenOpenSelect();
                                    else {
                                        hideProgress();
                                        MessageUtil.show(context, "डाटा उपलब्ध नहीं है...");
                                    }

                                } else {
                                    Log.d("nullresp", "HTTP " + response.code());
                                    hideProgress();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                hideProgress();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            hideProgress();
                            t.printStackTrace();
                        }
                    });
                }
                break;

            case 6:
                if (edtTxt.getText().toString().length() < 1)
                    MessageUtil.show(context, "नाम के कुछ अक्षर भरें ...");
                else {
                    purchaseList.clear();
                    ApiClient.ApiService apiService = ApiClient.getService();
                    showProgress();

                    // Buyer rows need khata_number, buyer and khasra; they fill purchaseList.
                    apiService.fetchSearchByBuyer(edtTxt.getText().toString(), "sbkreta", villageModel.getVillageCode(), fasliCode, fasliName).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                if (response.body() != null) {
                                    JSONArray array = new JSONArray(response.body());
                                    JSONObject jsonObject;
                                    for (int i = 0; i < array.length(); i++) {
                                        jsonObject = array.getJSONObject(i);
                                        purchaseList.add(new PurchaseRecord(jsonObject.getString("khata_number"), jsonObject.getString("buyer"), jsonObject.getString("khasra")));
                                    }
                                    if (array.length() > 0)
                                        showAdThenOpenSelect();
                                    else {
                                        hideProgress();
                                        MessageUtil.show(context, "डाटा उपलब्ध नहीं है...");
                                    }

                                } else {
                                    Log.d("nullresp", "HTTP " + response.code());
                                    hideProgress();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                hideProgress();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            hideProgress();
                            t.printStackTrace();
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // bannerLoadState is set only by onAdLoaded; until a load succeeds this does nothing, and
        // afterwards cadView is handed to the application's showBannerAd.
        if (app.bannerLoadState.equalsIgnoreCase("load_done_g")) app.showBannerAd(cadView);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity, and the override right after it gives that
        // closing transition the same slide animation as the toolbar back arrow.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}
