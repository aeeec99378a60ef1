/*
 * Drives MainActivity through Robolectric's activity controller and checks its effects through
 * what the stubbed SDKs and shadows record: log lines gathered by tag, the last permission
 * request, toasts and view flags. Each test calls the lifecycle steps or the Unity-facing public
 * methods in the order under test, then matches exact log messages. A changed message text in
 * MainActivity or in a stub therefore breaks these checks.
 */
package com.obrovo.mylibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Compared with assertArrayEquals, so the requested permissions must match in both content and
     * order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET};

    /**
     * JUnit makes a new test object for each test, so every test gets its own unstarted
     * controller; setup() runs create, start, resume and visible.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Counts only exact, whole-message matches; a message with extra text is not counted, and zero
     * means it was never logged.
     */
    private static int count(String tag, String message) {
        return Collections.frequency(logs(tag), message);
    }

    @Test
    public void startSetsFullscreenFlagsRequestsPermissionsAndStartsSdks() {
        MainActivity activity = controller.setup().get();

        assertEquals("com.selribex.mtx.mi", activity.getPackageName());
        // The first child of the content frame is the view set as content, which is the
        // UnityPlayer under the stub host activity.
        View unityView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        int fullscreen = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // The mask keeps only the six wanted bits, so other flags may also be set; a missing
        // IMMERSIVE_STICKY would leave the masked value short of the full value.
        assertEquals(fullscreen, unityView.getSystemUiVisibility() & fullscreen);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Each SDK start must be logged exactly once during setup.
        assertEquals(1, count("MTA", "MTA初始化成功"));
        assertEquals(1, count("MimoSdk", "init succeeded"));
    }

    @Test
    public void startRequestsNothingWhenEveryPermissionIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);

        // With all three permissions granted beforehand, no request is recorded at all.
        assertNull(shadowOf(controller.setup().get()).getLastRequestedPermission());
    }

    @Test
    public void secondInstanceFinishesAndStartsNothing() {
        // This is marked before create so that onCreate already sees a non-root task;
        // controller.get() returns the activity before any lifecycle call.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();

        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
        assertTrue(logs("MTA").isEmpty());
        assertTrue(logs("MimoSdk").isEmpty());
    }

    @Test
    public void resumeAndPauseReportThePageToStatService() {
        controller.setup().pause();

        // setup ends resumed, so the pause gives the StatService stub its one page line; the
        // duration is matched with \d+ because it varies.
        assertEquals(1, logs("StatService").stream()
                .filter(m -> m.matches("page com\\.obrovo\\.mylibrary\\.MainActivity shown \\d+ ms")).count());
    }

    @Test
    public void exitSendsGameExitToUnity() {
        controller.setup().get().OnExitClick();

        assertEquals(List.of("PlatformManager.GameExit()"), logs("Unity"));
    }

    @Test
    public void interstitialInitLoadsAndShowPresentsIt() {
        MainActivity activity = controller.setup().get();
        activity.UnifiedInterstitialInit("i1");
        assertEquals(1, count("InterstitialLog:", "06UnifiedInterstitialInit"));

        activity.UnifiedInterstitialShow("i1");
        // The stub shows and dismisses the ad at once, so showing a loaded ad logs both messages
        // once.
        assertEquals(1, count("InterstitialLog:", "02UnifiedInterstitialInit"));
        assertEquals(1, count("InterstitialLog:", "11UnifiedInterstitialShow"));
    }

    @Test
    public void rewardDismissalSendsRewardEffectiveWithTheLastId() {
        MainActivity activity = controller.setup().get();
        activity.RewardVideoInit("r1");
        // Init loads r1, and play shows it; the dismissal reports the id from the last play call,
        // r2, not the id from init.
        activity.RewardVideoPlay("r2");

        assertEquals(List.of("PlatformManager.RewardEffective(r2)"), logs("Unity"));
    }

    @Test
    public void rewardFailureShowsToastAndSendsNothingToUnity() {
        MainActivity activity = controller.setup().get();
        // An empty id makes the stub worker's load fail, which should give the toast and no Unity
        // message.
        activity.RewardVideoInit("");
        activity.RewardVideoPlay("");

        assertEquals("广告加载失败", ShadowToast.getTextOfLatestToast());
        assertTrue(logs("Unity").isEmpty());
    }

    @Test
    public void showOrPlayOnAnAdThatIsNotReadyOnlyLoadsItAndTheNextCallShowsIt() {
        MainActivity activity = controller.setup().get();
        activity.UnifiedInterstitialInit("i1");
        activity.UnifiedInterstitialShow("i1");
        // The first show used up the ad, so the second show finds it not ready and only loads it
        // again: 06 reaches two while 02 stays at one.
        activity.UnifiedInterstitialShow("i1");
        assertEquals(1, count("InterstitialLog:", "02UnifiedInterstitialInit"));
        assertEquals(2, count("InterstitialLog:", "06UnifiedInterstitialInit"));
        activity.UnifiedInterstitialShow("i1");
        assertEquals(2, count("InterstitialLog:", "02UnifiedInterstitialInit"));

        activity.RewardVideoInit("r1");
        activity.RewardVideoPlay("r1");
        // The r2 play finds the video already used by the r1 play, so it only reloads: this gives
        // a second onAdLoaded and no second Unity message. The r3 play then shows the ad and
        // reports r3.
        activity.RewardVideoPlay("r2");
        assertEquals(1, logs("Unity").size());
        assertEquals(2, count("RewardVideoLog:", "11onAdLoaded : 1"));
        activity.RewardVideoPlay("r3");
        assertEquals(List.of("PlatformManager.RewardEffective(r1)", "PlatformManager.RewardEffective(r3)"),
                logs("Unity"));
    }

    @Test
    public void destroyRecyclesTheAdWorkers() {
        MainActivity activity = controller.setup().get();
        activity.UnifiedInterstitialInit("i1");
        activity.RewardVideoInit("r1");
        // The controller needs these lifecycle steps in this order to reach destroy.
        controller.pause().stop().destroy();

        // These lines come from the stub's recycle method, which logs only when MimoSdk debug is
        // on.
        assertTrue(logs("MimoSdk").contains("AD_INTERSTITIAL recycle 'i1'"));
        assertTrue(logs("MimoSdk").contains("AD_REWARDED_VIDEO recycle 'r1'"));
    }

    @Test
    public void destroyRecyclesTheRewardWorkerWhenNoInterstitialWasMade() {
        MainActivity activity = controller.setup().get();
        // Only the reward worker exists here, and it must still be recycled without an
        // interstitial worker.
        activity.RewardVideoInit("r1");
        controller.pause().stop().destroy();

        assertTrue(logs("MimoSdk").contains("AD_REWARDED_VIDEO recycle 'r1'"));
    }
}
