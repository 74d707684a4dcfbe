package com.mobile.uk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ImageHost;
import stubserver.LandRecordServer;

/**
 * Does the host's part for the tests and the start: the stand-in servers on this machine, the
 * launcher from the manifest, and starting each activity that the app asks for, as Android would.
 */
final class AppHost {
    /**
     * Paths are relative to the working directory, so tests run from the project root.
     */
    static final File DATA = new File("stubs/stubserver/land-records.json");
    static LandRecordServer landRecords;

    static {
        // Android's VM name: Retrofit then hands its callbacks to the main thread, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
    }

    private AppHost() {
    }

    /** Starts the land-record and image stand-ins once and points the app at them. */
    static synchronized void startServers() throws Exception {
        if (landRecords == null) {
            // Port 0 lets the system pick a free port; baseUrl carries the chosen port.
            landRecords = LandRecordServer.start(DATA, 0);
            // This has to be set before any screen that calls the server is opened.
            System.setProperty("bhulekh.url", landRecords.baseUrl());
            try {
                // Images use the fixed port 80, so a second start in this JVM throws the
                // BindException caught below.
                ImageHost.start(new File("stubs/stubserver/calander"), 80);
            } catch (java.net.BindException alreadyServing) {
                // another test sandbox of this JVM serves the images already
            }
        }
    }

    /** Opens the launcher activity of the manifest, waits out the splash and opens what it starts. */
    static Activity launch() throws Exception {
        startServers();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launcher);
        // This is looper time, not wall time: 800 ms lets the splash start its next screen.
        idleFor(800);
        return next();
    }

    static Activity open(Intent intent) throws Exception {
        // ButterKnife turns clicks back on from the main looper, whose queue Robolectric drops
        // after each test: turn them on, as a new process would have them.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // The intent must name its component; without one, getComponent is null.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, as a launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the activity the app started last, as Android would. */
    static Activity next() throws Exception {
        // Taking the intent off the queue means each started activity is opened once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return open(intent);
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until done holds, for network answers that arrive on other threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 15 s of wall time; the looper runs 10 ms a turn, so posted callbacks run while the
        // answer is awaited.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idleFor(10);
            // The short sleep gives network threads time between idles.
            Thread.sleep(5);
        }
    }

    /** The row view at a list position, after laying the list out tall enough to hold it. */
    static View row(RecyclerView list, int position) {
        // 4000 px is tall enough for every row, e.g. the 14 district rows; a position that does
        // not fit gives null and a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts a person sees on the screen, one a line. */
    static String visibleTexts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts give no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
