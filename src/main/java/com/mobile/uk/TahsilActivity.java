/*
 * Lists the tehsils of the district saved in preferences and, when one is tapped, fetches its
 * villages and opens the village screen. onCreate reads the district, prepares the list and an
 * interstitial ad, then calls loadTehsils. The loadTehsils callback fills the shared tehsils list
 * and attaches TahsilAdapter two seconds later. A row tap stores the chosen tehsil under "tahsil"
 * in preferences, and fetchVillage reads it back from there, so the store has to come first. The
 * raw village response waits in villageData until showAdThenOpen passes it to VillageActivity,
 * either after the interstitial closes or at once; empty or failed responses end in
 * showConnectionError.
 */
package com.mobile.uk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TahsilActivity extends AppCompatActivity {
    Context context;

    @BindView(R.id.category_list)
    RecyclerView categoryList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.jilha)
    TextView jilha;
    AppPreferences prefStore;
    @BindView(R.id.c_adView)
    LinearLayout cadView;

    Gson gson;
    /**
     * Parsed in onCreate from the "district" preference; its name fills the header and its code is
     * sent with both the tehsil and the village request.
     */
    District district;
    /**
     * Re-read from the "tahsil" preference on every fetchVillage call rather than taken from the
     * tapped row directly.
     */
    District selectedTehsil;
    ProgressDialog progressDialog;
    /**
     * Raw village response body, kept through the ad step and forwarded unparsed as the "data"
     * extra.
     */
    String villageData;
    MyApplication app;
    InterstitialAdHelper interstitialAds;

    /**
     * Shared by the network callback, which refills it, and the adapter, which reads it for row
     * count and binding.
     */
    ArrayList<District> tehsils = new ArrayList<>();
    boolean adReady = false;
    private boolean dataLoaded = false;
    /**
     * 0 until the adapter first binds the ad row, then 1; only onCreate resets it, so showRectAd
     * runs at most once per activity instance.
     */
    int adState = 0;

    @OnClick({R.id.print})
    public void onViewClicked() {
        // The flag is passed as the string "true", not as a boolean extra.
        context.startActivity(new Intent(context, SavedActivity.class).putExtra("show_ad","true"));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The transition is set right after super.onBackPressed so it applies to this finishing
        // activity.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tahsil);
        context = this;
        ButterKnife.bind(this);
        adState = 0;
        dataLoaded = false;
        app = (MyApplication) getApplication();
        adReady = false;
        // Loaded early so an ad may be ready by the time a tehsil is tapped; showAdThenOpen opens
        // the village screen directly if none is.
        interstitialAds = new InterstitialAdHelper(context,getResources().getString(R.string.g_i_one));
        interstitialAds.loadAd();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });

        prefStore = new AppPreferences(context);
        gson = new Gson();
        // Requires a district JSON saved under "district" before this screen opens; its name and
        // code are used below without a null check.
        district = gson.fromJson(prefStore.getString("district"), District.class);
        jilha.setText(district.getName());
        categoryList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        categoryList.setLayoutManager(linearLayoutManager);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        // Not cancelable, so only code dismisses it, on success, on error or when the village
        // screen opens.
        progressDialog.setCancelable(false);
        loadTehsils();
    }

    public void loadTehsils() {
        ApiClient.ApiService service = ApiClient.getService();
        // The guard keeps a retry from showConnectionError from calling show on a dialog that is
        // already up.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The body comes back as a raw string and is parsed here with org.json.
        Call<String> tehsilCall = service.fetchTehsils("fillTehsil", district.getCode());
        tehsilCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.body() != null) {
                        JSONArray result = new JSONArray(response.body());
                        JSONObject tahsilData;
                        // Cleared only once the body parses as a JSON array; if a later element
                        // lacks one of the three keys, getString throws, the error dialog shows
                        // and the list keeps the rows read so far.
                        tehsils.clear();
                        for (int i = 0; i < result.length(); i++) {
                            tahsilData = result.getJSONObject(i);
                            tehsils.add(new District(tahsilData.getString("tehsil_name"), tahsilData.getString("tehsil_code_census"),
                                    tahsilData.getString("tehsil_name_english"))
                            );
                        }
                        // Handler() binds to the callback's thread, which for Retrofit on Android
                        // is the main thread; dismissal and a fresh adapter wait 2000 ms, and the
                        // adapter reads tehsils directly.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                categoryList.setAdapter(new TahsilAdapter(context));
                            }
                        }, 2000);

                    } else {
                        Log.d("nullresp", response.body());
                        showConnectionError();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showConnectionError();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                t.printStackTrace();
                showConnectionError();
            }
        });

    }

    /**
     * Must run after the tapped row has stored its tehsil under "tahsil", because the selection
     * comes from preferences rather than a parameter.
     */
    public void fetchVillage() {
        String tehsilStr = prefStore.getString("tahsil");
        selectedTehsil = gson.fromJson(tehsilStr, District.class);
        ApiClient.ApiService service = ApiClient.getService();
        // Progress stays up through the ad and is hidden only by openVillageScreen or an error
        // path.
        showProgress();
        Call<String> villageCall = service.fetchVillages("fillVillage", district.getCode(), selectedTehsil.getCode());
        villageCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.body() != null) {
                        villageData = response.body();
                        showAdThenOpen();
                    } else {
                        Log.d("nullresp", response.body());
                        showConnectionError();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showConnectionError();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                hideProgress();
                t.printStackTrace();
                showConnectionError();
            }
        });

    }

    /**
     * Reached either from the ad callbacks or directly from showAdThenOpen; progress is hidden
     * only after the next activity has been started.
     */
    public void openVillageScreen() {
        context.startActivity(new Intent(context, VillageActivity.class).putExtra("data",villageData));
        overridePendingTransition(R.anim.enter, R.anim.exit);
        hideProgress();
    }

    public void showAdThenOpen() {
        // If no interstitial is loaded, the village screen opens right away; otherwise it opens
        // only when the ad is dismissed or fails to show.
        com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = interstitialAds.getInterstitialAd();
        if(interstitialAd != null){

            // The callback is set before show so that dismissal or a failed show still continues
            // to the village screen.
            interstitialAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    openVillageScreen();
                    // Another ad is requested after each dismissal so a later tap can show one.
                    interstitialAds.loadAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // An interstitial can be shown only once, so the helper's copy is cleared as
                    // soon as it appears.
                    interstitialAds.clearAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                    interstitialAds.clearAd();
                    openVillageScreen();
                }
            });
            interstitialAd.show(this);
        }else {
            openVillageScreen();
        }
    }

    /**
     * Both progress helpers post to the UI thread and skip a finishing activity, so network
     * callbacks can call them.
     */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }
        });
    }

    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // The banner goes into cadView on each resume only once the application reports
        // bannerLoadState "load_done_g", compared ignoring case.
        if(app.bannerLoadState.equalsIgnoreCase("load_done_g")){
            app.showBannerAd(cadView);
        }
        super.onResume();
    }

    /**
     * Retry always reloads the tehsil list, including after a failed village fetch. Each answer
     * replaces the tehsils held before it.
     */
    public void showConnectionError() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Yes retries through loadTehsils; No just closes the dialog and leaves the list as it
        // was.
        new AlertDialog.Builder(context)
                .setTitle("कनेक्टिविटी समस्या")
                .setMessage("सर्वर कनेक्टिविटी की समस्या लगती है। कृपया पुनः प्रयास करें !!!") // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        loadTehsils();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }



    /**
     * Shows the tehsils with one ad row inserted: at position 10 when there are at least ten
     * tehsils, otherwise right after the last tehsil.
     */
    public class TahsilAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;

        public TahsilAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // The extra item is the ad row; with an empty list the count is 1 and position 0 is
            // the ad.
            return tehsils.size() + 1;
        }


        @Override
        public int getItemViewType(int position) {
            // Example: 4 tehsils give rows at positions 0–3 and the ad at 4; 15 tehsils give the
            // ad at 10 and rows at 0–9 and 11–15.
            if (position == 10) {
                return 1;
            } else if (position == tehsils.size() && position < 10) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) { //ad item
                if(adState == 0) {
                    adState = 1;
                    AdViewHolder newHolder = (AdViewHolder) holder;
                    app.showRectAd(newHolder.adLayout);
                }
            } else {
                int pos = position;
                // Positions after the ad shift back by one, so position 11 with 15 tehsils reads
                // tehsils[10]; below 10 the ad is either at 10 or after every row, so no shift is
                // needed.
                if (position > 10) {
                    pos = position - 1;
                }

                CategoryViewHolder newHolder = (CategoryViewHolder) holder;
                final District tehsil = tehsils.get(pos);
                newHolder.nameText.setText(tehsil.getName());
                // Serial numbers come from the list index, so they run on without a gap around the
                // ad row.
                newHolder.serialNoText.setText((pos + 1) + ") ");
                newHolder.rowItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tehsil is serialised with the activity's Gson and stored before
                        // fetchVillage, which reads it back.
                        prefStore.putString("tahsil", gson.toJson(tehsil));
                        fetchVillage();
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType 1 comes only from getItemViewType's ad cases; its ll_ad_load layout
            // receives the rectangle ad.
            if (viewType == 1) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rect_ad_row, parent, false);
                return new AdViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_row_listitem, parent, false);
                return new CategoryViewHolder(view);
            }
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            TextView nameText, serialNoText;
            ConstraintLayout rowItem;

            public CategoryViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.txt_name);
                rowItem = view.findViewById(R.id.row_item);
                serialNoText = view.findViewById(R.id.sr_no);
            }
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {
            LinearLayout adLayout;

            AdViewHolder(View view) {
                super(view);
                adLayout = view.findViewById(R.id.ll_ad_load);
            }
        }
    }
}
