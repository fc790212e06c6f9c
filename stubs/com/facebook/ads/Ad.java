// Stand-in for the Facebook Audience Network ad type (com.facebook.ads.Ad), written from
// app.util.InterstitialAdListener.
package com.facebook.ads;

public interface Ad {
}
