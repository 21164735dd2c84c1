/*
 * Drives the launch module under Robolectric. It covers LaunchActivity's launch record and splash
 * ad, LaunchGuard's rerun interval and ROM checks, HotStartService's per-activity splash loading
 * and release, and the router's main activity. LaunchGuard, SplashAdManager and RomUtils keep
 * static state that outlives a test. reset therefore clears preferences, the guard's last run
 * time, the cached ROM, the load-state map and the held AdWorker reference before each test.
 */
package com.quavafen.stepaward.module.lauch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;
import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.router.ModuleMainServiceImpl;
import com.xm.ark.adcore.core.AdWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void reset() {
        SPUtils.getInstance().clear();
        // With lastRunMillis at zero, the first shouldRunLaunch of each test falls outside the
        // interval.
        ReflectionHelpers.setStaticField(LaunchGuard.class, "lastRunMillis", 0L);
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
        SplashAdManager.INSTANCE.getLoadStates().clear();
        SplashAdManager.INSTANCE.setAdWorkerRef(null);
    }

    /** blankj caches the ROM it found, so the cache is cleared with each switch. */
    private static void switchRom(String name) {
        ShadowBuild.setBrand(name);
        ShadowBuild.setManufacturer(name);
        ReflectionHelpers.setStaticField(RomUtils.class, "bean", null);
    }

    /**
     * The manager holds its worker through a reference object. This returns null both when no
     * reference was set and when the reference yields nothing.
     */
    private static AdWorker splashWorker() {
        return SplashAdManager.INSTANCE.getAdWorkerRef() == null ? null : SplashAdManager.INSTANCE.getAdWorkerRef().get();
    }

    @Test
    public void launchActivityRecordsTheLaunchAndShowsTheSplashAd() {
        // setup drives the activity through create, start and resume before anything is asserted.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity activity = controller.get();
        // recordLaunch's key is a hidden string, so it is "" here
        assertTrue(PrefsUtils.getBoolean(""));
        AdWorker worker = splashWorker();
        // The splash worker's first loader must have been handed a show call.
        assertTrue(worker.getLoaders().get(0).isHasTransferShow());
        // After showing, the activity's load state is stored as FALSE under its local class name.
        assertEquals(Boolean.FALSE, SplashAdManager.INSTANCE.getLoadStates().get(activity.getLocalClassName()));
        // Destroying the activity must also destroy the worker it showed.
        controller.destroy();
        assertTrue(worker.isDestroyed());
    }

    @Test
    public void secondRunInsideTheIntervalIsRefused() {
        // The first call records a run, so the immediate second call falls inside the interval and
        // is refused.
        assertTrue(LaunchGuard.INSTANCE.shouldRunLaunch());
        assertFalse(LaunchGuard.INSTANCE.shouldRunLaunch());
    }

    @Test
    public void listedRomsTakeTheQuotaPath() {
        // Robolectric's default build is not a listed ROM, so the check passes. Switching to
        // HUAWEI sends it down the quota path instead.
        assertTrue(LaunchGuard.INSTANCE.checkRomOrFallback());
        switchRom("HUAWEI");
        // the quota windows are hidden strings, so no window matches and the quota is refused
        assertFalse(LaunchGuard.INSTANCE.checkRomOrFallback());
        // shouldRunLaunch is refused on that ROM as well, even though no run was recorded in this
        // test.
        assertFalse(LaunchGuard.INSTANCE.shouldRunLaunch());
    }

    @Test
    public void romFlagsAreSetForFlymeSmartisanAndQiku() {
        assertFalse(LaunchGuard.INSTANCE.checkRomFlags());
        // Meizu as brand and manufacturer counts as Flyme, one of the flagged ROMs.
        switchRom("Meizu");
        assertTrue(LaunchGuard.INSTANCE.checkRomFlags());
    }

    @Test
    public void hotStartServiceLoadsAndReleasesOnlyForAnActivityWhoseStateIsSet() {
        HotStartService service = new HotStartService();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No load state has been set for this activity yet, so a hot start leaves no worker held.
        service.onHotStart(activity);
        assertNull(splashWorker());

        // Marking this activity's class name lets the next hot start create and show a worker.
        // Idling the main looper lets any work that call queued run before the check.
        service.onSetLoadState(activity.getLocalClassName(), true);
        service.onHotStart(activity);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        AdWorker worker = splashWorker();
        assertTrue(worker.getLoaders().get(0).isHasTransferShow());
        // Releasing a different activity must leave the worker alive; only the activity it was
        // loaded for destroys it.
        service.onRelease(Robolectric.buildActivity(LaunchActivity.class).get());
        assertFalse(worker.isDestroyed());
        service.onRelease(activity);
        assertTrue(worker.isDestroyed());
    }

    @Test
    public void moduleMainServiceGivesTheLaunchActivity() {
        assertTrue(new ModuleMainServiceImpl().getMainActivity() instanceof LaunchActivity);
    }
}
