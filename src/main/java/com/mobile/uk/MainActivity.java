/*
 * Shows a list of districts fetched from a server, with one ad row in the list, and opens a tahsil
 * screen for the district the user taps. onCreate sets up the views and the progress dialog, asks
 * Play for an immediate app update, and calls loadDistricts. Its Retrofit callback fills the
 * shared districts list and, one second later, attaches a DistrictAdapter. The adapter reads
 * districts and the adRequested flag from the activity and places a medium-rectangle ad through
 * the application object. Connection or parse failures end in a dialog whose positive button calls
 * loadDistricts again.
 */
package com.mobile.uk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code for the Play update flow; onActivityResult matches it to restart the update
     * check when the flow does not return RESULT_OK.
     */
    public static int updateRequestCode = 91;
    /**
     * Holds the most recently created instance until another onCreate overwrites it.
     */
    static MainActivity instance;
    Context context;
    ProgressDialog progressDialog;
    Gson serializer;
    ArrayList<District> districts = new ArrayList<>();
    boolean awaitingTahsilResult = false;
    boolean isLoading = false;
    /**
     * 0 until the adapter first binds the ad row, then 1, so an ad is requested at most once per
     * activity creation; onCreate resets it to 0.
     */
    int adRequested = 0;
    MyApplication app;
    int districtSelected = 0;
    AppPreferences preferenceStore;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.category_list)
    RecyclerView categoryList;
    @BindView(R.id.print)
    ImageView print;
    @BindView(R.id.c_adView)
    LinearLayout cadView;

    /**
     * Starts the IMMEDIATE update only when Play reports an update available and allows that type;
     * otherwise it does nothing. The result returns to onActivityResult under updateRequestCode. A
     * SendIntentException is only printed, so the app carries on without updating.
     */
    private void startUpdateFlow(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        int updateType = AppUpdateType.IMMEDIATE;
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                // Request the update
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            updateType,
                            this,
                            updateRequestCode
                    );
                } catch (IntentSender.SendIntentException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public void exitScreen() {
        finish();
    }

    public void checkForUpdate() {

        // The info query is asynchronous and only the success listener acts, so a failed query
        // leaves the app running with no update prompt.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            startUpdateFlow(appUpdateManager, appUpdateInfo);
        });
    }

    public void showConnectionErrorDialog() {
        // The progress dialog is not cancelable (set in onCreate), so it is dismissed here before
        // the alert appears over it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        new AlertDialog.Builder(context)
                .setTitle("कनेक्टिविटी समस्या")
                .setMessage("सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry: loadDistricts shows the progress dialog again and repeats the
                        // request; the negative button only closes the alert and leaves the list
                        // as it was.
                        loadDistricts();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Shows the progress dialog, then sends the request asynchronously; onResponse or onFailure
     * runs later, after this method has returned. The dialog is shown only when it exists and is
     * not already visible, so a retry does not show it twice.
     */
    public void loadDistricts() {
        ApiClient.ApiService apiService = ApiClient.getService();

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        // "fillDistrict" is passed to the service as the request argument; the body comes back as
        // a raw string and is parsed by hand below.
        Call<String> call = apiService.fetchDistricts("fillDistrict");

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                try {
                    if (response.body() != null) {
                        // A response can carry this error text in its body; that text sends the
                        // user to the retry dialog instead of the JSON parser.
                        if (!response.body().contains("Database connection error")) {
                            JSONArray array = new JSONArray(response.body());

                            JSONObject jsonObject;
                            // The list is emptied first, so districts parsed before an error
                            // are not added twice when the retry loads them again.
                            districts.clear();
                            for (int i = 0; i < array.length(); i++) {
                                jsonObject = array.getJSONObject(i);
                                // Each element must have district_name, district_code_census and
                                // district_name_english as strings, passed to the District
                                // constructor in that order; a missing key throws JSONException
                                // and lands in the catch.
                                districts.add(new District(jsonObject.getString("district_name"),
                                        jsonObject.getString("district_code_census"),
                                        jsonObject.getString("district_name_english")));
                            }

                            // The dialog dismissal and the adapter are delayed by one second; each
                            // successful load sets a fresh DistrictAdapter instead of notifying an
                            // old one.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    categoryList.setAdapter(new DistrictAdapter(context));
                                }
                            }, 1000);
                        } else {
                            showConnectionErrorDialog();
                        }
                    } else {
                        Log.d("nullresp", response.body());
                        showConnectionErrorDialog();
                    }
                } catch (Exception e) {
                    // Any parse error, such as a missing key, ends in the retry dialog; districts
                    // added before the error stay in the list until the retry's answer.
                    showConnectionErrorDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The dialog is dismissed here, and showConnectionErrorDialog only dismisses a
                // dialog that is still showing, so it skips that step.
                progressDialog.dismiss();
                t.printStackTrace();
                showConnectionErrorDialog();
            }
        });
    }

    public void handleBack() {
        exitScreen();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any update result other than RESULT_OK, such as the user leaving the immediate update,
        // runs checkForUpdate again, which prompts again while the update is still available.
        // Request 909 comes from a district row click.
        if (requestCode == updateRequestCode) {
            if (resultCode != RESULT_OK) {
                checkForUpdate();
            }
        } else if (requestCode == 909 && awaitingTahsilResult) {
            awaitingTahsilResult = false;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The back button and the toolbar's navigation icon both reach handleBack, which finishes
        // the activity.
        handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because it looks up toolbar, category_list,
        // print and c_adView in the inflated layout and fails if any is missing.
        setContentView(R.layout.activity_main);
        context = this;
        ButterKnife.bind(this);
        instance = this;

        adRequested = 0;

        // Created before loadDistricts, which shows it; because it is not cancelable, only the
        // load callbacks or the error dialog remove it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        progressDialog.setCancelable(false);

        preferenceStore = new AppPreferences(context);
        serializer = new Gson();

        isLoading = false;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        checkForUpdate();

        categoryList.setHasFixedSize(true);
        // The layout manager is set now, while the adapter only arrives later from the delayed
        // post in loadDistricts.
        categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        loadDistricts();


        // app is assigned after loadDistricts starts, which is still in time: the Retrofit
        // callback and the delayed post run on the main thread after onCreate returns, and only
        // the adapter uses app.
        app = (MyApplication) getApplication();
        cadView.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate, so app is already set; the banner moves into cadView only
        // after the application has marked it load_done_g.
        if (app.bannerLoadState.equalsIgnoreCase("load_done_g")) {
            app.showBannerAd(cadView);
        }

        super.onResume();
    }

    @OnClick({R.id.print})
    public void onViewClicked(View v) {

        int id = v.getId();

        if (id == R.id.print) {
            // Opens SavedActivity with show_ad set to the string "false", not a boolean, using the
            // same enter and exit animations as the district rows.
            context.startActivity(new Intent(context, SavedActivity.class).putExtra("show_ad", "false"));
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }

    }

    /**
     * Binds the enclosing activity's districts list plus one ad row; view type 1 is the ad and 0 a
     * district.
     */
    public class DistrictAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;

        public DistrictAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // One row more than there are districts, for the ad. With 25 districts there are 26
            // rows: rows 0–9 are districts, row 10 is the ad, and rows 11–25 show districts 10–24.
            // With 4 districts, row 4 is the ad; with none, the ad is the only row.
            return districts.size() + 1;
        }

        // The ad row sits at position 10, or at the end of shorter lists.
        @Override
        public int getItemViewType(int position) {
            if (position == 10) {
                return 1;
            } else if (position == (districts.size()) && position < 10) {
                return 1;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int pos) {
            int viewType = getItemViewType(pos);

            if (viewType == 1) {
                // Only the first bind of the ad row requests an ad; later binds, such as after
                // scrolling back, leave the holder as it is.
                if (adRequested == 0) {
                    adRequested = 1;
                    AdViewHolder holder = (AdViewHolder) _holder;

                    loadAd(holder, getResources().getString(R.string.g_m_application));
                }

            } else {
                // Rows after the ad row are shifted by one.
                int position = pos;
                if (position > 10) {
                    position = position - 1;
                }

                DistrictViewHolder holder = (DistrictViewHolder) _holder;
                // pos is shifted only above 10, matching getItemViewType: below 10 the ad is
                // either not yet reached or sits at districts.size(), one past the last district.
                final District district = districts.get(position);

                holder.nameText.setText(district.getName());
                // Serial numbers count districts from 1 and skip the ad row, so row 11 shows "11)
                // ".
                holder.serialNumber.setText((position + 1) + ") ");

                holder.rowItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen district reaches the next screen through preferences, as Gson
                        // JSON under the key district, not as an Intent extra; TahsilActivity
                        // starts with request code 909.
                        districtSelected = 1;
                        preferenceStore.putString("district", serializer.toJson(district));
                        Intent intent = new Intent(context, TahsilActivity.class);
                        startActivityForResult(intent, 909);
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                    }
                });

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 inflates the rectangle ad row with its ll_ad_load container; every other
            // type inflates a district row.
            if (viewType == 1) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rect_ad_row, parent, false);
                return new AdViewHolder(itemView);
            } else {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_row_listitem, parent, false);
                return new DistrictViewHolder(v);
            }
        }

        /**
         * Creates a new medium-rectangle AdView and stores it in app.rectAd, replacing the one
         * MyApplication loaded at startup; it goes into the holder's container only once it has
         * loaded.
         */
        public void loadAd(final AdViewHolder holder, String unit) {
            app.rectAd = new AdView(context);

            app.rectAd.setAdUnitId(unit);
            app.rectAd.setAdSize(AdSize.MEDIUM_RECTANGLE);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            app.rectAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdLoaded() {
                    app.rectAdLoadState = "load_done_g";
                    holder.adContainer.removeAllViews();
                    // An AdView can have only one parent, so it is detached from any earlier
                    // container first; otherwise addView would throw IllegalStateException.
                    if (app.rectAd.getParent() != null) {
                        ((ViewGroup) app.rectAd.getParent()).removeView(app.rectAd);
                    }
                    holder.adContainer.addView(app.rectAd);
                }

                @Override
                public void onAdOpened() {
                }
            });
            // Load the adView with the ad request.
            app.rectAd.loadAd(adRequest);
        }

        /**
         * Keeps the row's three views, found once in the constructor, so onBindViewHolder does not
         * look them up on each bind.
         */
        public class DistrictViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            ConstraintLayout rowItem;
            TextView serialNumber;

            public DistrictViewHolder(View v) {
                super(v);

                nameText = v.findViewById(R.id.txt_name);
                rowItem = v.findViewById(R.id.row_item);
                serialNumber = v.findViewById(R.id.sr_no);
            }
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {
            LinearLayout adContainer;

            AdViewHolder(View v) {
                super(v);
                adContainer = v.findViewById(R.id.ll_ad_load);
            }
        }
    }
}
