/*
 * Wraps the private "uk" shared-preferences file as simple string storage. getString returns ""
 * for a key that was never stored, and putString saves through an editor.
 */
package com.mobile.uk;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

        SharedPreferences prefs;

        Context context;

    public AppPreferences(Context context){
        try {
            this.context = context;
            // If this throws, prefs stays null and every later call throws a NullPointerException.
            prefs = this.context.getSharedPreferences("uk",Context.MODE_PRIVATE);
        }catch ( Exception e){
            e.printStackTrace();
        }
    }

    public String getString(String key){
        return prefs.getString(key,"");
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * getString right after this call already sees the new value.
     */
    public void putString(String key,String value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key,value);
        editor.apply();
    }
}
