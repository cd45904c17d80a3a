package com.cyrebex.przyznaj_sie;

import static com.cyrebex.przyznaj_sie.AdColonyBridgeTest.logged;
import static com.cyrebex.przyznaj_sie.AdColonyBridgeTest.map;
import static com.cyrebex.przyznaj_sie.AdColonyBridgeTest.sent;
import static com.cyrebex.przyznaj_sie.AdColonyBridgeTest.setOffline;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;

import com.yoyogames.runner.RunnerJNILib;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddApprExtensionTest {
	private ActivityController<RunnerActivity> controller;
	private AddApprExtension extension;

	@Before
	public void setUp() {
		// These are statics that survive between tests, so each is reset to its starting value
		// before the activity resumes.
		AddApprExtension.setAddApptrEnabled(false);
		AddApprExtension.SetFullscreenAdLoaded(false);
		AddApprExtension.setFullscreenPlacementId(-1);
		AddApprExtension.setRewardedVideoPlacementId(-1);
		RunnerJNILib.events.clear();
		// setup() runs through onResume, which calls AddApprExtension.onResumeActivity.
		controller = Robolectric.buildActivity(RunnerActivity.class).setup();
		extension = new AddApprExtension();
	}

	private void init() {
		extension.InitAddAppr(1, 123);
		sent();
	}

	@Test
	public void initLoadsBothPlacementsWithConsentWithheld() {
		extension.InitAddAppr(1, 123);
		// The default network is active, so both placements load and report new_add, fullscreen
		// first.
		assertEquals(List.of(map("type", "new_add", "ad_type", "full_screen"), map("type", "new_add", "ad_type", "rewarded")), sent());
		assertTrue(AddApprExtension.GetFullscreenAdLoaded());
		assertTrue(logged("AATKit", "init consent WITHHELD test account 123"));
	}

	@Test
	public void initRunsOnceAndUsesTheTestAccountOnlyInTestMode() {
		// A first argument of 0 leaves the test account unset, logged as null; the second call,
		// with 1, sends nothing and logs no second init.
		extension.InitAddAppr(0, 123);
		assertTrue(logged("AATKit", "init consent WITHHELD test account null"));
		sent();
		extension.InitAddAppr(1, 5);
		assertEquals(List.of(), sent());
		assertFalse(logged("AATKit", "init consent WITHHELD test account 5"));
	}

	@Test
	public void showAddApprShowsTheFullscreenAd() {
		init();
		assertEquals(0, extension.ShowAddAppr(), 0);
		assertEquals(List.of(map("type", "v4vc_ad_watched", "ad_type", "full_screen"),
				map("type", "ad_watched", "ad_type", "full_screen"),
				map("type", "new_add", "ad_type", "full_screen")), sent());
	}

	@Test
	public void showV4vcAddApprShowsTheRewardedAd() {
		init();
		extension.ShowV4VCAddAppr();
		assertEquals(List.of(map("type", "v4vc_ad_watched", "ad_type", "rewarded"),
				map("type", "ad_watched", "ad_type", "rewarded"),
				map("type", "new_add", "ad_type", "rewarded")), sent());
	}

	@Test
	public void showDoesNothingBeforeInitAndLogsWhenNothingIsLoaded() {
		// Before init, neither show sends an event or logs.
		extension.ShowAddAppr();
		extension.ShowV4VCAddAppr();
		assertEquals(List.of(), sent());
		assertFalse(logged("AATKit: ", "ShowAddAppr"));

		// Going offline before init makes both loads report no ad, so ShowAddAppr finds nothing
		// loaded and logs the message checked below.
		setOffline();
		init();
		extension.ShowAddAppr();
		assertEquals(List.of(), sent());
		assertTrue(logged("AATKit: ", "Reklama nie załadowana"));
	}

	@Test
	public void setConsentReconfiguresAfterInitOnly() {
		// Before init, consent changes are not passed on; after init each value reaches
		// AATKit.reconfigure, which logs it.
		extension.SetConsentAddAppr(1);
		assertFalse(logged("AATKit", "consent OBTAINED"));
		init();
		extension.SetConsentAddAppr(1);
		assertTrue(logged("AATKit", "consent OBTAINED"));
		extension.SetConsentAddAppr(0);
		assertTrue(logged("AATKit", "consent WITHHELD"));
	}

	@Test
	public void askForPermissionsRequestsStorage() {
		AddApprExtension.AskForPermissions();
		// The request is recorded on the activity built in setUp, the one onCreate stored as
		// RunnerActivity.CurrentActivity.
		ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
		assertEquals(32701, request.requestCode);
		assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
	}

	@Test
	public void pauseStopsAatkitAndResumeReloadsBothPlacements() {
		init();
		controller.pause();
		extension.ShowAddAppr();
		assertEquals(List.of(), sent());
		assertTrue(logged("AATKit: ", "Reklama nie załadowana"));
		controller.resume();
		// Resuming reloads both placements, giving one new_add each in order.
		assertEquals(List.of(map("type", "new_add", "ad_type", "full_screen"), map("type", "new_add", "ad_type", "rewarded")), sent());
	}

	@Test
	public void resumeShowsTheErrorDialogOnlyWithoutPlayServices() {
		init();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.reset();

		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		// Installing the package makes the availability check succeed, so the next resume shows no
		// dialog.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
		controller.pause().resume();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void noAdClearsTheFullscreenFlagAndSendsNothing() {
		init();
		setOffline();
		extension.ShowAddAppr();
		extension.ShowV4VCAddAppr();
		// Ads loaded at init still show offline; only the reload after each show fails, which
		// sends no event but clears the fullscreen flag.
		assertEquals(List.of(map("type", "v4vc_ad_watched", "ad_type", "full_screen"),
				map("type", "ad_watched", "ad_type", "full_screen"),
				map("type", "v4vc_ad_watched", "ad_type", "rewarded"),
				map("type", "ad_watched", "ad_type", "rewarded")), sent());
		assertFalse(AddApprExtension.GetFullscreenAdLoaded());
	}
}
