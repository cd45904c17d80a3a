/*
 * Bridges AdColony interstitial and rewarded-video ads to the game runner. Every outcome is
 * reported as a runner DS map holding a numeric "type" and sometimes an "error", posted as an
 * async event of kind EVENT_OTHER_SOCIAL. configureSDK must run first: on the UI thread it
 * configures AdColony with the GDPR string set earlier by setGdprConsent, records the result in
 * isInitialized and installs a reward listener. The request methods hand one of the two listeners
 * built in the constructor to AdColony. A filled request stores the ad in adInterstitial or
 * adRewardedVideo, the show methods play that stored ad, and close or expiry clears it again.
 */
package com.cyrebex.przyznaj_sie;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.yoyogames.runner.RunnerJNILib;

public class AdColonyBridge extends Activity {
    //Error codes
    final int ACRequestErrorInvalidRequest = 0;
    final int ACRequestErrorSkippedRequest= 1;
    /**
     * Sent by both listeners' onRequestNotFilled when AdColony has no ad for the zone.
     */
    final int ACRequestErrorNoFillForRequest= 2;
    /**
     * Sent when a show finds no stored ad, or when a request is made before configure succeeded.
     */
    final int ACRequestErrorUnready= 3;
    /**
     * Sent by checkInternetConnection, paired with the event type its caller passes in.
     */
    final int ACRequestErrorNetworkFailure= 4;

    //Event types
    final int ACDidConfigureSDK = 1001;
    /**
     * Each event map carries one of these codes under "type"; fail-to-load events also carry an
     * "error" code from the list above.
     */
    final int ACDidCacheInterstitial = 1002;
    final int ACDidFailToLoadInterstitial = 1003;
    final int ACDidDisplayInterstitial = 1004;
    final int ACDidCloseInterstitial = 1005;
    final int ACDidExpireInterstitial = 1006;
    final int ACDidDisplayRewardedVideo = 1007;
    final int ACDidCacheRewardedVideo = 1008;
    final int ACDidFailToLoadRewardedVideo = 1009;
    final int ACDidCloseRewardedVideo = 1010;
    final int ACDidExpireRewardedVideo = 1011;
    /**
     * The completion event built in onReward also carries "rewarded", "reward" and
     * "rewardCurrency".
     */
    final int ACDidCompleteRewardedVideo = 1012;
    final int ACDidInitialize = 1013;
    final int ACDidFailToConfigure = 1014;

    /**
     * Async event kind that every map here is delivered under.
     */
    final int EVENT_OTHER_SOCIAL = 70;

    //Sdk State
    private boolean isInitialized = false;  //init done

    //Ad event listeners
    private AdColonyInterstitial adInterstitial;
    /**
     * Passed to AdColony.requestInterstitial by requestInterstitialInZone; its callbacks keep
     * adInterstitial in step with the ad's life.
     */
    private AdColonyInterstitialListener interstitialListener;

    /**
     * Rewarded videos are held as AdColonyInterstitial too, because they are requested through the
     * same call; only the listener decides which field and which codes are used.
     */
    private AdColonyInterstitial adRewardedVideo;
    private AdColonyInterstitialListener rewardedVideoListener;

    //GDPR
    private String mEnableGdprConsent = "";  //disabled by default

    /**
     * Both listeners are built here so that every request reuses the same instances; they differ
     * only in the field they write and the event codes they send.
     */
    public AdColonyBridge() {
        //Interstitial listener
        interstitialListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // The stored ad is what showInterstitial plays and what hasInterstitial reports.
                adInterstitial = ad;

                // Each event follows the same steps: create a map, add its keys as doubles or
                // strings, then post the map index to the runner as an async event.
                int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", ACDidCacheInterstitial);
                RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);

            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", ACDidFailToLoadInterstitial);
                // The ad field is left untouched here, so an ad cached by an earlier fill stays
                // available.
                RunnerJNILib.DsMapAddDouble(dsMapIndex, "error", ACRequestErrorNoFillForRequest);
                RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", ACDidDisplayInterstitial);
                RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", ACDidCloseInterstitial);
                RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
                // Cleared after closing, so hasInterstitial returns 0 and a new request is needed
                // before the next show.
                adInterstitial = null;
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", ACDidExpireInterstitial);

                RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
                // Clearing on expiry means a later showInterstitial reports Unready instead of
                // trying to play a stale ad.
                adInterstitial = null;
            }
        };

        //RV listener
        rewardedVideoListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // Stored for showRewardedVideo and hasRewardedVideo.
                adRewardedVideo = ad;

                int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", ACDidCacheRewardedVideo);
                RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);

            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", ACDidFailToLoadRewardedVideo);
                RunnerJNILib.DsMapAddDouble(dsMapIndex, "error", ACRequestErrorNoFillForRequest);
                RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", ACDidDisplayRewardedVideo);
                RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", ACDidCloseRewardedVideo);
                RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
                // Cleared so that each rewarded ad is shown at most once per fill.
                adRewardedVideo = null;
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", ACDidExpireRewardedVideo);

                RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
                // Cleared on expiry, just as the interstitial listener does.
                adRewardedVideo = null;
            }
        };
    }

    //internet
    public boolean isNetworkAvailable() {
        // Depends on RunnerActivity.CurrentActivity being set; its application context supplies
        // the connectivity service.
        ConnectivityManager connectivityManager = (ConnectivityManager) RunnerActivity.CurrentActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Only checks that an active network is reported; its connected state is not consulted.
        return activeNetworkInfo != null;
    }

    /**
     * When no network is found, posts an event of the caller's type with error 4 and returns
     * false, so callers simply skip their work; for example, showInterstitial passes 1003 and the
     * game receives type 1003 with error 4.
     */
    public boolean checkInternetConnection(int eventType)
    {
        if (!isNetworkAvailable())
        {
            int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
            RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", eventType);
            RunnerJNILib.DsMapAddDouble(dsMapIndex, "error", ACRequestErrorNetworkFailure);
            RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
            return false;
        }

        return true;
    }

    //Add Colony

    public void configureSDK(final String appID_, String zoneIDs) {

        // Zone IDs are split on commas with no trimming: "a,b" gives ["a","b"], "a, b" keeps the
        // leading space, and "" gives one empty ID.
        final String[] zoneIDsArr_ = zoneIDs.split(",");

        //configure on the UI thread
        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            public void run() {
                //configure adcolony
                AdColonyAppOptions options = new AdColonyAppOptions().setGDPRConsentString(mEnableGdprConsent).setGDPRRequired(!mEnableGdprConsent.isEmpty());
                // Holds configure's boolean result; both request methods refuse with Unready while
                // it is false.
                isInitialized = AdColony.configure(RunnerActivity.CurrentActivity, options, appID_, zoneIDsArr_);

                // Set up listener for rewarded video
                AdColony.setRewardListener(new AdColonyRewardListener() {
                    @Override
                    public void onReward(AdColonyReward reward) {
                        // The flag is sent as 1 or 0, because this map key is added as a double.
                        int success = (reward.success() ? 1 : 0);
                        int amount = reward.getRewardAmount();
                        String currencyName = reward.getRewardName();

                        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                        RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", ACDidCompleteRewardedVideo);
                        RunnerJNILib.DsMapAddDouble(dsMapIndex, "rewarded", success);
                        RunnerJNILib.DsMapAddDouble(dsMapIndex, "reward", amount);
                        RunnerJNILib.DsMapAddString(dsMapIndex, "rewardCurrency", currencyName);
                        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
                    }
                });
            }
        });

        // Logged straight after the runnable is posted, so configuration may not have happened
        // yet.
        Log.i("yoyo", "*** initAdColony");
    }

    //Show interstitial ad
    public void showInterstitial() {
        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Checks run in order: network, then whether an ad is stored, then expiry. Each
                // failure sends its own event and nothing is shown.
                if (checkInternetConnection(ACDidFailToLoadInterstitial)) {
                    if (adInterstitial == null) {
                        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                        RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", ACDidFailToLoadInterstitial);
                        RunnerJNILib.DsMapAddDouble(dsMapIndex, "error", ACRequestErrorUnready);
                        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
                    } else if (!adInterstitial.isExpired()) {
                        // Display and close are reported afterwards through the listener's
                        // onOpened and onClosed.
                        adInterstitial.show();
                    } else {
                        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                        RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", ACDidExpireInterstitial);
                        // Reports expiry without clearing the stored ad here.
                        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
                    }
                }
            }
        });
    }

    public void requestInterstitialInZone(final String zoneID_) {
        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (checkInternetConnection(ACDidFailToLoadInterstitial)) {
                    // Before a successful configure, the request is refused with Unready and
                    // AdColony is not called.
                    if (!isInitialized) {
                        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                        RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", ACDidFailToLoadInterstitial);
                        RunnerJNILib.DsMapAddDouble(dsMapIndex, "error", ACRequestErrorUnready);
                        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
                        return;
                    }
                    //setup interstitial zone listener
                    AdColony.requestInterstitial(zoneID_, interstitialListener);
                }
            }
        });
    }

    /**
     * Reports only whether a filled ad is stored, not whether it has expired since.
     */
    public double hasInterstitial() {
        if (adInterstitial != null) {
            return 1.0;
        }
        return 0.0;
    }

    //Show rewarded video ad
    public double showRewardedVideo() {
        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (checkInternetConnection(ACDidFailToLoadRewardedVideo)) {
                    if (adRewardedVideo == null) {
                        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                        RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", ACDidFailToLoadRewardedVideo);
                        RunnerJNILib.DsMapAddDouble(dsMapIndex, "error", ACRequestErrorUnready);
                        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
                    } else if (!adRewardedVideo.isExpired()) {
                        adRewardedVideo.show();
                    } else {
                        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                        RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", ACDidExpireRewardedVideo);
                        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
                    }
                }
            }
        });
        // Returns 1.0 at once, before the UI-thread work has run; the real outcome reaches the
        // game only through events.
        return 1.0;
    }

    public void requestRewardedVideoInZone(final String zoneID_) {
        RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (checkInternetConnection(ACDidFailToLoadRewardedVideo)) {
                    if (!isInitialized) {
                        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
                        RunnerJNILib.DsMapAddDouble(dsMapIndex, "type", ACDidFailToLoadRewardedVideo);
                        RunnerJNILib.DsMapAddDouble(dsMapIndex, "error", ACRequestErrorUnready);
                        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
                        return;
                    }
                    //setup RV zone listener
                    AdColony.requestInterstitial(zoneID_, rewardedVideoListener);
                }
            }
        });
    }

    public double hasRewardedVideo() {
        if (adRewardedVideo != null) {
            return 1.0;
        }
        return 0.0;
    }

    /**
     * Stays 0 until the configure runnable has run and AdColony.configure has returned true.
     */
    public double isInitialized() {
        return (isInitialized ? 1.0 : 0.0);
    }

    /*
     Call before you initialise the SDK to set the GDPR consent string.
     value: 0 for no consent, anything else for consent (default is no GDPR and no consent str set)
     */
    public void setGdprConsent(double value) {
        // Any nonzero value, such as 0.5, becomes "1". The change affects only configureSDK calls
        // made after it.
        mEnableGdprConsent = value == 0 ? "0" : "1";
    }

	/*
     Gets the SDK Version currently used
	 */

    public String getVersion() {
        return AdColony.getSDKVersion();
    }

    public double hasInternetConnection()
    {
        // 1.0 means an active network exists.
        return isNetworkAvailable() ? 1.0 : 0.0;

    }
}
