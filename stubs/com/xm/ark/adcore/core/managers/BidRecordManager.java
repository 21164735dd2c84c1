// Stand-in for the ad SDK's bidding record: it logs each result and sends nothing.
package com.xm.ark.adcore.core.managers;

import android.util.Log;

public final class BidRecordManager {

    private static final BidRecordManager INSTANCE = new BidRecordManager();

    public static BidRecordManager getInstance() {
        return INSTANCE;
    }

    public void notifyLoaded(boolean success, String sessionId, String sourceSessionId, String adPosId,
                             String positionId, int positionType, double ecpm, String sourceId,
                             boolean cached, long time) {
        Log.i("BidRecordManager", positionId + " " + sourceId + " loaded=" + success + " ecpm=" + ecpm);
    }
}
