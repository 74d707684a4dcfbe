/*
 * Lists the villages passed in as a JSON string, one numbered row each, with a single ad row
 * placed among them. When a row is tapped, the village is saved to preferences, its fasli years
 * are fetched from the service, and SearchActivity opens. The district and tehsil headings come
 * from JSON held in preferences. The fetched years go into the static fasliYears list, which is
 * shared by all instances and outlives this activity. A progress dialog covers the request, and
 * every response, error and failure path dismisses it.
 */
package com.mobile.uk;

import android.app.ProgressDialog;
import android.content.Context;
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
import org.json.JSONException;
import org.json.JSONObject;

public class VillageActivity extends AppCompatActivity {

    /**
     * Each loadFasliYears call clears and refills this list. It always starts with one fixed
     * label, followed by the years that were fetched.
     */
    static ArrayList<String> fasliYears = new ArrayList<>();
    Context context;
    Gson gson;
    /**
     * Both preference entries are parsed into District objects; the tehsil is read through the
     * same class.
     */
    District district, tahsilInfo;
    String dataExtra;
    @BindView(R.id.category_list)
    RecyclerView categoryList;
    ArrayList<Village> villages = new ArrayList<>();
    Village selectedVillage;
    @BindView(R.id.jilha)
    TextView jilha;
    @BindView(R.id.tahsil)
    TextView tahsil;
    AppPreferences prefs;
    ProgressDialog progressDialog;
    MyApplication app;
    /**
     * Stays 0 until the ad row is first bound, then becomes 1, so the rectangle ad is requested
     * only once per activity instance.
     */
    int adLoaded = 0;
    boolean adShown = false;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.c_adView)
    LinearLayout cadView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village);
        context = this;
        ButterKnife.bind(this);
        adLoaded = 0;
        app = (MyApplication) getApplication();
        adShown = false;

        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                    }
                });

        prefs = new AppPreferences(context);
        gson = new Gson();
        district = gson.fromJson(prefs.getString("district"), District.class);
        tahsilInfo = gson.fromJson(prefs.getString("tahsil"), District.class);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करें ...");
        progressDialog.setCancelable(false);

        jilha.setText(district.getName());
        tahsil.setText(tahsilInfo.getName());
        categoryList.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        categoryList.setLayoutManager(mLayoutManager1);
        // The "data" extra must hold a JSON array of village objects in the shape populateVillages
        // reads.
        dataExtra = getIntent().getStringExtra("data");
        populateVillages(dataExtra);
    }

    @Override
    protected void onResume() {

        // The banner is attached only when the application's banner state equals "load_done_g",
        // ignoring case.
        if (app.bannerLoadState.equalsIgnoreCase("load_done_g"))
            app.showBannerAd(cadView);

        super.onResume();
    }

    /**
     * Parses each array element into a Village, reading its seven string keys in constructor
     * order, and appends the results to villages without clearing them first. Malformed JSON or a
     * missing key throws a JSONException, which is caught silently. In that case, villages keeps
     * the items added before the error and the adapter is never set.
     */
    public void populateVillages(String data) {
        try {
            JSONArray vills = new JSONArray(data);

            for (int i = 0; i < vills.length(); i++) {
                JSONObject inter = vills.getJSONObject(i);
                villages.add(new Village(inter.getString("vname"), inter.getString("village_code_census"), inter.getString("vname_eng"),
                        inter.getString("pname"), inter.getString("flg_chakbandi"), inter.getString("flg_survey"), inter.getString("pargana_code_new")));
            }
            categoryList.setAdapter(new CategoryAdapter(context));

        } catch (JSONException e) {

        }

    }

    @OnClick(R.id.print)
    public void onViewClicked() {
        context.startActivity(new Intent(context, SavedActivity.class).putExtra("show_ad", "true"));
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Requires selectedVillage to be set, which the row click listener does first.
     */
    public void loadFasliYears() {
        fasliYears.clear();
        // The fixed label is added before the request starts, so it stays at index 0 whatever the
        // server returns.
        fasliYears.add("वर्तमान फसली");

        ApiClient.ApiService api = ApiClient.getService();
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        // Sends act "fillfasliyear" with the selected village's code.
        Call<String> call = api.fetchFasliYears("fillfasliyear", selectedVillage.getVillageCode());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.body() != null) {
                        // The body must be a JSON array of objects, each with a "fasli_year"
                        // string.
                        JSONArray years = new JSONArray(response.body());
                        for (int i = 0; i < years.length(); i++) {
                            JSONObject year = years.getJSONObject(i);
                            fasliYears.add(year.getString("fasli_year"));
                        }

                        // Retrofit delivers Android callbacks on the main thread, so this Handler
                        // posts there. The dialog stays up for a further 2 seconds before it
                        // closes and SearchActivity opens.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                context.startActivity(new Intent(context, SearchActivity.class));
                                overridePendingTransition(R.anim.enter, R.anim.exit);
                            }
                        }, 2000);
                    } else {
                        // Reached only when the body is null (an error status): the wait ends as
                        // for a failed call.
                        Log.d("nullresp", "HTTP " + response.code());
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // If parsing fails partway, the years added before the error remain in
                    // fasliYears and no screen is opened.
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                t.printStackTrace();
            }
        });
    }

    /**
     * Shows villages.size() + 1 rows; the extra row holds the ad.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context context;

        public CategoryAdapter(Context context) {
            this.context = context;
        }

        // The ad row sits at position 10, or at the end when the list is shorter
        @Override
        public int getItemViewType(int position) {
            // For example, 25 villages give 26 rows with the ad at position 10. With 4 villages
            // there are 5 rows and the ad is at position 4. With no villages, the only row,
            // position 0, is the ad.
            if (position == 10) {
                return 1;
            } else if (position == villages.size() && position < 10) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            RecyclerView.ViewHolder viewHolder = null;

            // View type 1 gets the ad layout; every other type gets a village row.
            if (i == 1) {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.rect_ad_row, viewGroup, false);
                viewHolder = new AdViewHolder(view);
            } else {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.category_row_listitem, viewGroup, false);
                viewHolder = new CategoryViewHolder(view);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


            if (getItemViewType(position) == 1) {
                // Only the first binding of an ad row fills its container. If an ad row is bound
                // again, it is left as it is.
                if (adLoaded == 0) {
                    adLoaded = 1;
                    AdViewHolder adViewHolder = (AdViewHolder) holder;
                    app.showRectAd(adViewHolder.adContainer);
                }
            } else {
                // For example, position 11 reads villages.get(10) and shows serial "11) ", so the
                // numbering skips the ad row. Positions below 10 map straight across.
                int pos = position;
                // rows after the ad are shifted by one
                if (pos > 10) {
                    pos = pos - 1;
                }
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                final Village village = villages.get(pos);
                categoryViewHolder.nameView.setText(village.getVillageName());
                categoryViewHolder.serialView.setText((pos + 1) + ") ");

                categoryViewHolder.rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The choice is saved to preferences before the fetch starts, so it is
                        // stored even if the request fails.
                        selectedVillage = village;
                        prefs.putString("village", gson.toJson(selectedVillage));
                        loadFasliYears();
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return villages.size() + 1;
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {


            TextView nameView, serialView;
            ConstraintLayout rowView;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.txt_name);
                rowView = itemView.findViewById(R.id.row_item);
                serialView = itemView.findViewById(R.id.sr_no);
            }
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {

            LinearLayout adContainer;

            AdViewHolder(View view) {
                super(view);
                adContainer = itemView.findViewById(R.id.ll_ad_load);
            }
        }


    }
}
