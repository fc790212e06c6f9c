// Stand-in for the StartApp ad (com.startapp.android.publish.adsCommon.StartAppAd), written from
// its caller LanvaTra: there is no splash ad to disable.
package com.startapp.android.publish.adsCommon;

public final class StartAppAd {
    public static void disableSplash() {
    }
}
