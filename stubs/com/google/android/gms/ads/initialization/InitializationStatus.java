// Stand-in for Google Mobile Ads (not served here): only what the app calls; no ad is fetched.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
