// Stand-in for the AATKit SDK (an ad service, not rebuilt here): a placement loads an ad while the
// device has an active network, shows it to its end while an activity is resumed, and loads again
// while its auto-reload is on.
package com.intentsoftware.addapptr;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.intentsoftware.addapptr.ad.VASTAdData;

import java.util.HashSet;
import java.util.Set;

public class AATKit {
    public enum Consent {
        OBTAINED,
        WITHHELD
    }

    public interface Delegate {
        void aatkitHaveAd(int placementId);

        void aatkitNoAd(int placementId);

        void aatkitPauseForAd(int placementId);

        void aatkitResumeAfterAd(int placementId);

        void aatkitUserEarnedIncentive(int placementId);

        void aatkitShowingEmpty(int placementId);

        void aatkitHaveVASTAd(int placementId, VASTAdData vastAdData);

        void aatkitHaveAdForPlacementWithBannerView(int placementId, BannerPlacementLayout bannerPlacementLayout);

        void aatkitObtainedAdRules(boolean adRules);

        void aatkitUnknownBundleId();
    }

    private static AATKitConfiguration configuration;
    private static Activity activity;
    private static int placementCount = 0;
    private static final Set<Integer> loaded = new HashSet<>();
    private static final Set<Integer> autoReload = new HashSet<>();

    public static void init(AATKitConfiguration config) {
        configuration = config;
        Log.i("AATKit", "init consent " + config.consent + " test account " + config.testModeAccountId);
    }

    /**
     * This stub ignores name and size and counts ids up from zero, unlike AATKit, which creates
     * the placement from them.
     */
    public static int createPlacement(String name, PlacementSize size) {
        return placementCount++;
    }

    public static void startPlacementAutoReload(int placementId) {
        autoReload.add(placementId);
        load(placementId);
    }

    public static void stopPlacementAutoReload(int placementId) {
        autoReload.remove(placementId);
    }

    private static void load(int placementId) {
        ConnectivityManager connectivity = (ConnectivityManager) configuration.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity.getActiveNetworkInfo() != null) {
            loaded.add(placementId);
            configuration.delegate.aatkitHaveAd(placementId);
        } else {
            loaded.remove(placementId);
            configuration.delegate.aatkitNoAd(placementId);
        }
    }

    /**
     * This stub plays the whole ad synchronously and reports an earned incentive for every
     * placement, unlike AATKit, which shows ads asynchronously and pays incentives only on
     * rewarded ads.
     */
    public static boolean showPlacement(int placementId) {
        if (activity == null || !loaded.remove(placementId)) {
            return false;
        }
        configuration.delegate.aatkitPauseForAd(placementId);
        configuration.delegate.aatkitUserEarnedIncentive(placementId);
        configuration.delegate.aatkitResumeAfterAd(placementId);
        if (autoReload.contains(placementId)) {
            load(placementId);
        }
        return true;
    }

    public static void reconfigure(AATKitRuntimeConfiguration config) {
        configuration.consent = config.consent;
        Log.i("AATKit", "consent " + configuration.consent);
    }

    public static void onActivityResume(Activity resumed) {
        activity = resumed;
    }

    public static void onActivityPause(Activity paused) {
        activity = null;
    }
}
