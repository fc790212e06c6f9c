/*
 * Ad listener that shows its interstitial as soon as loading finishes; on error it only forwards
 * to the base listener, so no ad appears.
 */
package app.util;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

public final class InterstitialAdListener extends AbstractAdListener {
    public final InterstitialAd interstitialAd;

    public InterstitialAdListener(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        super.onAdLoaded(ad);
        interstitialAd.show();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        super.onError(ad, adError);
    }
}
