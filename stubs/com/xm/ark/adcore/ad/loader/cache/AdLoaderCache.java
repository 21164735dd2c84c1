// Stand-in for the ad SDK's loader cache: loaders kept in arrival order under their cache key, position and type.
package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class AdLoaderCache {

    private static final AdLoaderCache INSTANCE = new AdLoaderCache();
    private static final AdLoaderCache SHARED = new AdLoaderCache();

    private final Map<String, LinkedList<AdLoader>> loaders = new HashMap<>();

    public static AdLoaderCache getInstance() {
        return INSTANCE;
    }

    public static AdLoaderCache getSharedCache() {
        return SHARED;
    }

    private static String key(String cacheKey, String adPositionId, int cacheType) {
        return cacheKey + "/" + adPositionId + "/" + cacheType;
    }

    public synchronized void putLoader(String cacheKey, String adPositionId, int cacheType, AdLoader loader) {
        loaders.computeIfAbsent(key(cacheKey, adPositionId, cacheType), k -> new LinkedList<>()).add(loader);
    }

    /** The oldest loader under that key, removed when remove is set; null when there is none. */
    public synchronized AdLoader peekLoader(String cacheKey, String adPositionId, int cacheType, boolean remove) {
        return take(key(cacheKey, adPositionId, cacheType), remove);
    }

    public AdLoader pollLoader(String cacheKey, String adPositionId, int cacheType) {
        return peekLoader(cacheKey, adPositionId, cacheType, true);
    }

    public synchronized AdLoader pollSharedLoader(String sharedCacheKey) {
        return take(sharedCacheKey, true);
    }

    private AdLoader take(String key, boolean remove) {
        LinkedList<AdLoader> list = loaders.get(key);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return remove ? list.poll() : list.peek();
    }
}
