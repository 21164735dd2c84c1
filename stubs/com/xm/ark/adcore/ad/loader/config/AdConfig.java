// Stand-in for the ad SDK's global ad configuration: no auto load; missing prices are logged.
package com.xm.ark.adcore.ad.loader.config;

import android.util.Log;

public final class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAutoLoad() {
        return false;
    }

    public void markPriceMissing(String sessionId) {
        Log.w("AdConfig", "price missing for session " + sessionId);
    }
}
