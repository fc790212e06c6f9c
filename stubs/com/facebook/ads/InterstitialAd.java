// Stand-in for the Facebook Audience Network interstitial (com.facebook.ads.InterstitialAd),
// written from app.util.InterstitialAdListener: it never shows an ad.
package com.facebook.ads;

public class InterstitialAd implements Ad {
    /** Never shows anything: no ad is ever loaded. */
    public boolean show() {
        return false;
    }
}
