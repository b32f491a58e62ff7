// Stand-in for the StartApp ad SDK: no ad service is reachable here, so no ad is ever received or
// shown. Only the members the game calls are present.
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    /**
     * Shows nothing: there is never a loaded ad.
     */
    public static void showAd(Context context) {
    }

    /**
     * Answers at once that no ad was received.
     */
    public void loadAd(AdEventListener listener) {
        listener.onFailedToReceiveAd(null);
    }
}
