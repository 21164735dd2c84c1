// Stand-in for the ad SDK's loader picker: chooses among the loaders an AdWorker created.
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.core.AdWorker;

import java.util.ArrayList;
import java.util.List;

public final class AdLoaderFactory {

    private AdLoaderFactory() {
    }

    /** The loaded loader of the session with the highest ecpm, other than excludedLoader. */
    public static AdLoader pickLoader(String sessionId, AdWorker worker, AdLoader excludedLoader, boolean skipHasTransferShow) {
        AdLoader best = null;
        for (AdLoader loader : pickLoaders(sessionId, worker, excludedLoader, false, skipHasTransferShow)) {
            if (best == null || best.getEcpm() < loader.getEcpm()) {
                best = loader;
            }
        }
        return best;
    }

    /** The loaded loaders of the session other than baseLoader, in the order the worker made them. */
    public static AdLoader[] pickLoaders(String sessionId, AdWorker worker, AdLoader baseLoader, boolean strictRoot,
                                         boolean skipHasTransferShow) {
        List<AdLoader> picked = new ArrayList<>();
        for (AdLoader loader : worker.getLoaders()) {
            if (loader != baseLoader && loader.loadSucceed && sessionId.equals(loader.getSessionId())
                    && !(skipHasTransferShow && loader.isHasTransferShow())) {
                picked.add(loader);
            }
        }
        return picked.toArray(new AdLoader[0]);
    }
}
