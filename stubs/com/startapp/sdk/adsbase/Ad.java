// Stand-in for the StartApp ad SDK: an ad, of which none is ever received here.
package com.startapp.sdk.adsbase;

public class Ad {
}
