// Stand-in for Play Core 1.x (not served here): only what the app calls.
// Answers "no update available" unless a test sets updateAvailability; starting the flow only
// records its request code, nothing is started.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class AppUpdateManager {
    public static int updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    public static int lastFlowRequestCode = -1;

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Task<>(new AppUpdateInfo(updateAvailability));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        lastFlowRequestCode = requestCode;
        return true;
    }
}
