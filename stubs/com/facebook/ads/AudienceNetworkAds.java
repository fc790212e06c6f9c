// Stand-in for the Facebook Audience Network SDK entry (com.facebook.ads.AudienceNetworkAds),
// written from its caller LanvaTra: initialising does nothing; no ad is ever shown.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
