// Stand-in for the ad SDK's worker parameters: the ad sources this stand-in answers with, and the cache switch.
package com.xm.ark.adcore.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdWorkerParams {

    private final Map<String, Double> sources = new LinkedHashMap<>();
    private boolean cacheEnabled;

    /** A source that answers with this ecpm; a negative ecpm makes it fail to load. */
    public AdWorkerParams addSource(String sourceId, double ecpm) {
        sources.put(sourceId, ecpm);
        return this;
    }

    public Map<String, Double> getSources() {
        return sources;
    }

    public AdWorkerParams setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }
}
