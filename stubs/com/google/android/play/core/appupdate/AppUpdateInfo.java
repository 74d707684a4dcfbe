// Stand-in for Play Core 1.x (not served here): only what the app calls.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int availability;

    AppUpdateInfo(int availability) {
        this.availability = availability;
    }

    public int updateAvailability() {
        return availability;
    }

    /**
     * Always true here; the real check depends on the update on offer.
     */
    public boolean isUpdateTypeAllowed(int type) {
        return true;
    }
}
