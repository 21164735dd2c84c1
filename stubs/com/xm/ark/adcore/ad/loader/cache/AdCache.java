// Stand-in for the ad SDK's position config cache: this stand-in serves no position configs.
package com.xm.ark.adcore.ad.loader.cache;

public final class AdCache {

    private AdCache() {
    }

    public static Object getPositionConfig(String adPositionId) {
        return null;
    }
}
