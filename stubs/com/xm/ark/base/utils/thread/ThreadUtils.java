// Stand-in for the ad SDK's thread helper: posts work to the main looper.
package com.xm.ark.base.utils.thread;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    /** Runs at once when runNowOnMainThread and already on the main thread; else posts to the main looper. */
    public static void runInUIThread(Runnable runnable, boolean runNowOnMainThread) {
        if (runNowOnMainThread && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
