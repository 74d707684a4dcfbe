/*
 * Shows the result list for the search chosen earlier, using SearchActivity's static searchType (1
 * to 6) to pick which of SearchActivity's static record lists to read. onCreate restores the
 * district, tahsil and village saved as JSON in preferences, sets a heading for the search type
 * and attaches CategoryAdapter, which places one ad row among the records. Tapping a record builds
 * a query string from that record's khata number, the three stored locations and SearchActivity's
 * fasli values, and opens WebActivity with it. The print icon opens SavedActivity, and a banner ad
 * is placed on a resume once the application reports it loaded.
 */
package com.mobile.uk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.google.gson.Gson;

public class SelectActivity extends AppCompatActivity {

	Context context;
	Gson gson;
	/**
	 * Restored from preferences in onCreate; district and tahsil are both read as District
	 * objects, and their names and codes go into every row's link.
	 */
	District district, tahsil;
	Village village;
	/**
	 * Becomes 1 the first time the ad row is bound, so showRectAd runs at most once for this
	 * activity instance.
	 */
	int adState = 0;
	MyApplication application;
	@BindView(R.id.print) ImageView print;
	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.category_list) RecyclerView categoryList;
	/**
	 * Container that onResume hands to the application's banner ad.
	 */
	@BindView(R.id.c_adView) LinearLayout cadView;
	boolean adRequested=false;
	AppPreferences prefs;

	@BindView(R.id.textView) TextView textView;


	/**
	 * An exception thrown while building the adapter is printed and swallowed, leaving the list
	 * without an adapter instead of closing the screen.
	 */
	public void setupAdapter(){
		try{
			categoryList.setAdapter(new CategoryAdapter(context));
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Uses the same slide animation as the toolbar's navigation button, so both ways out look
		// alike.
		overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select);
		context = this;
		ButterKnife.bind(this);
		// The navigation arrow closes this screen directly with the back animation.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
			}
		});
		adState = 0;
		application = (MyApplication) getApplication();
		adRequested = false;
		prefs = new AppPreferences(context);
		gson = new Gson();
		// Each location was stored as a JSON string and Gson rebuilds it here; the row click
		// handlers call methods on these objects, so the keys are expected to hold saved values
		// before this screen opens.
		district = gson.fromJson(prefs.getString("district"), District.class);
		tahsil = gson.fromJson(prefs.getString("tahsil"), District.class);
		village = gson.fromJson(prefs.getString("village"), Village.class);
		// Tells RecyclerView that changes to its items do not change its own size.
		categoryList.setHasFixedSize(true);
		categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		// The heading depends on the search type; types 2, 3, 5 and 6 share one text, and any
		// other value keeps the layout's default text.
		switch (SearchActivity.searchType) {
			case 1:
				textView.setText("\u0916\u0938\u0930\u093e/\u0917\u093e\u091f\u093e \u0938\u0902\u0916\u094d\u092f\u093e \u091a\u0941\u0928\u0947");
				break;
			case 2:
				textView.setText("\u0928\u093e\u092e \u091a\u0941\u0928\u0947");
				break;
			case 3:
				textView.setText("\u0928\u093e\u092e \u091a\u0941\u0928\u0947");
				break;
			case 4:
				textView.setText("\u0916\u093e\u0924\u093e \u0938\u0902\u0916\u094d\u092f\u093e \u091a\u0941\u0928\u0947");
				break;
			case 5:
				textView.setText("\u0928\u093e\u092e \u091a\u0941\u0928\u0947");
				break;
			case 6:
				textView.setText("\u0928\u093e\u092e \u091a\u0941\u0928\u0947");
				break;
			default:
				break;
		}
		// The adapter is attached last, after the locations and heading are ready.
		setupAdapter();
	}

	@Override
	protected void onResume() {
		// The banner is placed only when the application's load state equals "load_done_g",
		// ignoring case; otherwise this resume shows nothing new.
		if (application.bannerLoadState.equalsIgnoreCase("load_done_g")) {
			application.showBannerAd(cadView);
		}
		super.onResume();
	}

	@OnClick(R.id.print)
	public void onViewClicked() {
		// The "show_ad" extra is sent as the string "true", not as a boolean.
		context.startActivity(new Intent(context, SavedActivity.class).putExtra("show_ad", "true"));
		overridePendingTransition(R.anim.enter, R.anim.exit);
	}

	/**
	 * Holds no data of its own: every count, type and bind re-reads the static SearchActivity list
	 * picked by searchType, so rows follow whatever that list holds at the moment of the call.
	 */
	public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		Context context;

		public CategoryAdapter(Context context) {
			this.context = context;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			// View type 1, returned by getItemViewType for the ad position, gets the ad layout;
			// any other type gets a record row.
			if(i==1){
				View rectAdRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rect_ad_row, viewGroup, false);
				return new AdViewHolder(rectAdRow);
			}else {
				View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_row_listitem, viewGroup, false);
				return new CategoryViewHolder(view);
			}
		}

		@Override
		public int getItemCount() {
			// Size stays 0 for an unknown search type, which leaves one row, the ad.
			int size=0;
			switch (SearchActivity.searchType) {
				case 1:
					size= SearchActivity.khataList.size();
					break;
				case 2:
					size= SearchActivity.ownerList.size();
					break;
				case 3:
					size= SearchActivity.nameList.size();
					break;
				case 4:
					size= SearchActivity.mutationList.size();
					break;
				case 5:
					size= SearchActivity.saleList.size();
					break;
				case 6:
					size= SearchActivity.purchaseList.size();
					break;
				default:
					break;
			}
			// One extra row for the ad. Example: 15 records give 16 rows; 4 records give 5.
			return size+1;
		}

		// The ad row sits at position 10, or at the end of a shorter list.
		@Override
		public int getItemViewType(int position) {
			int totalSize = 0;
			switch (SearchActivity.searchType) {
				case 1:
					totalSize = SearchActivity.khataList.size();
					break;
				case 2:
					totalSize = SearchActivity.ownerList.size();
					break;
				case 3:
					totalSize = SearchActivity.nameList.size();
					break;
				case 4:
					totalSize = SearchActivity.mutationList.size();
					break;
				case 5:
					totalSize = SearchActivity.saleList.size();
					break;
				case 6:
					totalSize = SearchActivity.purchaseList.size();
					break;
				default:
					break;
			}
			// Example: with 4 records, position 4 equals totalSize and is the ad. With 15 records
			// only position 10 is the ad and position 15 is a record. With exactly 10 records both
			// tests point at position 10, the last row.
			if(position != 10){
				if((position == totalSize) && totalSize < 10) {
					return 1;
				}else {
					return 0;
				}
			}else{
				return 1;
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
			// The type is recomputed from the position; it matches the holder's type because both
			// come from getItemViewType.
			if(getItemViewType(p) == 1){
				// Only the first bind of the ad row loads the rectangle ad; a later bind of that
				// row after scrolling leaves the holder untouched.
				if (adState==0) {
					adState = 1;
					AdViewHolder viewHolder = (AdViewHolder) holder;
					application.showRectAd(viewHolder.adContainer);
				}
			}else {
				// Rows after the ad row are shifted by one.
				int position;
				// Example with 15 records: p 9 shows item 9, p 10 is the ad, p 11 shows item 10
				// and p 15 shows item 14. When there are 10 records or fewer, the ad is last and p
				// is always the item index.
				if(p <= 10) {
					position = p;
				}else{
					position = p - 1;
				}
				CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
				switch (SearchActivity.searchType) {
					case 1: {
						// Khata rows show plot number and khata number. The serial is the 1-based
						// item index, so numbering runs on without a gap across the ad row.
						final KhataRecord item = SearchActivity.khataList.get(position);
						viewHolder.nameText.setText(item.getPlotNumber() + " : " + item.getKhataNumber());
						viewHolder.serialText.setText((position + 1) + ") ");
						viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The link is a query string of key=value pairs joined by "&",
								// with each value inserted as it is; pargana_name is wrapped in
								// parentheses after a leading space. WebActivity receives it under
								// the "link" extra.
								String link = "khata_number=" + item.getKhataNumber()
										+ "&district_name=" + district.getName()
										+ "&district_code=" + district.getCode()
										+ "&tehsil_name=" + tahsil.getName()
										+ "&tehsil_code=" + tahsil.getCode()
										+ "&village_name=" + village.getVillageName()
										+ "&village_code=" + village.getVillageCode()
										+ "&pargana_name= (" + village.getParganaName() + ")"
										+ "&pargana_code="+village.getParganaCode()
										+ "&fasli_code=" + SearchActivity.fasliCode
										+ "&fasli_name=" + SearchActivity.fasliName;
								context.startActivity(new Intent(context, WebActivity.class).putExtra("link", link));
								overridePendingTransition(R.anim.enter, R.anim.exit);
							}
						});
						break;
					}
					case 2: {
						// Owner rows show name and details; the link is built as in case 1 from
						// this record's khata number.
						final NameFatherRecord item = SearchActivity.ownerList.get(position);
						viewHolder.nameText.setText(item.getName() + " : " + item.getDetails());
						viewHolder.serialText.setText((position + 1) + ") ");
						viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String link = "khata_number=" + item.getKhataNumber()
										+ "&district_name=" + district.getName()
										+ "&district_code=" + district.getCode()
										+ "&tehsil_name=" + tahsil.getName()
										+ "&tehsil_code=" + tahsil.getCode()
										+ "&village_name=" + village.getVillageName()
										+ "&village_code=" + village.getVillageCode()
										+ "&pargana_name= (" + village.getParganaName() + ")"
										+ "&pargana_code="+village.getParganaCode()
										+ "&fasli_code=" + SearchActivity.fasliCode
										+ "&fasli_name=" + SearchActivity.fasliName;
								context.startActivity(new Intent(context, WebActivity.class).putExtra("link", link));
								overridePendingTransition(R.anim.enter, R.anim.exit);
							}
						});
						break;
					}
					case 3: {
						// Name search rows work like owner rows but read nameList.
						final NameSearchRecord item = SearchActivity.nameList.get(position);
						viewHolder.nameText.setText(item.getName() + " : " + item.getDetails());
						viewHolder.serialText.setText((position + 1) + ") ");
						viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String link = "khata_number=" + item.getKhataNumber()
										+ "&district_name=" + district.getName()
										+ "&district_code=" + district.getCode()
										+ "&tehsil_name=" + tahsil.getName()
										+ "&tehsil_code=" + tahsil.getCode()
										+ "&village_name=" + village.getVillageName()
										+ "&village_code=" + village.getVillageCode()
										+ "&pargana_name= (" + village.getParganaName() + ")"
										+ "&pargana_code="+village.getParganaCode()
										+ "&fasli_code=" + SearchActivity.fasliCode
										+ "&fasli_name=" + SearchActivity.fasliName;
								context.startActivity(new Intent(context, WebActivity.class).putExtra("link", link));
								overridePendingTransition(R.anim.enter, R.anim.exit);
							}
						});
						break;
					}
					case 4: {
						final MutationRecord item = SearchActivity.mutationList.get(position);
						// Mutation rows show only the khata number.
						viewHolder.nameText.setText(item.getKhataNumber());
						viewHolder.serialText.setText((position + 1) + ") ");
						viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String link = "khata_number=" + item.getKhataNumber()
										+ "&district_name=" + district.getName()
										+ "&district_code=" + district.getCode()
										+ "&tehsil_name=" + tahsil.getName()
										+ "&tehsil_code=" + tahsil.getCode()
										+ "&village_name=" + village.getVillageName()
										+ "&village_code=" + village.getVillageCode()
										+ "&pargana_name= (" + village.getParganaName() + ")"
										+ "&pargana_code="+village.getParganaCode()
										+ "&fasli_code=" + SearchActivity.fasliCode
										+ "&fasli_name=" + SearchActivity.fasliName;
								context.startActivity(new Intent(context, WebActivity.class).putExtra("link", link));
								overridePendingTransition(R.anim.enter, R.anim.exit);
							}
						});
						break;
					}
					case 5: {
						final SaleRecord item = SearchActivity.saleList.get(position);
						// Sale rows show khata number, name and details, in that order.
						viewHolder.nameText.setText(item.getKhataNumber() + " : " + item.getName() + " : " + item.getDetails());
						viewHolder.serialText.setText((position + 1) + ") ");
						viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String link = "khata_number=" + item.getKhataNumber()
										+ "&district_name=" + district.getName()
										+ "&district_code=" + district.getCode()
										+ "&tehsil_name=" + tahsil.getName()
										+ "&tehsil_code=" + tahsil.getCode()
										+ "&village_name=" + village.getVillageName()
										+ "&village_code=" + village.getVillageCode()
										+ "&pargana_name= (" + village.getParganaName() + ")"
										+ "&pargana_code="+village.getParganaCode()
										+ "&fasli_code=" + SearchActivity.fasliCode
										+ "&fasli_name=" + SearchActivity.fasliName;
								context.startActivity(new Intent(context, WebActivity.class).putExtra("link", link));
								overridePendingTransition(R.anim.enter, R.anim.exit);
							}
						});
						break;
					}
					case 6: {
						final PurchaseRecord item = SearchActivity.purchaseList.get(position);
						// Purchase rows mirror sale rows but read purchaseList.
						viewHolder.nameText.setText(item.getKhataNumber() + " : " + item.getName() + " : " + item.getDetails());
						viewHolder.serialText.setText((position + 1) + ") ");
						viewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								String link = "khata_number=" + item.getKhataNumber()
										+ "&district_name=" + district.getName()
										+ "&district_code=" + district.getCode()
										+ "&tehsil_name=" + tahsil.getName()
										+ "&tehsil_code=" + tahsil.getCode()
										+ "&village_name=" + village.getVillageName()
										+ "&village_code=" + village.getVillageCode()
										+ "&pargana_name= (" + village.getParganaName() + ")"
										+ "&pargana_code="+village.getParganaCode()
										+ "&fasli_code=" + SearchActivity.fasliCode
										+ "&fasli_name=" + SearchActivity.fasliName;
								context.startActivity(new Intent(context, WebActivity.class).putExtra("link", link));
								overridePendingTransition(R.anim.enter, R.anim.exit);
							}
						});
						break;
					}
					default:
						// Not reached while binding: with an unknown type the list holds only the
						// ad row.
						break;
				}
			}
		}

		/**
		 * Holds the name text, the serial text and the clickable row container from
		 * category_row_listitem.
		 */
		public class CategoryViewHolder extends RecyclerView.ViewHolder {

			TextView nameText, serialText;
			ConstraintLayout rowLayout;

			public CategoryViewHolder(View itemView) {
				super(itemView);
				nameText = itemView.findViewById(R.id.txt_name);
				rowLayout = itemView.findViewById(R.id.row_item);
				serialText = itemView.findViewById(R.id.sr_no);
			}
		}

		/**
		 * Holds the container in rect_ad_row into which the application draws the rectangle ad.
		 */
		public class AdViewHolder extends RecyclerView.ViewHolder {
			LinearLayout adContainer;
			AdViewHolder(View adView) {
				super(adView);
				adContainer = adView.findViewById(R.id.ll_ad_load);
			}
		}
	}
}
