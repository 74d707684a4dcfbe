/*
 * Receives Firebase Cloud Messaging callbacks: incoming messages go straight to the base class,
 * and each refreshed device token is only written to the debug log.
 */
package com.mobile.uk;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String deviceToken) {
        Log.d("Refreshed token: ", deviceToken);
        super.onNewToken(deviceToken);
    }
}
