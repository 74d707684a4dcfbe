/*
 * Lists the user's saved records from SavedDatabase in a RecyclerView and lets each row open,
 * share or delete a PDF kept under the app's files directory under the record's name. onCreate
 * loads the records into savedItems, which the inner SavedAdapter reads directly. The adapter
 * shrinks that list when a row is deleted or its PDF is missing, and updates the database in the
 * same step. The adapter also inserts one rectangle-ad row among the items, so its positions are
 * shifted against list indices. A separate adaptive banner fills the cadView container.
 */
package com.mobile.uk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class SavedActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through SavedActivity_ViewBinding, so these fields
     * are null before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.c_adView)
    LinearLayout cadView;


    /**
     * Replaced in onCreate by the database result. The adapter both indexes it and removes from
     * it, so it is the one list shared by the UI and by deletions.
     */
    ArrayList<SavedRecord> savedItems = new ArrayList<>();
    SavedDatabase db;

    Context context;
    MyApplication app;
    /**
     * Stays 0 until the first ad row is bound, then becomes 1, so app.showRectAd runs once per
     * activity instance even when the ad row is rebound. onCreate resets it.
     */
    int adLoadState = 0;

    boolean adRequested = false;
    /**
     * Builds a new AdView for the given ad unit and sizes it as an anchored adaptive banner
     * matching the screen width. It is attached to cadView only once the ad has loaded, so the
     * container keeps whatever it held if loading fails.
     */
    public void loadBannerAd(String banner){

        final com.google.android.gms.ads.AdView  adView = new com.google.android.gms.ads.AdView(SavedActivity.this);
        adView.setAdUnitId(banner);


        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density;
        // Adaptive banner sizes take a width in dp, so pixels are divided by density. For example,
        // 1080 px at density 3.0 gives 360 dp, which is cast to int below.
        float widthPixels = outMetrics.widthPixels / density;

        com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, ((int)(widthPixels)));

        adView.setAdSize(adSize);
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .build();
        adView.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {
                // There is no retry or fallback: a failed load leaves cadView unchanged.
                super.onAdFailedToLoad(error);

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                // put the loaded banner into the container
                cadView.removeAllViews();
                cadView.addView(adView);
            }

            @Override
            public void onAdOpened() {
            }
        });
        // Loading is asynchronous, and the listener above decides what happens with the result.
        adView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the slide animations replace the default exit transition. The
        // toolbar's navigation click below does the same through finish.
        overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
            }
        });

        context = this;
        // Built before the adapter so the click handlers can delete rows. getAllSaved supplies the
        // list the adapter will index.
        db = new SavedDatabase(this);
        savedItems = db.getAllSaved();
        adLoadState = 0;
        adRequested = false;

        app = (MyApplication) getApplication();

        // Installs an empty VM policy, replacing any VM checks set earlier for this process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // With no records the adapter is never attached. Instead a centered red toast is shown and
        // the activity finishes.
        if(savedItems.size() > 0){
            recyclerList.setHasFixedSize(true);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerList.setLayoutManager(layoutManager);

            SavedAdapter savedAdapter = new SavedAdapter(context);
            recyclerList.setAdapter(savedAdapter);

        }else{
            Toast toast = Toast.makeText(getApplicationContext(),Html.fromHtml("<font color='#FF0000' ><b>कोई संग्रहीत डेटा नहीं है</b></font>"),Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
            // finish does not return early, so the banner request below still runs on this path.
            finish();
        }

        loadBannerAd(getResources().getString(R.string.g_b_saved));

    }
    @Override
    protected void onResume() {
        // Reuses a banner the application object has already loaded, when its state string reads
        // "load_done_g" in any letter case. The banner is placed in cadView on each resume.
        if(app.bannerLoadState.equalsIgnoreCase("load_done_g")){
            app.showBannerAd(cadView);
        }
        super.onResume();
    }

    /**
     * Declared as an inner class so it can read savedItems, db, adLoadState and app from the
     * activity directly.
     */
    public class SavedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;

        public SavedAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 is the ad row from getItemViewType; every other type gets a normal record
            // row.
            if(viewType == 1){
                View view  = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.rect_ad_row, parent, false);
                return new AdViewHolder(view);
            }else {

                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_item, parent, false);
                return new ItemViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {

            if(getItemViewType(position) == 1) {
                // Only the first bind of an ad row fills it. Later binds of a recycled or rebound
                // ad row leave the holder as it is.
                if(adLoadState == 0) {
                    adLoadState = 1;
                    AdViewHolder adViewHolder = (AdViewHolder) holder;
                    app.showRectAd(adViewHolder.adContainer);
                }
            }else {

                // skip the ad row at position 10
                if(position > 10)
                    position--;

                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Positions after the ad row are one past their list index, so with the ad at
                // position 10, position 11 reads savedItems[10]. Positions 0 to 9 map directly.
                SavedRecord record = savedItems.get(position);
                // A name containing "::" shows only the text before the first "::", so "Plot::42"
                // displays as "Plot". The full name is still used for the PDF file name.
                if(record.getName().contains("::")){
                    String[] nameParts = record.getName().split("::");
                    itemViewHolder.nameText.setText(nameParts[0]);
                }else {
                    itemViewHolder.nameText.setText(record.getName());
                }
                itemViewHolder.distText.setText(record.getDistrict());
                itemViewHolder.tahText.setText(record.getTehsil());
                itemViewHolder.villageText.setText(record.getVillage());

                // Captured as the list index, after the ad shift, for the deletion handlers below.
                // notifyDataSetChanged rebinds every row, so each row gets a fresh index after a
                // removal.
                final int itemPosition = position;

                // Tapping the card opens the record's PDF in an external viewer, using the same
                // logic as the view button below.
                itemViewHolder.cardContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //to remove File uri exception
                        if(android.os.Build.VERSION.SDK_INT>=24){
                            try{
                                // Looked up by reflection and invoked as a static method with a
                                // null receiver. Any failure, such as the method being absent, is
                                // printed and the click continues.
                                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                                m.invoke(null);
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }

                        // The PDF is expected at filesDir/<full record name>.pdf, so a record
                        // whose file was removed is detected here.
                        File f = new File(getApplicationContext().getFilesDir().getPath() + "/", record.getName() + ".pdf");

                        if(f.exists()) {
                            // The authority string must match a FileProvider declared for the app,
                            // or getUriForFile throws.
                            Uri furi = FileProvider.getUriForFile(context, "com.mobile.uk.provider", f);
                            Intent intent1 = new Intent(Intent.ACTION_VIEW);
                            intent1.setDataAndType(furi, "application/pdf");
                            // Grants the receiving viewer read permission for this content URI.
                            // NO_HISTORY keeps the viewer out of the back stack once the user
                            // leaves it.
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                startActivity(intent1);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                MessageUtil.show(view.getContext(), "No app found to open PDF files.");
                            }
                        }else{
                            // A missing file also removes the record from the database and from
                            // the list, so the row disappears after the message.
                            MessageUtil.show(view.getContext(),"File Not Found.\n Please save file Again!!!");
                            String query = "delete from saved where id="+record.getRecordId()+";";
                            db.runSql(query);
                            savedItems.remove(itemPosition);
                            notifyDataSetChanged();
                        }
                    }
                });

                // Uses the same open-or-remove logic as the card click above.
                itemViewHolder.viewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //to remove File uri exception
                        if(android.os.Build.VERSION.SDK_INT>=24){
                            try{
                                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                                m.invoke(null);
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }

                        File f = new File(getApplicationContext().getFilesDir().getPath() + "/", record.getName() + ".pdf");

                        if(f.exists()) {
                            Uri furi = FileProvider.getUriForFile(context, "com.mobile.uk.provider", f);
                            Intent intent1 = new Intent(Intent.ACTION_VIEW);
                            intent1.setDataAndType(furi, "application/pdf");
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                startActivity(intent1);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                MessageUtil.show(view.getContext(), "No app found to open PDF files.");
                            }
                        }else{
                            MessageUtil.show(view.getContext(),"File Not Found.\n Please save file Again!!!");
                            String query = "delete from saved where id="+record.getRecordId()+";";
                            db.runSql(query);
                            savedItems.remove(itemPosition);
                            notifyDataSetChanged();
                        }
                    }
                });

                // Sends the PDF through a system chooser. Unlike the view handlers, it shows the
                // missing-file message with the application context.
                itemViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //to remove File uri exception
                        if(android.os.Build.VERSION.SDK_INT>=24){
                            try{
                                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                                m.invoke(null);
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                        File f = new File(getApplicationContext().getFilesDir().getPath() + "/", record.getName() + ".pdf");
                        Uri uri;

                        if(f.exists()) {
                            try{
                                // From API 24 the content URI comes from the provider named after
                                // the package; older versions pass a plain file URI.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    uri =  FileProvider.getUriForFile(context, getPackageName() + ".provider", f);
                                } else {
                                    uri = Uri.fromFile(f);
                                }
                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                share.setType("application/pdf");
                                share.putExtra(Intent.EXTRA_STREAM, uri);
                                startActivity(Intent.createChooser(share, "Share"));
                            }catch (ActivityNotFoundException e){
                                e.printStackTrace();
                            }
                        }else{
                            MessageUtil.show(getApplicationContext(),"File Not Found.\n Please save file Again!!!");
                            String query = "delete from saved where id="+record.getRecordId()+";";
                            db.runSql(query);
                            savedItems.remove(itemPosition);
                            notifyDataSetChanged();
                        }
                    }
                });

                // Removes the record from the database and from the list without touching the PDF
                // file on disk.
                itemViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String query = "delete from saved where id="+record.getRecordId()+";";
                        db.runSql(query);
                        savedItems.remove(itemPosition);
                        notifyDataSetChanged();
                    }
                });
            }
        }

        /**
         * Returns 1 for the single ad slot: at position 10 when there are at least 10 items,
         * otherwise at the end of the list. With 3 items, getItemCount is 4 and position 3 equals
         * the size, so it is the ad. With 15 items, position 10 is the ad and positions 11 to 15
         * show items 10 to 14.
         */
        @Override
        public int getItemViewType(int position) {
            if(position == 10) //for 11th
                return 1;

            if(position == savedItems.size() && position < 10) //for last ad load before 11th
                return 1;

            return 0;
        }

        @Override
        public int getItemCount() {
            // Adds one slot for the ad row, whichever of the two positions it takes.
            return savedItems.size()+1;
        }

        /**
         * Holds the row's text fields and its three button containers, each looked up once per
         * inflated row_item view.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout cardContainer ;
            TextView nameText,distText,tahText,villageText;
            LinearLayout viewButton,shareButton,deleteButton;

            public ItemViewHolder(View itemView) {
                super(itemView);

                cardContainer = itemView.findViewById(R.id.ll);
                nameText = itemView.findViewById(R.id.txt_name);
                distText = itemView.findViewById(R.id.txt_dist);
                tahText = itemView.findViewById(R.id.txt_tah);
                villageText = itemView.findViewById(R.id.txt_village);
                viewButton = itemView.findViewById(R.id.ll_view);
                shareButton = itemView.findViewById(R.id.ll_share);
                deleteButton = itemView.findViewById(R.id.ll_delete);
            }
        }

        /**
         * Wraps the rect_ad_row layout; adContainer is where app.showRectAd places the ad.
         */
        public class AdViewHolder extends RecyclerView.ViewHolder {
            LinearLayout adContainer;
            AdViewHolder(View itemView) {
                super(itemView);
                adContainer = itemView.findViewById(R.id.ll_ad_load);
            }
        }
    }
}
