package com.cyrebex.przyznaj_sie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.yoyogames.runner.RunnerJNILib;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdColonyBridgeTest {
    private AdColonyBridge bridge;

    @Before
    public void setUp() {
        // RunnerJNILib.events is static and outlives a test, so it is emptied first or a test
        // would see the previous test's events.
        RunnerJNILib.events.clear();
        // Runs onCreate, which stores the activity in RunnerActivity.CurrentActivity, so every
        // test starts with a live activity.
        Robolectric.setupActivity(RunnerActivity.class);
        bridge = new AdColonyBridge();
    }

    /** The maps the runner received since the last call, each checked to come as kind 70. */
    static List<Map<String, Object>> sent() {
        // Runs whatever is queued on the main looper, where RunnerActivity.ViewHandler posts, so
        // posted events land in the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Map<String, Object>> maps = new ArrayList<>();
        for (Map.Entry<Integer, Map<String, Object>> event : RunnerJNILib.events) {
            assertEquals(70, (int) event.getKey());
            maps.add(event.getValue());
        }
        // Clearing makes each call return only what arrived since the last one; tests call sent()
        // bare just to discard setup events.
        RunnerJNILib.events.clear();
        return maps;
    }

    /**
     * Pairs are read as key, value; an odd count throws ArrayIndexOutOfBoundsException at i + 1.
     * Map equality ignores insertion order, so only the keys and values matter in the assertions.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Matches the whole message exactly and only under this exact tag, so a tag of "AATKit: " is a
     * different tag from "AATKit".
     */
    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    private void configure() {
        bridge.configureSDK("app1", "zoneA,zoneB");
    }

    static void setOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void configureSdkInitializesWithGdprConsent() {
        bridge.setGdprConsent(1);
        configure();
        assertEquals(1.0, bridge.isInitialized(), 0);
        assertTrue(logged("AdColony", "configured app1 zones [zoneA, zoneB] GDPR required true consent \"1\""));
    }

    @Test
    public void gdprIsRequiredOnlyOnceConsentIsSetAndEmptyAppIdFails() {
        // Without setGdprConsent, the options carry GDPR required false.
        configure();
        assertTrue(logged("AdColony", "configured app1 zones [zoneA, zoneB] GDPR required false consent \"\""));
        bridge.setGdprConsent(0);
        configure();
        assertTrue(logged("AdColony", "configured app1 zones [zoneA, zoneB] GDPR required true consent \"0\""));

        AdColonyBridge unconfigured = new AdColonyBridge();
        unconfigured.configureSDK("", "zoneA");
        assertEquals(0.0, unconfigured.isInitialized(), 0);
    }

    @Test
    public void requestInterstitialCachesAnAd() {
        configure();
        bridge.requestInterstitialInZone("zoneB");
        assertEquals(List.of(map("type", 1002.0)), sent());
        assertEquals(1.0, bridge.hasInterstitial(), 0);
    }

    @Test
    public void showInterstitialPlaysTheCachedAd() {
        configure();
        bridge.requestInterstitialInZone("zoneA");
        sent();
        bridge.showInterstitial();
        List<Map<String, Object>> maps = sent();
        assertEquals(map("type", 1004.0), maps.get(0));
        assertEquals(map("type", 1005.0), maps.get(maps.size() - 1));
        assertEquals(0.0, bridge.hasInterstitial(), 0);
    }

    @Test
    public void interstitialFailsUnreadyWithoutFillAndOnExpiry() {
        bridge.requestInterstitialInZone("zoneA");
        assertEquals(List.of(map("type", 1003.0, "error", 3.0)), sent());
        configure();
        bridge.requestInterstitialInZone("zoneC");
        assertEquals(List.of(map("type", 1003.0, "error", 2.0)), sent());
        // Nothing is cached after the failed request, so showing gives error 3 again.
        bridge.showInterstitial();
        assertEquals(List.of(map("type", 1003.0, "error", 3.0)), sent());

        bridge.requestInterstitialInZone("zoneA");
        sent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(List.of(map("type", 1006.0)), sent());
        assertEquals(0.0, bridge.hasInterstitial(), 0);
    }

    @Test
    public void requestRewardedVideoCachesAnAd() {
        configure();
        bridge.requestRewardedVideoInZone("zoneA");
        assertEquals(List.of(map("type", 1008.0)), sent());
        assertEquals(1.0, bridge.hasRewardedVideo(), 0);
    }

    @Test
    public void showRewardedVideoPaysTheReward() throws Exception {
        configure();
        bridge.requestRewardedVideoInZone("zoneA");
        sent();
        assertEquals(1.0, bridge.showRewardedVideo(), 0);
        assertEquals(List.of(map("type", 1007.0),
                map("type", 1012.0, "rewarded", 1.0, "reward", 10.0, "rewardCurrency", "coins"),
                map("type", 1010.0)), sent());
        assertEquals(0.0, bridge.hasRewardedVideo(), 0);

        // The SDK pays a finished video even when the network has gone since it started.
        setOffline();
        Field listener = AdColony.class.getDeclaredField("rewardListener");
        listener.setAccessible(true);
        Constructor<AdColonyReward> reward = AdColonyReward.class.getDeclaredConstructor(boolean.class, int.class, String.class);
        reward.setAccessible(true);
        ((AdColonyRewardListener) listener.get(null)).onReward(reward.newInstance(true, 10, "coins"));
        assertEquals(List.of(map("type", 1012.0, "rewarded", 1.0, "reward", 10.0, "rewardCurrency", "coins")), sent());
    }

    @Test
    public void rewardedVideoFailsUnreadyWithoutFillAndOnExpiry() {
        bridge.requestRewardedVideoInZone("zoneA");
        assertEquals(List.of(map("type", 1009.0, "error", 3.0)), sent());
        configure();
        bridge.requestRewardedVideoInZone("zoneC");
        assertEquals(List.of(map("type", 1009.0, "error", 2.0)), sent());
        bridge.showRewardedVideo();
        assertEquals(List.of(map("type", 1009.0, "error", 3.0)), sent());

        bridge.requestRewardedVideoInZone("zoneA");
        sent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(List.of(map("type", 1011.0)), sent());
        assertEquals(0.0, bridge.hasRewardedVideo(), 0);
    }

    @Test
    public void hasInternetConnectionSeesTheActiveNetwork() {
        // Robolectric's default environment has an active network, so this gives 1.
        assertEquals(1.0, bridge.hasInternetConnection(), 0);
    }

    @Test
    public void offlineRequestsAndShowsFailWithNetworkError() {
        configure();
        setOffline();
        assertEquals(0.0, bridge.hasInternetConnection(), 0);
        bridge.requestInterstitialInZone("zoneA");
        bridge.showInterstitial();
        bridge.requestRewardedVideoInZone("zoneA");
        bridge.showRewardedVideo();
        assertEquals(List.of(map("type", 1003.0, "error", 4.0), map("type", 1003.0, "error", 4.0),
                map("type", 1009.0, "error", 4.0), map("type", 1009.0, "error", 4.0)), sent());
        // Summing checks that neither kind of ad was cached.
        assertEquals(0.0, bridge.hasInterstitial() + bridge.hasRewardedVideo(), 0);
    }

    @Test
    public void getVersionGivesTheSdkVersion() {
        assertEquals(AdColony.getSDKVersion(), bridge.getVersion());
    }
}
