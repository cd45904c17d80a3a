/*
 * Receives AATKit callbacks and turns the ad ones into runner async events of kind 70, with string
 * keys "type" and "ad_type". The "ad_type" is "rewarded" when the placement ID equals
 * AddApprExtension's rewarded ID, and "full_screen" otherwise. It also keeps AddApprExtension's
 * fullscreen-loaded flag up to date; several callbacks are left empty.
 */
package com.cyrebex.przyznaj_sie;

import android.util.Log;

import com.intentsoftware.addapptr.AATKit;
import com.intentsoftware.addapptr.BannerPlacementLayout;
import com.intentsoftware.addapptr.ad.VASTAdData;
import com.yoyogames.runner.RunnerJNILib;

public class AddapptrCallbacks implements AATKit.Delegate {

	/**
	 * Same async event kind that AdColonyBridge posts under.
	 */
	int EVENT_OTHER_SOCIAL = 70;

	public void aatkitHaveVASTAd(int placementId, VASTAdData vastAdData) {
    }

    public void aatkitHaveAd(int placementId) {
        Log.i("AATKit: ","aatkitHaveAd =" + placementId);

        // Read at callback time, so the comparison uses whatever ID InitAddAppr last stored.
        int rewardedPlacementId = AddApprExtension.getRewardedVideoPlacementId();
        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(dsMapIndex, "type", "new_add");
        if (rewardedPlacementId == placementId) {
            RunnerJNILib.DsMapAddString(dsMapIndex, "ad_type", "rewarded");
        }
        else {
            RunnerJNILib.DsMapAddString(dsMapIndex, "ad_type", "full_screen");
            // Only a non-rewarded placement sets the loaded flag.
            AddApprExtension.SetFullscreenAdLoaded(true);
        }
        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
    }

    public void aatkitShowingEmpty(int placementId) {
    }

    public void aatkitNoAd(int placementId) {
        Log.i("AATKit: ","aatkitNoAd =" + placementId);

        int rewardedPlacementId = AddApprExtension.getRewardedVideoPlacementId();

        // A missing rewarded ad leaves the flag alone, and no event is posted for either kind.
        if (rewardedPlacementId != placementId) { //brak reklamy 'standardowej'
            AddApprExtension.SetFullscreenAdLoaded(false);
        }
    }

    public void aatkitHaveAdForPlacementWithBannerView(int placementId, BannerPlacementLayout bannerPlacementLayout) {
    }

    public void aatkitPauseForAd(int placementId) {
        // Do nothing
    }

    /**
     * Posted after any ad closes and the app resumes; "ad_type" tells the game which placement it
     * was.
     */
    public void aatkitResumeAfterAd(int placementId) {
        int rewardedPlacementId = AddApprExtension.getRewardedVideoPlacementId();

        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(dsMapIndex, "type", "ad_watched");
        if (rewardedPlacementId == placementId) {
            RunnerJNILib.DsMapAddString(dsMapIndex, "ad_type", "rewarded");
        }
        else {
            RunnerJNILib.DsMapAddString(dsMapIndex, "ad_type", "full_screen");
        }
        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
        Log.i("yoyo", "POWROT OD REKLAMY!");
    }

    /**
     * Sent when AATKit reports an earned reward, under type "v4vc_ad_watched".
     */
    public void aatkitUserEarnedIncentive(int placementId) {
        int rewardedPlacementId = AddApprExtension.getRewardedVideoPlacementId();

        int dsMapIndex = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(dsMapIndex, "type", "v4vc_ad_watched");
        if (rewardedPlacementId == placementId) {
            RunnerJNILib.DsMapAddString(dsMapIndex, "ad_type", "rewarded");
        }
        else {
            RunnerJNILib.DsMapAddString(dsMapIndex, "ad_type", "full_screen");
        }
        RunnerJNILib.CreateAsynEventWithDSMap(dsMapIndex, EVENT_OTHER_SOCIAL);
        Log.i("yoyo", "POWROT Z REKLAMY V4VC!!!!!!!");
    }

    public void aatkitObtainedAdRules(boolean adRules) {
    }

    public void aatkitUnknownBundleId() {
    }
}
