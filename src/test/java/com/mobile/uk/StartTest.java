/*
 * Launches the app through AppHost and checks that it lands on selectServerActivity, with the
 * ll_select group shown and one given tile label among the visible texts.
 */
package com.mobile.uk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesHomeWithItsTiles() throws Exception {
        Activity home = AppHost.launch();

        assertTrue(home instanceof selectServerActivity);
        assertTrue(home.findViewById(R.id.ll_select).isShown());
        assertTrue(AppHost.visibleTexts(home.getWindow().getDecorView()).contains("क्षेत्रफल परिवर्तक"));
    }
}
