// Stand-in for Audience Network's AudienceNetworkAds: initialisation has nothing to start and always succeeds.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
