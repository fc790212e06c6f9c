// Stand-in for the Facebook Audience Network listener base (com.facebook.ads.AbstractAdListener),
// written from app.util.InterstitialAdListener, which extends it. The callbacks do nothing.
package com.facebook.ads;

public abstract class AbstractAdListener {
    public void onAdLoaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
    }
}
