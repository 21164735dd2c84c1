/*
 * Prints, rather than asserts, what each entry point does in one Robolectric run: the launch
 * activity with its splash ad and load states, a two-song practice session played by shadow media
 * players, the hot-start service and the main-module service. Nothing is asserted, so it passes
 * unless a step throws, and only its output shows the result.
 */
package com.quavafen.stepaward;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.module.lauch.HotStartService;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.lauch.SplashAdManager;
import com.quavafen.stepaward.router.ModuleMainServiceImpl;
import com.solvotor.shortvideo.greathit.VideoBean;
import com.solvotor.shortvideo.greathit.activity.PractiseAct;
import com.xm.ark.adcore.core.AdWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The README's start command: starts the app in its host, Robolectric, and prints what each start did.
 * Its name keeps it out of surefire's default run: {@code mvn -B -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Null when SplashAdManager holds no reference. Otherwise it returns what that reference's get
     * returns.
     */
    private static AdWorker splashAd() {
        return SplashAdManager.INSTANCE.getAdWorkerRef() == null ? null : SplashAdManager.INSTANCE.getAdWorkerRef().get();
    }

    private static String shown(AdWorker ad) {
        // Reports only the first loader's show flag, so it expects a worker with at least one
        // loader.
        return ad == null ? "no ad" : "ad shown " + ad.getLoaders().get(0).isHasTransferShow();
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();

        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        AdWorker splash = splashAd();
        System.out.println("LaunchActivity: launch recorded " + PrefsUtils.getBoolean("") + ", splash " + shown(splash)
                + ", load states " + SplashAdManager.INSTANCE.getLoadStates());
        launch.destroy();
        // Prints false both when no ad was loaded and when the loaded ad was not destroyed.
        System.out.println("LaunchActivity destroyed: splash ad released " + (splash != null && splash.isDestroyed()));

        ArrayList<VideoBean> songs = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            String url = "song" + id + ".mp3";
            // Registers each url with the shadow player as a 1000 ms clip with no preparation
            // delay. No real file is read, and completion comes after a second of looper time.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
            songs.add(new VideoBean(id, "Song " + id, "A,B", "A", url));
        }
        // ArrayList is Serializable, so the list travels as the "bean" extra that PractiseAct
        // reads.
        Intent intent = new Intent(app, PractiseAct.class).putExtra("bean", songs).putExtra("position", 0);
        PractiseAct practise = Robolectric.buildActivity(PractiseAct.class, intent).setup().get();
        TextView title = practise.findViewById(com.solvotor.shortvideo.greathit.R.id.tv_title);
        for (VideoBean song : songs) {
            System.out.println("PractiseAct: playing " + title.getText());
            // 1100 ms runs past the 1000 ms clip, so its completion marks the song learned and
            // starts the next one. The title printed before each idle names the song then playing.
            // After the second song the position reaches the list size and the activity finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            System.out.println("PractiseAct: " + song.getTitle() + " learned "
                    + PrefsUtils.getBoolean("key_is_learn_song" + song.getId(), false));
        }
        System.out.println("PractiseAct: finished " + practise.isFinishing());

        // ARouter's part: it creates each provider and calls init, then a caller uses the service
        HotStartService hotStart = new HotStartService();
        hotStart.init(app);
        Activity resumed = Robolectric.buildActivity(Activity.class).setup().get();
        // The load state is set before onHotStart. The idle call then runs anything onHotStart
        // posted to the main looper before the ad is read.
        hotStart.onSetLoadState(resumed.getLocalClassName(), true);
        hotStart.onHotStart(resumed);
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the same SplashAdManager reference as the launch step.
        AdWorker hotAd = splashAd();
        System.out.println("HotStartService: hot start " + shown(hotAd));
        hotStart.onRelease(resumed);
        System.out.println("HotStartService: ad released " + (hotAd != null && hotAd.isDestroyed()));

        ModuleMainServiceImpl mainService = new ModuleMainServiceImpl();
        mainService.init(app);
        System.out.println("ModuleMainServiceImpl: main activity " + mainService.getMainActivity().getClass().getName());
    }
}
