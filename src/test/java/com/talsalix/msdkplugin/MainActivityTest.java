/*
 * Drives MainActivity under Robolectric and checks what gets logged: SDK initialisation and each
 * load under the tag TTMediationAdSdk, messages to the game under Unity, and the activity's own
 * lines under MainActivity. The tests cover start-up, the permission request, a full reward round
 * and a full-screen round, loads without an ad unit id, loads that wait for the config, and the
 * codes UnityLoadAD takes.
 */
package com.talsalix.msdkplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bytedance.ad.sdk.mediation.config.TTAdManagerHolder;
import com.bytedance.msdk.api.TTMediationAdSdk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_TASKS,
            Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static MainActivity launch() {
        // setup() takes the activity through create, start and resume, so whatever it does on
        // launch, such as asking for permissions, has already happened when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached Unity since the test began, as "type msg". */
    private static List<String> unity() throws Exception {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            // A limit of 3 keeps the JSON whole even if it holds spaces; the first two words must
            // name the game object and method every message goes to.
            String[] parts = item.msg.split(" ", 3);
            assertEquals("SDKNativeCallBack OnNativeCallback", parts[0] + " " + parts[1]);
            JSONObject json = new JSONObject(parts[2]);
            messages.add(json.getString("type") + " " + json.getString("msg"));
        }
        return messages;
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void appStartInitialisesTheSdkAndTheConfigArrivesAfterwards() {
        // The application is created before the test body runs, so its initialise is already
        // logged, while the config posted to the main looper only arrives once the looper idles.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertTrue(logged("TTMediationAdSdk", "initialize " + TTAdManagerHolder.APP_ID));
        assertFalse(TTMediationAdSdk.configLoadSuccess());
        idle();
        assertTrue(TTMediationAdSdk.configLoadSuccess());
    }

    @Test
    public void launchAsksForTheMissingPermissionsAndLogsWhenAllAreGranted() {
        // With only the first permission granted, the request must ask for the other six, in
        // order, under request code 1024.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0]);
        ShadowActivity.PermissionsRequest request = shadowOf(launch()).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertArrayEquals(Arrays.copyOfRange(PERMISSIONS, 1, 7), request.requestedPermissions);

        MainActivity activity = launch();
        // 0 is PERMISSION_GRANTED and -1 PERMISSION_DENIED, so one denial must keep the message
        // out; new int[7] is all zeros, meaning all granted.
        activity.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{0, 0, 0, 0, 0, 0, -1});
        assertFalse(logged("MainActivity", "已有权限。。。"));
        activity.onRequestPermissionsResult(1024, PERMISSIONS, new int[7]);
        assertTrue(logged("MainActivity", "已有权限。。。"));
    }

    @Test
    public void nothingIsAskedWhenAllPermissionsAreGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MainActivity activity = launch();
        // Neither call may start a permission request when every permission is already held.
        activity.RequestPermission();
        activity.SetRewardAdUnitID("unit-1");
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void rewardedRound() throws Exception {
        MainActivity activity = launch();
        activity.SetRewardAdUnitID("unit-1");
        activity.setRewardUserData("player-7", "extra");
        activity.LoadRewardVideo();
        // The reward request must carry the user data as a map under customData, logged as
        // {customData=extra}, while the full-screen one below carries it as a plain string.
        assertTrue(logged("TTMediationAdSdk", "load unit-1 for user player-7 with {customData=extra}"));
        assertTrue(activity.HasRewardAdReady());
        activity.ShowRewardVideo();
        // Loading is immediate and a shown ad plays straight through, so these four messages
        // arrive without any looper run.
        assertEquals(Arrays.asList("RewardVideo onRewardedVideoAdLoaded",
                "RewardVideo onRewardedVideoAdPlayEnd", "RewardVideo onReward",
                "RewardVideo onRewardedVideoAdPlayClosed"), unity());
        // The test expects readiness to be gone once the ad has played.
        assertFalse(activity.HasRewardAdReady());
    }

    @Test
    public void fullScreenRound() throws Exception {
        MainActivity activity = launch();
        assertFalse(activity.HasFullAdReady());
        activity.SetFullAdUnitID("unit-2");
        activity.setFullUserData("player-8", "extra");
        activity.LoadFullVideo();
        assertTrue(logged("TTMediationAdSdk", "load unit-2 for user player-8 with extra"));
        assertTrue(activity.HasFullAdReady());
        activity.ShowFullVideo();
        assertEquals(Arrays.asList("FullVideo onFullVideoAdLoad", "FullVideo onFullVideoAdPlayEnd",
                "FullVideo onFullVideoAdClosed"), unity());
        assertFalse(activity.HasFullAdReady());
    }

    @Test
    public void aLoadWithoutAnAdUnitIdFailsAndShowsNothing() throws Exception {
        MainActivity activity = launch();
        // The full-screen ad unit id is never set here, so both loads must fail the null-or-empty
        // check in MediationAd.load and neither show finds a ready ad.
        activity.SetRewardAdUnitID("");
        activity.LoadRewardVideo();
        activity.ShowRewardVideo();
        activity.LoadFullVideo();
        activity.ShowFullVideo();
        assertFalse(activity.HasRewardAdReady());
        assertFalse(activity.HasFullAdReady());
        assertEquals(Arrays.asList("RewardVideo onRewardedVideoAdLoadFail",
                "FullVideo onFullVideoLoadFail"), unity());
    }

    @Test
    public void aLoadBeforeTheConfigRunsWhenItArrivesAndNotAfterOnDestroy() throws Exception {
        MainActivity activity = launch();
        activity.Init1();
        activity.SetFullAdUnitID("unit-2");
        activity.LoadFullVideo();
        RewardVideoMain reward = new RewardVideoMain(activity, "unit-1");
        reward.PlayAd();
        // Destroying the reward wrapper before the config arrives must drop its waiting load, so
        // nothing reaches Unity before idle and only the full-screen load after it.
        reward.OnDestroy();
        assertEquals(Arrays.asList(), unity());
        idle();
        assertEquals(Arrays.asList("FullVideo onFullVideoAdLoad"), unity());
        assertTrue(activity.HasFullAdReady());
    }

    @Test
    public void unityLoadAdLoadsFullThenRewardedAndNothingElse() throws Exception {
        MainActivity activity = launch();
        // Code 0 must load the full-screen ad and 1 the rewarded one, each with its default unit
        // id and user; 2 loads nothing.
        activity.UnityLoadAD(0);
        activity.UnityLoadAD(1);
        activity.UnityLoadAD(2);
        assertEquals(Arrays.asList("FullVideo onFullVideoAdLoad", "RewardVideo onRewardedVideoAdLoaded"),
                unity());
        // With no user data set, the full-screen extra is expected to log as an empty string and
        // the reward map as {customData=}.
        assertTrue(logged("TTMediationAdSdk", "load YOUR_FULL_VIDEO_AD_UNIT_ID for user userId with "));
        assertTrue(logged("TTMediationAdSdk", "load YOUR_REWARD_VIDEO_AD_UNIT_ID for user userId with {customData=}"));
    }
}
