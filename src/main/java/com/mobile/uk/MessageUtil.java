/*
 * Shows the given message in a short toast in the given context.
 */
package com.mobile.uk;

import android.content.Context;
import android.widget.Toast;

public class MessageUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
