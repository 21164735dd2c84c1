package com.quavafen.stepaward;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

public final class Loopers {

    private Loopers() {
    }

    /** Idles the main looper until done holds or timeoutMs passes, while background threads work. */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.nanoTime() / 1_000_000 + timeoutMs;
        // The looper is idled at least once, even when timeoutMs is 0, so posted callbacks run
        // before the first check.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            // Idling alone never waits for background threads, so the sleep gives them time to
            // finish.
            Thread.sleep(20);
        } while (System.nanoTime() / 1_000_000 < end);
        return false;
    }
}
