package com.cyrebex.przyznaj_sie;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the GameMaker runner: starts RunnerActivity, creates both extensions and calls them as a
 * game would, printing the log, where every async event that reaches the runner shows. Asserts
 * nothing; run it with mvn -q test -Dtest=RunnerExample.
 */
@RunWith(RobolectricTestRunner.class)
public class RunnerExample {
	@Test
	public void run() {
		// Prints every log line, including each async event the runner stub records.
		ShadowLog.stream = System.out;
		// setup() creates and resumes the activity, which AATKit needs before it shows an ad.
		ActivityController<RunnerActivity> activity = Robolectric.buildActivity(RunnerActivity.class).setup();

		AdColonyBridge adColony = new AdColonyBridge();
		adColony.setGdprConsent(1);
		adColony.configureSDK("app9d41", "vz_interstitial,vz_rewarded");
		System.out.println("AdColony " + adColony.getVersion() + " initialized " + adColony.isInitialized()
				+ " online " + adColony.hasInternetConnection());
		adColony.requestInterstitialInZone("vz_interstitial");
		System.out.println("hasInterstitial " + adColony.hasInterstitial());
		adColony.showInterstitial();
		adColony.requestRewardedVideoInZone("vz_rewarded");
		System.out.println("hasRewardedVideo " + adColony.hasRewardedVideo());
		adColony.showRewardedVideo();

		AddApprExtension aatKit = new AddApprExtension();
		aatKit.InitAddAppr(1, 7461);
		aatKit.SetConsentAddAppr(1);
		aatKit.ShowAddAppr();
		aatKit.ShowV4VCAddAppr();
		// Runs posted main-looper work so its events print before the permission request.
		shadowOf(Looper.getMainLooper()).idle();
		AddApprExtension.AskForPermissions();
		// Pausing and resuming makes AATKit reload both placements.
		activity.pause().resume();
	}
}
