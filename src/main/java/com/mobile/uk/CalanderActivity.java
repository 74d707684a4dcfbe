/*
 * Shows a twelve-page monthly calendar, one remotely loaded image per month, and wraps the screen
 * with banner and interstitial ads. onCreate inflates the layout, binds views, starts loading an
 * interstitial and a banner, then opens the pager on the current month's page. Two arrow buttons
 * step the pager one page at a time and are hidden at the first and last pages, both on clicks and
 * while the pager scrolls. Leaving through the back key or the toolbar's navigation icon goes
 * through showExitAd, which shows the interstitial if one is loaded and finishes the activity
 * afterwards.
 */
package com.mobile.uk;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.squareup.picasso.Picasso;

import java.util.Calendar;

public class CalanderActivity extends AppCompatActivity {
    /**
     * Indexed by zero-based month, so entry 0 is January's page. The pager, the month check in
     * onCreate and the arrow limits of 0 and 11 all assume exactly twelve entries.
     */
    String[] imageUrls = {
        "http://media.example/app/calander/hindi/01.png",
        "http://media.example/app/calander/hindi/02.png",
        "http://media.example/app/calander/hindi/03.png",
        "http://media.example/app/calander/hindi/04.png",
        "http://media.example/app/calander/hindi/05.png",
        "http://media.example/app/calander/hindi/06.png",
        "http://media.example/app/calander/hindi/07.png",
        "http://media.example/app/calander/hindi/08.png",
        "http://media.example/app/calander/hindi/09.png",
        "http://media.example/app/calander/hindi/10.png",
        "http://media.example/app/calander/hindi/11.png",
        "http://media.example/app/calander/hindi/12.png"
    };
    Context context;
    MyApplication app;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.c_adView)
    LinearLayout cadView;
    @BindView(R.id.adView)
    LinearLayout adView;
    private ImageButton leftNav, rightNav;
    ImagePagerAdapter pagerAdapter;
    ViewPager viewPager;
    /**
     * Created in onCreate with the shared interstitial unit id; showExitAd reads its loaded ad and
     * clears it once shown.
     */
    InterstitialAdHelper adManager;

    /**
     * With no loaded interstitial the activity finishes at once; otherwise the callback below
     * decides when it finishes.
     */
    public void showExitAd() {
        InterstitialAd interstitial = this.adManager.getInterstitialAd();
        if (interstitial != null) {
            interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Finishing happens in this dismiss callback (or the failure one below), after
                    // the ad has gone, not when show is called.
                    selectServerActivity.showInterstitial = false;
                    CalanderActivity.this.closeActivity();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Drops the helper's reference once the ad is on screen; the activity still
                    // finishes only on dismissal.
                    CalanderActivity.this.adManager.clearAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // If showing fails the user is not left on the screen: the ad is dropped and
                    // the activity finishes anyway.
                    CalanderActivity.this.adManager.clearAd();
                    CalanderActivity.this.closeActivity();
                }
            });
            interstitial.show(this);
            return;
        }
        closeActivity();
    }

    public void closeActivity() {
        finish();
    }

    /**
     * Builds a fresh AdView for the given unit and requests an ad; the view is added to the screen
     * only after an ad has loaded.
     */
    public void loadBannerAd(String unitId) {
        final AdView adView = new AdView(this);
        adView.setAdUnitId(unitId);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Adaptive banner width is the screen width in density-independent pixels: 1080 px at
        // density 2.625 gives 411.4, truncated to 411.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density)));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                super.onAdFailedToLoad(errorCode);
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
                // cadView is emptied first so it holds just this banner, even if a banner view was
                // already placed there, for example by showBannerAd in onResume.
                CalanderActivity.this.cadView.removeAllViews();
                CalanderActivity.this.cadView.addView(adView);
            }

            @Override
            public void onAdOpened() {
            }
        });
        adView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        showExitAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calander);
        // Must follow setContentView, because binding looks up the toolbar and ad containers in
        // the inflated layout.
        ButterKnife.bind(this);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Routes the navigation icon through onBackPressed so it gets the same exit ad as
                // the back key.
                CalanderActivity.this.onBackPressed();
            }
        });
        this.context = this;
        this.app = (MyApplication) getApplication();
        this.adManager = new InterstitialAdHelper(this.context, getResources().getString(R.string.g_i_common));
        // Loading starts here so an interstitial may be ready by the time the user leaves.
        this.adManager.loadAd();
        this.leftNav = findViewById(R.id.left_nav);
        this.rightNav = findViewById(R.id.right_nav);
        this.viewPager = findViewById(R.id.viewPager);
        this.pagerAdapter = new ImagePagerAdapter(this, this.imageUrls);
        this.viewPager.setAdapter(this.pagerAdapter);
        // MONTH is zero-based: January is 0 and December is 11, matching the image indexes.
        int mMonth = Calendar.getInstance().get(Calendar.MONTH);
        // No left arrow on January, no right arrow on December.
        if (mMonth == 0) {
            this.leftNav.setVisibility(View.GONE);
        }
        if (mMonth == 11) {
            this.rightNav.setVisibility(View.GONE);
        }
        // Opens on the current month; for example, mMonth 5 in June selects the sixth image.
        this.viewPager.setCurrentItem(mMonth);
        this.leftNav.setBackgroundResource(R.color.trans1);
        this.rightNav.setBackgroundResource(R.color.trans1);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll step. Page 0 hides only the left arrow and page 11 only the
                // right one, while any middle page shows both.
                if (position == 0) {
                    CalanderActivity.this.leftNav.setVisibility(View.GONE);
                } else if (position == 11) {
                    CalanderActivity.this.rightNav.setVisibility(View.GONE);
                } else {
                    CalanderActivity.this.leftNav.setVisibility(View.VISIBLE);
                    CalanderActivity.this.rightNav.setVisibility(View.VISIBLE);
                }
            }

            public void onPageSelected(int position) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        this.leftNav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Steps back one page. From page 1 the target is page 0, so the left arrow is
                // hidden; from page 0 nothing happens.
                int tab = CalanderActivity.this.viewPager.getCurrentItem();
                if (tab > 0) {
                    int previous = tab - 1;
                    if (previous == 0) {
                        CalanderActivity.this.leftNav.setVisibility(View.GONE);
                        CalanderActivity.this.viewPager.setCurrentItem(previous);
                        return;
                    }
                    CalanderActivity.this.leftNav.setVisibility(View.VISIBLE);
                    CalanderActivity.this.rightNav.setVisibility(View.VISIBLE);
                    CalanderActivity.this.viewPager.setCurrentItem(previous);
                }
            }
        });
        this.rightNav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int tab = CalanderActivity.this.viewPager.getCurrentItem();
                // Mirror of the left arrow: from page 10 the target is page 11 and the right arrow
                // is hidden, and on page 11 the click does nothing.
                if (tab < 11) {
                    int next = tab + 1;
                    if (next == 11) {
                        CalanderActivity.this.rightNav.setVisibility(View.GONE);
                        CalanderActivity.this.viewPager.setCurrentItem(next);
                        return;
                    }
                    CalanderActivity.this.leftNav.setVisibility(View.VISIBLE);
                    CalanderActivity.this.rightNav.setVisibility(View.VISIBLE);
                    CalanderActivity.this.viewPager.setCurrentItem(next);
                }
            }
        });
        loadBannerAd(getResources().getString(R.string.g_b_common));
    }

    @Override
    protected void onResume() {
        // Shows the application's shared banner in cadView only when its load state string equals
        // load_done_g, ignoring case.
        if (this.app.bannerLoadState.equalsIgnoreCase("load_done_g")) {
            this.app.showBannerAd(this.cadView);
        }
        super.onResume();
    }

    /**
     * Pager adapter that inflates one page per month and fills it with an image loaded by Picasso.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private Context context;
        private String[] images;
        private LayoutInflater inflater;
        /**
         * Holds only the most recently instantiated page's image view; each call to
         * instantiateItem overwrites it.
         */
        private TouchImageView pageImage;

        public ImagePagerAdapter(Context context, String[] pageImages) {
            this.context = context;
            this.images = pageImages;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return this.images.length;
        }

        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the inflated page itself, whose root is cast
            // to LinearLayout in the destroy method.
            return view == object;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = this.inflater.inflate(R.layout.row_calendar_item, container, false);
            this.pageImage = imageLayout.findViewById(R.id.myimage);
            // Reads the outer imageUrls array, the same array given to the constructor. Picasso
            // loads it asynchronously and shows the loading drawable until the image arrives.
            Picasso.get().load(CalanderActivity.this.imageUrls[position]).placeholder(R.drawable.loading).into(this.pageImage);
            container.addView(imageLayout);
            // The returned view is the key later given to isViewFromObject and destroyItem.
            return imageLayout;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            // If the row layout's root is ever changed from LinearLayout, this cast throws
            // ClassCastException when a page is destroyed.
            container.removeView((LinearLayout) object);
        }
    }
}
