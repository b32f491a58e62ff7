// Stand-in for the StartApp ad SDK: initialising it does nothing, as no ad service is reachable.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
