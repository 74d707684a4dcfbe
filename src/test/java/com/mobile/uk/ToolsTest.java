/*
 * Robolectric tests for the area converter, the loan calculator, the month calendar and pinch zoom
 * on TouchImageView. Each test opens its screen through AppHost, drives widgets directly and reads
 * results from the activity's own fields. Two static flags are changed here:
 * selectServerActivity.showInterstitial and InterstitialAd.failToShow. The second is reset in a
 * finally block so that later tests see ads behave normally. Screens that load images start the
 * local servers and register Picasso's provider first.
 */
package com.mobile.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Jobs 12 to 14: area converter, loan calculator, calendar. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void areaConvertsOnTypingAndOnEitherUnitChange() throws Exception {
        AreaActivity area = (AreaActivity) AppHost.open(new Intent(RuntimeEnvironment.getApplication(), AreaActivity.class));
        // Conversion runs on every text change, so no button is needed, and 2 of the default units
        // gives 1.25.
        area.edtTxt1.setText("2");
        assertEquals("1.25", area.edtTxt2.getText().toString());

        // Target set to square feet, 2 source units give 54450, so one source unit is 27225 sq ft.
        // Then 54450 / 43560 = 1.25 fits a default target of one acre.
        area.radio14.performClick();
        assertEquals("Sq. Feet", area.textTo.getText().toString());
        assertEquals("54450.0", area.edtTxt2.getText().toString());
        // Source switched to acres: 2 × 43560 = 87120 square feet.
        area.radio2.performClick();
        assertEquals("Acres", area.textFrom.getText().toString());
        assertEquals("87120.0", area.edtTxt2.getText().toString());
        // With the target equal to the source, the value passes through unchanged as 2.0.
        area.radio12.performClick();
        assertEquals("2.0", area.edtTxt2.getText().toString());
    }

    @Test
    public void areaRefusesZeroClearsWithTheInputAndLeavesAfterTheAd() throws Exception {
        AreaActivity area = (AreaActivity) AppHost.open(new Intent(RuntimeEnvironment.getApplication(), AreaActivity.class));
        // Zero is refused: a toast appears and the result stays empty.
        area.edtTxt1.setText("0");
        assertEquals("Please enter value", ShadowToast.getTextOfLatestToast());
        assertEquals("", area.edtTxt2.getText().toString());
        area.edtTxt1.setText("3");
        // Clearing the input clears the output as well.
        area.edtTxt1.setText("");
        assertEquals("", area.edtTxt2.getText().toString());
        // a lone decimal point reads as zero on a unit change too
        area.edtTxt1.setText(".");
        // The result prints as 0.0 rather than being emptied.
        area.radio13.performClick();
        assertEquals("0.0", area.edtTxt2.getText().toString());

        // Set to ask for an interstitial on leaving. Back then finishes the screen, drops the ad
        // held by adManager and clears the flag.
        selectServerActivity.showInterstitial = true;
        area.onBackPressed();
        assertTrue(area.isFinishing());
        assertEquals(null, area.adManager.getInterstitialAd());
        assertEquals(false, selectServerActivity.showInterstitial);
    }

    @Test
    public void backClosesEachToolWhenItsAdFailsToShow() throws Exception {
        AppHost.startServers();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Makes showing the ad fail. It is reset in finally so that a failed assertion cannot leak
        // it into other tests.
        InterstitialAd.failToShow = true;
        try {
            // Each screen must still finish on back even when its ad cannot show.
            for (Class<?> tool : new Class[]{AreaActivity.class, LoanActivity.class, CalanderActivity.class}) {
                Activity screen = AppHost.open(new Intent(RuntimeEnvironment.getApplication(), tool));
                screen.onBackPressed();
                assertTrue(tool.getName(), screen.isFinishing());
            }
        } finally {
            InterstitialAd.failToShow = false;
        }
    }

    @Test
    public void loanGivesPaymentInterestAndTotal() throws Exception {
        LoanActivity loan = (LoanActivity) AppHost.open(new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class));
        // 1000 at 12% over 12 matches a monthly annuity: r = 0.01 gives 1000·0.01/(1−1.01^−12) ≈
        // 88.85. Then 12 × 88.85 ≈ 1066.19 in total, of which 66.19 is interest.
        loan.edtTxtLoan.setText("1000");
        loan.edtTxtInt.setText("12");
        loan.edtTxtTerm.setText("12");
        loan.btnSearch.performClick();
        assertEquals(88.85, Double.parseDouble(loan.edtTxt1.getText().toString()), 0.01);
        assertEquals(66.19, Double.parseDouble(loan.edtTxt2.getText().toString()), 0.01);
        assertEquals(1066.19, Double.parseDouble(loan.edtTxt3.getText().toString()), 0.01);
    }

    @Test
    public void loanRefusesEachEmptyOrZeroField() throws Exception {
        LoanActivity loan = (LoanActivity) AppHost.open(new Intent(RuntimeEnvironment.getApplication(), LoanActivity.class));
        // Each case leaves one field empty or zero and names the toast expected for it.
        String[][] cases = {{"", "12", "12", "Please enter Loan Amount"}, {"1000", "0", "12", "Please enter Interest Rate"},
                {"1000", "12", "", "Please enter Loan Term"}};
        for (String[] fields : cases) {
            loan.edtTxtLoan.setText(fields[0]);
            loan.edtTxtInt.setText(fields[1]);
            loan.edtTxtTerm.setText(fields[2]);
            // Calls onClick() directly instead of clicking btnSearch.
            loan.onClick();
            assertEquals(fields[3], ShadowToast.getTextOfLatestToast());
            // Refused input leaves the payment field empty.
            assertEquals("", loan.edtTxt1.getText().toString());
        }
        loan.onBackPressed();
        assertTrue(loan.isFinishing());
    }

    @Test
    public void calendarOpensOnThisMonthLoadsItsImageAndArrowsStopAtTheEnds() throws Exception {
        AppHost.startServers();
        Robolectric.setupContentProvider(PicassoProvider.class);
        CalanderActivity calendar = (CalanderActivity) AppHost.open(new Intent(RuntimeEnvironment.getApplication(), CalanderActivity.class));
        // Pages are indexed 0 to 11 by month, and the pager starts on the current month.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        assertEquals(month, calendar.viewPager.getCurrentItem());
        assertTrue(calendar.viewPager.getChildCount() > 0);
        // Polls until every created page shows a BitmapDrawable 240 pixels wide, the loaded image.
        AppHost.waitFor(() -> {
            for (int i = 0; i < calendar.viewPager.getChildCount(); i++) {
                Drawable image = ((ImageView) calendar.viewPager.getChildAt(i).findViewById(R.id.myimage)).getDrawable();
                if (!(image instanceof BitmapDrawable) || ((BitmapDrawable) image).getBitmap().getWidth() != 240) {
                    return false;
                }
            }
            return true;
        });

        View left = calendar.findViewById(R.id.left_nav);
        View right = calendar.findViewById(R.id.right_nav);
        // Twelve clicks are more than any distance to page 0, so the pager stops there and the
        // left arrow is hidden.
        for (int i = 0; i < 12; i++) {
            left.performClick();
        }
        assertEquals(0, calendar.viewPager.getCurrentItem());
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        // Twelve right clicks likewise end on page 11, with the right arrow hidden.
        for (int i = 0; i < 12; i++) {
            right.performClick();
        }
        assertEquals(11, calendar.viewPager.getCurrentItem());
        assertEquals(View.GONE, right.getVisibility());
    }

    @Test
    public void pinchZoomsThePageImage() {
        TouchImageView image = (TouchImageView) android.view.LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.row_calendar_item, null).findViewById(R.id.myimage);
        // The view is never attached to a window, so it is measured and laid out at 480 by 800 by
        // hand.
        image.setImageResource(R.drawable.loading);
        image.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 480, 800);
        // Horizontal scale of the image matrix before the gesture.
        float before = scale(image.getImageMatrix());
        long down = SystemClock.uptimeMillis();
        image.onTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 1, 200));
        // The second finger goes down with pointer index 1 shifted into the action bits.
        image.onTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 200));
        // The finger gap grows from 210 to 400 in steps of 10, about double the 200 at the second
        // touch. The zoom must then exceed 1.5 times the start.
        for (int spread = 210; spread <= 400; spread += 10) {
            image.onTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 2, spread));
        }
        assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
        assertTrue(scale(image.getImageMatrix()) > before * 1.5f);
    }

    /**
     * Reads only the horizontal scale factor from the 3×3 matrix values.
     */
    private static float scale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** A touch of one or two fingers, the second one spread pixels to the right of the first. */
    private static MotionEvent touch(long downTime, int action, int fingers, int spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits at x = 100 and finger 1 at 100 + spread, both at y = 300.
            coords[i].x = 100 + i * spread;
            coords[i].y = 300;
        }
        // Every event in a gesture shares downTime, and eventTime is now. The remaining arguments
        // are meta 0, buttons 0, precision 1 by 1, then device, edge flags, source and flags all
        // 0.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
