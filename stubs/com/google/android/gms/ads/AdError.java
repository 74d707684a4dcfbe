// Stand-in for Google Mobile Ads (not served here): only what the app calls; no ad is fetched.
package com.google.android.gms.ads;

public class AdError {
}
