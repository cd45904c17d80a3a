/*
 * Holds AATKit state in statics: two placement IDs, an enabled flag, and a fullscreen-loaded flag
 * that AddapptrCallbacks updates. InitAddAppr builds a configuration with consent withheld, then
 * on the UI thread initializes AATKit, creates both placements, sets the enabled flag and starts
 * auto-reload through onResumeActivity. The lifecycle, show and consent methods do nothing until
 * that flag is set, so InitAddAppr must come first. Shows are posted to
 * RunnerActivity.ViewHandler, and their results are only logged.
 */
package com.cyrebex.przyznaj_sie;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.intentsoftware.addapptr.AATKit;
import com.intentsoftware.addapptr.AATKitConfiguration;
import com.intentsoftware.addapptr.AATKitRuntimeConfiguration;
import com.intentsoftware.addapptr.PlacementSize;

public class AddApprExtension {
	/**
	 * Stays -1 until InitAddAppr stores the createPlacement result; AddapptrCallbacks compares
	 * incoming IDs against the rewarded one.
	 */
	private static int fullscreenPlacementId = -1;
	private static int rewardedVideoPlacementId = -1;
	/**
	 * Set only after AATKit is initialized and both placements exist; every method that touches
	 * AATKit checks it first.
	 */
	private static boolean addApptrEnabled = false;

	/**
	 * Written by AddapptrCallbacks: true when a non-rewarded placement gets an ad, false when it
	 * gets none.
	 */
	private static boolean fullscreenAdLoaded = false;

	/**
	 * Request code passed with the permission request, so the activity's result callback can
	 * recognise it.
	 */
	private static final int permissionCode = 32701;

	public static int getFullscreenPlacementId() {
		return fullscreenPlacementId;
	}

	public static void setFullscreenPlacementId(int fullscreenPlacementId) {
		AddApprExtension.fullscreenPlacementId = fullscreenPlacementId;
	}

	public static int getRewardedVideoPlacementId() {
		return rewardedVideoPlacementId;
	}

	public static void setRewardedVideoPlacementId(int rewardedVideoPlacementId) {
		AddApprExtension.rewardedVideoPlacementId = rewardedVideoPlacementId;
	}

	public static boolean getAddApptrEnabled() {
		return addApptrEnabled;
	}

	public static void setAddApptrEnabled(boolean enabled) {
		addApptrEnabled = enabled;
	}

	public static boolean GetFullscreenAdLoaded() {
		return fullscreenAdLoaded;
	}

	public static void SetFullscreenAdLoaded(boolean loaded) {
		fullscreenAdLoaded = loaded;
	}

	public static void onResumeActivity() {
		if (getAddApptrEnabled()) {
			// When Play services are unavailable, shows the library's error dialog with request
			// code 4, then carries on with the resume anyway.
			if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(RunnerActivity.CurrentActivity) != ConnectionResult.SUCCESS) {
				Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(RunnerActivity.CurrentActivity,
						GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(RunnerActivity.CurrentActivity),
						4);
				errorDialog.show();
			}
			AATKit.onActivityResume(RunnerActivity.CurrentActivity);
			// Auto-reload is restarted on each resume and stopped in onPauseActivity, so
			// placements reload only while the activity is in the foreground.
			AATKit.startPlacementAutoReload(getFullscreenPlacementId());
			AATKit.startPlacementAutoReload(getRewardedVideoPlacementId());
		}
	}

	public static void onPauseActivity() {
		if (getAddApptrEnabled()) {
			AATKit.stopPlacementAutoReload(getFullscreenPlacementId());
			AATKit.stopPlacementAutoReload(getRewardedVideoPlacementId());
			// Pause runs in reverse order to resume: reloading stops before AATKit is told the
			// activity paused.
			AATKit.onActivityPause(RunnerActivity.CurrentActivity);
		}
	}

	public double ShowAddAppr() {
		if (getAddApptrEnabled()) {
			Log.i("AATKit: ", "ShowAddAppr");

			// Posted to the view handler because AATKit showing must happen on the UI thread; a
			// false result is only logged.
			RunnerActivity.ViewHandler.post(new Runnable() {
				@Override
				public void run() {
					// ship AATKit related to UI thread
					if (!AATKit.showPlacement(getFullscreenPlacementId())) {
						Log.e("AATKit: ", "Reklama nie załadowana");
					}
				}
			});
		}
		// Always returns 0, whether or not an ad was shown.
		return 0;
	}

	public void InitAddAppr(double dTestMode, double testModeAccountId) {
		if (!getAddApptrEnabled()) {

			// Any nonzero value counts as true, so 1.0 turns test mode on.
			final boolean testMode = ConvertDoubleToBool(dTestMode);
			// The cast drops any fraction, so 12.9 becomes account 12.
			final int testModeAcc = (int) testModeAccountId;
			Log.i("AATKit: ", "InitAddAppr testMode=" + testMode +" testModeAccountId=" + testModeAcc);

			RunnerApplication app = (RunnerApplication) RunnerActivity.CurrentActivity.getApplication();
			final AATKitConfiguration aatKitConfig = new AATKitConfiguration(app);
			aatKitConfig.setDelegate(new AddapptrCallbacks());
			aatKitConfig.setUseDebugShake(testMode);

			//consent settings
			aatKitConfig.setConsentRequired(true); // mówi SDK, że przestrzegasz zasad
			// Consent starts withheld and changes only through SetConsentAddAppr after init.
			aatKitConfig.setSimpleConsent(AATKit.Consent.WITHHELD); // brak zgody, dopóki nie zostanie ustawiona
			if (testMode) {
				aatKitConfig.setTestModeAccountId(testModeAcc);
			}
			RunnerActivity.CurrentActivity.runOnUiThread(new Runnable() {
				public void run() {
					// AATKit must be initialized before placements are created. Both IDs are
					// stored before the enabled flag is set, so callbacks and shows see real IDs.
					AATKit.init(aatKitConfig);
					setFullscreenPlacementId(AATKit.createPlacement("Fullscreen", PlacementSize.Fullscreen));
					setRewardedVideoPlacementId(AATKit.createPlacement("RewardedVideo", PlacementSize.Fullscreen));
					Log.i("AATkit","fullscreenPlacementId= " + getFullscreenPlacementId());
					Log.i("AATkit","rewardedVideoPlacementId= " + getRewardedVideoPlacementId());
					setAddApptrEnabled(true);
					// Called directly to start auto-reload now, because no activity resume may
					// follow init.
					onResumeActivity();
				}
			});

		}
	}

	public static void AskForPermissions() {
		Log.i("AATkit", "AskForPermissions");
		// Runtime permission requests exist only from API 23; on older versions nothing is
		// requested here.
		if (Build.VERSION.SDK_INT >= 23) {
			String[] permissionsRequested = {
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
			};

			RunnerActivity.CurrentActivity.requestPermissions(permissionsRequested, permissionCode);
		}
	}

	/**
	 *
	 * @param dConsent zgoda uzyskana
	 */
	public void SetConsentAddAppr(double dConsent) {

		// Ignored until InitAddAppr has finished, so consent given earlier is lost.
		if (getAddApptrEnabled()) {
			boolean consent = ConvertDoubleToBool(dConsent);
			Log.i("AATKit: ", "SetConsentAddAppr=" + consent);
			AATKitRuntimeConfiguration aatKitRuntimeConfiguration = new AATKitRuntimeConfiguration();
			aatKitRuntimeConfiguration.setConsentRequired(true);
			if (consent) {
				aatKitRuntimeConfiguration.setSimpleConsent(AATKit.Consent.OBTAINED);
			} else {
				aatKitRuntimeConfiguration.setSimpleConsent(AATKit.Consent.WITHHELD);
			}

			// Applies the new consent to the running SDK without a second init.
			AATKit.reconfigure(aatKitRuntimeConfiguration);
		}
	}

	public double ShowV4VCAddAppr() {
		if (getAddApptrEnabled()) {

			RunnerActivity.ViewHandler.post(new Runnable() {
				@Override
				public void run() {
					// ship AATKit related to UI thread
					if (!AATKit.showPlacement(getRewardedVideoPlacementId())) {
						Log.e("AATKit: ", "Reklama nie załadowana");
					}
					Log.i("yoyo", "Opening Rewarded Ad!");
				}
			});
		}
		return 0;
	}

	private boolean ConvertDoubleToBool(double dValue) {
		return dValue != 0;
	}
}
