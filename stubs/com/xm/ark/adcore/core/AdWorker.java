// Stand-in for the ad SDK's ad worker: it joins an AdWaterfall of stand-in loaders, one a source of its
// params (one default source when none is given), loads it on the main looper, shows and destroys it.
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderContext;
import com.xm.ark.adcore.ad.loader.AdWaterfall;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.loader.manager.AdPriceManager;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AdWorker {

    private static final String DEFAULT_SOURCE = "stand-in";
    private static final double DEFAULT_ECPM = 1.0;

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private final IAdListener2 listener;
    private final String sessionId = UUID.randomUUID().toString();
    private final List<AdLoader> loaders = new ArrayList<>();
    private final Map<String, AdPriceManager.AdResult> adResults = new HashMap<>();
    private AdWaterfall group;
    private boolean destroyed;

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener2 listener) {
        this.context = context;
        this.request = request;
        this.params = params != null ? params : new AdWorkerParams();
        this.listener = listener;
    }

    public void load() {
        group = new AdWaterfall(new AdLoaderContext(this, context, listener));
        if (params.getSources().isEmpty()) {
            group.appendLoader(createAdLoader(DEFAULT_SOURCE, getAdPositionId(), 0));
        }
        for (String sourceId : params.getSources().keySet()) {
            group.appendLoader(createAdLoader(sourceId, getAdPositionId(), 0));
        }
        ThreadUtils.runInUIThread(group::load, false);
    }

    public void show(Activity activity) {
        if (group != null) {
            group.showAd(activity, 0);
        }
    }

    public void destroy() {
        destroyed = true;
        if (group != null) {
            group.releaseGroup();
            group.destroy();
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public AdLoader createAdLoader(String sourceId, String positionId, int sourceType) {
        Double ecpm = params.getSources().get(sourceId);
        AdLoader loader = new AdLoader(this, sourceId, positionId, ecpm != null ? ecpm : DEFAULT_ECPM, 0, 0);
        loaders.add(loader);
        return loader;
    }

    public List<AdLoader> getLoaders() {
        return loaders;
    }

    public AdLoader fetchAdLoader(boolean strict, boolean strictRoot) {
        return group != null ? group.obtainLoader(strict) : null;
    }

    public void releaseLoader(String sessionId, AdLoader loader) {
        loaders.remove(loader);
    }

    public void cacheAdLoader(String key, AdLoader loader) {
        AdLoaderCache.getInstance().putLoader(key, getAdPositionId(), getCacheType(), loader);
    }

    public void markFailed(String positionId) {
        Log.w("AdWorker", "no ad loaded for " + positionId);
    }

    public boolean hasAdResult(String positionId) {
        return adResults.containsKey(positionId);
    }

    public void putAdResult(String positionId, AdPriceManager.AdResult result) {
        adResults.put(positionId, result);
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAdPositionId() {
        return request.getAdPositionId();
    }

    public String getKeyPrefix() {
        return getAdPositionId() + "_";
    }

    public String getWorkerKey() {
        return getKeyPrefix() + sessionId;
    }

    public boolean isCacheEnabled() {
        return params.isCacheEnabled();
    }

    public String getCacheKey() {
        return getAdPositionId();
    }

    public int getCacheType() {
        return 0;
    }

    public String getSharedCacheKey() {
        return getAdPositionId();
    }
}
