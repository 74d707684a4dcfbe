/*
 * Loan calculator screen: the user enters an amount, an annual interest rate in percent and a
 * term, and the search button fills three fields with the monthly payment, total interest and
 * total repaid. The small arithmetic helpers are composed in onClick into the standard
 * amortisation formula, with the term used as the number of monthly periods. The screen also loads
 * a banner ad and an interstitial, and leaving through back or the toolbar shows that interstitial
 * before finishing.
 */
package com.mobile.uk;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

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

public class LoanActivity extends AppCompatActivity {
	@BindView(R.id.print)
	ImageView print;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.textView7)
	TextView textView7;
	@BindView(R.id.edt_txt_loan)
	EditText edtTxtLoan;
	@BindView(R.id.edt_txt_int)
	EditText edtTxtInt;
	@BindView(R.id.edt_txt_term)
	EditText edtTxtTerm;
	@BindView(R.id.btn_search)
	Button btnSearch;
	@BindView(R.id.edt_txt_1)
	EditText edtTxt1;
	@BindView(R.id.edt_txt_2)
	EditText edtTxt2;
	@BindView(R.id.edt_txt_3)
	EditText edtTxt3;
	@BindView(R.id.cardView)
	CardView cardView;

	@BindView(R.id.ll)
	LinearLayout ll;
	@BindView(R.id.c_adView)
	LinearLayout cadView;
	@BindView(R.id.adView)
	LinearLayout adView;

	Context context;
	MyApplication app;
	InterstitialAdHelper adManager;
	/**
	 * Hides the soft keyboard using the toolbar's window token; any exception is caught and
	 * ignored so callers carry on.
	 */
	private void hideKeyboard() {
		try{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(toolbar.getWindowToken(), 0);
    	    }catch(Exception e){}
	
	}
	public float principal(float loan) {
		return loan;
	}
	public float monthlyRate(float annualRate) {
		// Percent per year to a fraction per month: 12 becomes 12 / 12 / 100 = 0.01.
		return annualRate / 12 / 100;
	}

	public float compoundFactor(float monthlyRate, float term) {
		// (1 + r)^n computed in double and narrowed to float; with r 0.01 and n 12 it is about
		// 1.126825.
		return (float) Math.pow(1 + monthlyRate, term);
	}

	public float numerator(float principal, float monthlyRate, float compoundFactor) {
		return principal * monthlyRate * compoundFactor;
	}

	public float minusOne(float compoundFactor) {
		return compoundFactor - 1;
	}

	public float multiply(float monthlyPayment, Float term) {
		return monthlyPayment * term;
	}

	public float subtract(float total, float principal) {
		return total-principal;
	}

	public float divide(float numerator, Float denominator) {
		return numerator / denominator;
	}

	/**
	 * Finishes at once when no interstitial is loaded; otherwise finishing waits for the ad to be
	 * dismissed or to fail to show.
	 */
	public void finishWithAd() {
		InterstitialAd ad = adManager.getInterstitialAd();
		if (ad != null) {
			ad.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdDismissedFullScreenContent() {
					finishActivity();
					selectServerActivity.showInterstitial = false;
				}

				@Override
				public void onAdShowedFullScreenContent() {
					// Releases the helper's ad once it is on screen.
					adManager.clearAd();
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					adManager.clearAd();
					finishActivity();
				}
			});
			ad.show(this);
		} else {
			finishActivity();
		}
	}
	public void finishActivity() {
		finish();
	}
	public void loadBannerAd(String adUnitID) {
		final AdView adView = new AdView(this);
		adView.setAdUnitId(adUnitID);

		// Determine the screen width to use for the ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// For example, 1080 px at density 2.625 gives 411 dp after truncation.
		int adWidth = (int) (widthPixels / density);

		// Get the adaptive ad size.
		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

		// Set the adaptive ad size on the ad view.
		adView.setAdSize(adSize);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClicked() {

			}

			@Override
			public void onAdFailedToLoad(LoadAdError adError) {
				super.onAdFailedToLoad(adError);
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
				// Only the loaded banner is kept in cadView; any earlier child is removed first.
				cadView.removeAllViews();
				cadView.addView(adView);
			}

			@Override
			public void onAdOpened() {

			}
		});
		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}
	@Override
	public void onBackPressed() {
		// The keyboard is hidden before the interstitial appears or the activity finishes.
		hideKeyboard();
		finishWithAd();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loan);
		// Binds fields and the btn_search click handler; must run after setContentView.
		ButterKnife.bind(this);
		context=this;
		app=(MyApplication)getApplication();
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideKeyboard();
				onBackPressed();
			}
		});
		adManager = new InterstitialAdHelper(context, getResources().getString(R.string.g_i_common));
		adManager.loadAd();
		loadBannerAd(getResources().getString(R.string.g_b_common));
	}

	@Override
	protected void onResume() {
		// Shows the application's shared banner only when its load state string equals
		// load_done_g, ignoring case.
		if (app.bannerLoadState.equalsIgnoreCase("load_done_g")) {
			app.showBannerAd(cadView);
		}
		super.onResume();
	}

	@OnClick(R.id.btn_search)
	public void onClick() {
		// Prefixing 0 turns empty input into 0, which fails the check and shows the prompt, and
		// turns .5 into 0.5. Text that is not a number makes parseDouble throw
		// NumberFormatException. Fields are checked in order and only the first failing one is
		// reported.
		if (Double.parseDouble("0"+edtTxtLoan.getText().toString()) <= 0) {
			MessageUtil.show(context, "Please enter Loan Amount");
		} else if (Double.parseDouble("0"+edtTxtInt.getText().toString()) <= 0) {
			MessageUtil.show(context, "Please enter Interest Rate");
		} else if (Double.parseDouble("0"+edtTxtTerm.getText().toString()) <= 0) {
			MessageUtil.show(context, "Please enter Loan Term");
		} else {

			// Values are parsed again as float; the checks above guarantee each is greater than
			// zero.
			float loan = Float.parseFloat("0"+edtTxtLoan.getText().toString());
			float annualRate = Float.parseFloat("0"+edtTxtInt.getText().toString());
			float principal = principal(loan);
			float monthlyRate = monthlyRate(annualRate);
			float term = Float.parseFloat("0"+edtTxtTerm.getText().toString());
			float compoundFactor = compoundFactor(monthlyRate, term);
			// Monthly payment = P * r * (1 + r)^n / ((1 + r)^n - 1)
			float monthlyPayment = divide(numerator(principal, monthlyRate, compoundFactor), minusOne(compoundFactor));
			// Worked example: loan 1000, rate 12 and term 12 give r 0.01 and a factor of about
			// 1.126825. The payment is 11.26825 / 0.126825 ≈ 88.85, the total ≈ 1066.19 and the
			// interest ≈ 66.19.
			float total;
			// total is assigned inside the call, as payment times term, before principal is
			// subtracted to give the interest.
			float totalInterest = subtract(total = multiply(monthlyPayment, term), principal);
			// Results are shown as plain float strings without rounding to two places.
			edtTxt1.setText(String.valueOf(monthlyPayment));
			edtTxt2.setText(String.valueOf(totalInterest));
			edtTxt3.setText(String.valueOf(total));
			hideKeyboard();
		}
	}
}
