// Stand-in for the ad SDK's error report: it logs the report and sends nothing.
package unnamed;

import android.util.Log;

public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(int type, String message) {
        Log.e("ErrorReporter", type + ": " + message);
    }
}
