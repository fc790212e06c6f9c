// Stand-in for the StartApp SDK entry (com.startapp.android.publish.adsCommon.StartAppSDK),
// written from its caller LanvaTra: initialising and consent do nothing; no ad is ever shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }
}
