// Stand-in for the analytics SDK's event call: it logs the event and sends nothing.
package unnamed;

import android.util.Log;

public final class StatisticsUtils {

    private StatisticsUtils() {
    }

    public static void trackEvent(String event, String value) {
        Log.i("StatisticsUtils", event + ": " + value);
    }
}
