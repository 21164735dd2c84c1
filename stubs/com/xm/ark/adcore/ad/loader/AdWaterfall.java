// Stand-in for the ad SDK's waterfall group: loads its chain, offers the best loaded loader, shows it, and
// reports a failure once, when every loader has failed.
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.ad.loader.manager.AdPriceManager;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

public class AdWaterfall extends AdLoaderStratifyGroup {

    public AdPriceManager.AdResult fallbackPrice;

    public AdWaterfall(AdLoaderContext context) {
        super(context);
    }

    public void load() {
        ensureLoaded();
    }

    @Override
    protected void loadAds() {
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNextLoader()) {
            loader.load();
        }
        loadFinished = true;
        AdLoader loader = obtainLoader(true);
        if (loader != null) {
            onLoaderSelected(loader);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }
    }

    @Override
    protected void onLoadFailed(AdLoader loader) {
        if (!stopped && allLoadFailed()) {
            stopped = true;
            markWorkerFailed(loader);
            if (adListener != null) {
                adListener.onAdFailed(positionId + ": every source failed");
            }
        }
    }

    @Override
    protected void onLoaderSelected(AdLoader loader) {
        debugLog.append(loader.getPositionId());
    }

    /** The best loaded loader; without one, null when strict, else the head of the chain. */
    @Override
    public AdLoader obtainLoader(boolean strict) {
        List<AdLoader> chain = new ArrayList<>();
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNextLoader()) {
            chain.add(loader);
        }
        AdLoader best = pickBestLoader(chain);
        return best != null || strict ? best : headLoader;
    }

    @Override
    public void showAd(Activity activity, int sceneAdId) {
        AdLoader loader = obtainLoader(true);
        if (loader == null) {
            notifyShowFailed(new ErrorInfo(-1, positionId + ": no loaded ad"));
            return;
        }
        loader.show(activity);
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }

    @Override
    public boolean isAvailable() {
        return !destroyed && obtainLoader(true) != null;
    }

    @Override
    public void releaseGroup() {
        for (AdLoader loader = headLoader; loader != null; ) {
            AdLoader next = loader.getNextLoader();
            loader.destroy();
            loader = next;
        }
        headLoader = null;
        tailLoader = null;
    }
}
