// Stand-in for the AdColony SDK (an ad service, not rebuilt here): the configured zones fill every
// request with an ad that plays at once, and an ad left unshown expires.
package com.adcolony.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class AdColony {
    private static List<String> zones = Arrays.asList();
    static AdColonyRewardListener rewardListener;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        if (appId == null || appId.isEmpty() || zoneIds.length == 0) {
            return false;
        }
        zones = Arrays.asList(zoneIds);
        Log.i("AdColony", "configured " + appId + " zones " + zones + " GDPR required "
                + options.gdprRequired + " consent \"" + options.gdprConsent + "\"");
        return true;
    }

    public static void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }

    /**
     * Answers within this call; the real SDK answers later.
     */
    public static void requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        if (zones.contains(zoneId)) {
            listener.onRequestFilled(new AdColonyInterstitial(listener));
        } else {
            listener.onRequestNotFilled(new AdColonyZone());
        }
    }

    public static String getSDKVersion() {
        return "stand-in 1.0";
    }
}
