// Stand-in for Firebase (not served here): only what the app calls; nothing is sent anywhere.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
