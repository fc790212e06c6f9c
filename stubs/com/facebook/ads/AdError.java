// Stand-in for the Facebook Audience Network ad error (com.facebook.ads.AdError), written from
// app.util.InterstitialAdListener, which only passes it on.
package com.facebook.ads;

public class AdError {
}
