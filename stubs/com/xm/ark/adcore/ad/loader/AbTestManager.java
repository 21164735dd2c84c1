// Stand-in for the ad SDK's A/B switches: multi-active loading needs a position config.
package com.xm.ark.adcore.ad.loader;

public final class AbTestManager {

    private static final AbTestManager INSTANCE = new AbTestManager();

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    public boolean isMultiActiveEnabled(String adPositionId, Object positionConfig) {
        return positionConfig != null;
    }
}
