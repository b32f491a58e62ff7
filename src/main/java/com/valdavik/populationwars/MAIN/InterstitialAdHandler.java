/*
 * Wraps a StartAppAd interstitial behind one shared instance. getInstance creates it lazily, but
 * every constructor call also replaces the shared instance. loadNewAd clears the ready flag and
 * starts a load, and the listener sets the flag and keeps the received ad when loading succeeds.
 */
package com.valdavik.populationwars.MAIN;

import android.content.Context;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class InterstitialAdHandler {
    private static InterstitialAdHandler instance;
    public StartAppAd loadedAd;
    private Ad adToShow = null;
    /**
     * Static while adToShow belongs to an instance, so replacing the instance keeps the flag but
     * not the ad.
     */
    private static boolean adIsReadyToShow = false;

    public InterstitialAdHandler(StartAppAd loadedAd) {
        this.loadedAd = loadedAd;
        instance = this;
    }

    public static InterstitialAdHandler getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialAdHandler(
                    new StartAppAd(context)
            );
        }

        return instance;
    }

    public void loadNewAd() {
        // Reset before loading so the flag stays false until onReceiveAd runs for this request.
        adIsReadyToShow = false;

        loadedAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                adIsReadyToShow = true;
                adToShow = ad;
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });
    }

    public void showAdThenLoadNext(Context context) {
    }
}
