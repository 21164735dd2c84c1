package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.cache.AdCache;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCache;
import com.xm.ark.adcore.ad.loader.config.AdConfig;
import com.xm.ark.adcore.ad.loader.manager.AdPriceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringEncryptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

import unnamed.ErrorReporter;

public abstract class AdLoaderStratifyGroup {
    protected final AdWorker worker;
    protected final int positionType;
    protected final String sessionId;
    protected final String sourceId;
    protected final Context context;
    protected final String workerKey;
    protected final AdWorkerParams workerParams;
    private final int priority;
    @Nullable
    protected final String groupId;
    @Nullable
    protected IAdListener2 adListener;
    public String logTag;
    public String key;
    protected long timeout;
    protected String positionId;
    protected boolean destroyed;

    protected AdLoaderContext.Params params;
    protected boolean cancelled;
    protected boolean autoLoad;
    protected List<AdLoader> loaders;
    protected AdLoaderStratifyGroup parentGroup;
    protected AdLoader headLoader;
    protected AdLoader tailLoader;
    protected boolean stopped;
    protected boolean fallbackUsed;
    protected StringBuffer debugLog;
    protected Map<String, AdPriceManager.AdResult> resultMap;
    protected boolean bidEnabled;
    protected boolean bidding;
    protected boolean parallel;

    protected boolean loadFinished;

    public AdLoaderStratifyGroup(AdLoaderContext context) {
        this.worker = context.getAdWorker();
        this.positionId = context.getPositionId();
        this.positionType = context.getPositionType();
        this.sessionId = context.getSessionId();
        this.sourceId = context.getSourceId();
        this.workerKey = worker.getWorkerKey();
        this.adListener = context.getAdListener();
        this.workerParams = context.getAdWorkerParams();
        this.context = context.getContext();
        this.priority = context.getPriority();
        this.params = context.getParams();
        this.cancelled = false;
        this.key = worker.getKeyPrefix() + StringEncryptor.encrypt(
                "");
        this.loaders = new ArrayList<>();
        this.autoLoad = AdConfig.getInstance().isAutoLoad();
        this.debugLog = new StringBuffer();
        this.bidEnabled = context.isBidEnabled();
        this.parallel = context.isParallel();
        this.groupId = context.getGroupId();
    }

    public abstract void releaseGroup();

    private void unlinkLoader(AdLoader loader, boolean disconnect) {
        if (loader == null) {
            return;
        }
        AdLoaderStratifyGroup parent =  loader.getParentAdLoaderStratifyGroup();
        if (parent == this) {
            AdLoader target = headLoader;
            if (loader != headLoader) {
                while (target != null && target != loader) {
                    target =  target.getNextLoader();
                }
                if (target == headLoader) {
                    target = null;
                }

            }
            if (target != null) {
                if (target == headLoader) {
                    headLoader = target.getNextLoader();
                    if (headLoader != null) {
                        headLoader.setPreLoader(null);
                    }
                } else if (target == tailLoader) {
                    tailLoader = target.getPreLoader();
                    if (target.getPreLoader() != null) {
                        target.getPreLoader().setNextLoader(null);
                    }
                } else {
                    if (target.getPreLoader() != null) {
                        target.getPreLoader().setNextLoader(target.getNextLoader());
                    }

                    if (target.getNextLoader() != null) {
                        target.getNextLoader().setPreLoader(target.getPreLoader());
                    }

                }
                target.setPreLoader(null);
                target.setNextLoader(null);
            }

            if (disconnect) {
                loader.disconnect();
            }
        } else {
            if (parent != null) {
                parent.unlinkLoader(loader, disconnect);
            } else if (loader.getPreLoader() != null || loader.getNextLoader() != null) {
                debugLog.append(StringEncryptor.encrypt(
                        ""));
                debugLog.append(StringEncryptor.encrypt(
                        ""));
            }
        }

    }

    private void handleLoadFailed(AdLoader loader) {
        if (loader.hasCallBackADLoadORADFailed) {
            return;
        }

        loader.markParentHasProcess();
        loader.hasCallBackADLoadORADFailed = true;
        onLoadFailed(loader);
    }

    private void notifyBidLoadFailed(AdLoader loader) {
        if (loader.hasCallBackADLoadORADFailed) {
            return;
        }

        loader.markParentHasProcess();
        loader.hasCallBackADLoadORADFailed = true;
        onLoaderSelected(loader);
        if (bidding) {
            BidRecordManager.getInstance().notifyLoaded(false, loader.getStatisticsAdBean().getSessionId(),
                    loader.getSourceSessionId(), loader.getStatisticsAdBean().getAdPosId(),
                    loader.getPositionId(), loader.getPositionType(),
                    loader.getStatisticsAdBean().getTrueEcpm(), loader.getStatisticsAdBean().getSourceId(), false, System.currentTimeMillis());
        }
    }

    protected abstract void onLoadFailed(AdLoader loader);

    protected abstract void onLoaderSelected(AdLoader loader);

    public boolean isCurrentLoader(AdLoader loader) {
        AdLoader current = obtainLoader(false);
        return current != null && current == loader;
    }

    protected void markWorkerFailed(AdLoader loader) {
        getWorker().markFailed(positionId);
    }

    protected boolean isEmpty() {
        return headLoader == null;
    }

    protected boolean isAllLoadedBefore(AdLoader flagLoader) {
        AdLoader detector = headLoader;
        while (detector != flagLoader) {
            if (!detector.mHasLoadResult) {
                return false;
            }
            if (detector.loadSucceed && !detector.isTimeOut) {
                return false;
            }
            detector = detector.getNextLoader();
            if (detector == null || detector.getWeightL() > flagLoader.getWeightL()) {
                break;
            }
        }
        return true;
    }

    public abstract AdLoader obtainLoader(boolean strict);

    public abstract void showAd(Activity activity, int sceneAdId);

    public abstract boolean isAvailable();

    public long getTimeout() {
        return timeout;
    }

    protected boolean tryReplaceLoader(AdLoader currentLoader) {
        if (worker == null) {
            return false;
        }

        if (!worker.isCacheEnabled()) {
            String msg = logTag + StringEncryptor.encrypt(
                    "");

            return false;
        }
        AdLoader preLoader = AdLoaderCache.getInstance().peekLoader(worker.getCacheKey(),
                worker.getAdPositionId(), worker.getCacheType(), false);
        if (preLoader != null) {
            if (preLoader.getTargetWorker() != worker) {
                String msg = logTag + StringEncryptor.encrypt(
                        "");
                if (currentLoader == null) {
                    preLoader = AdLoaderCache.getInstance().pollLoader(worker.getCacheKey(),
                            worker.getAdPositionId(), worker.getCacheType());
                    if (preLoader != null) {
                        msg = logTag + StringEncryptor.encrypt(
                                "");
                        debugLog.append(StringEncryptor.encrypt(
                                ""));

                        setHeadLoader(preLoader);
                        fallbackUsed = true;
                        return true;
                    }
                } else {
                    if (currentLoader.getEcpm() < preLoader.getEcpm()) {
                        msg = logTag + StringEncryptor.encrypt(
                                ""
                        );
                        preLoader = AdLoaderCache.getInstance().pollLoader(worker.getCacheKey(),
                                worker.getAdPositionId(), worker.getCacheType());
                        if (preLoader != null) {
                            debugLog.append(StringEncryptor.encrypt(
                                    ""));
                            this.destroyLoader(currentLoader);

                            this.cacheLoader(workerKey, currentLoader);
                            if (currentLoader.getTargetWorker() != null) {
                                currentLoader.getTargetWorker().releaseLoader(currentLoader.getSessionId(), currentLoader);
                            }

                            debugLog.append(
                                    StringEncryptor.encrypt(
                                            ""));
                            this.setHeadLoader(preLoader);
                            return true;
                        }
                    }
                }
            } else {
                String msg = logTag + StringEncryptor.encrypt(
                        "");
            }
        } else {
            String msg = logTag + StringEncryptor.encrypt("");
            boolean multiActiveEnable = AbTestManager.getInstance().isMultiActiveEnabled(worker.getAdPositionId(), AdCache.getPositionConfig(worker.getAdPositionId()));
            if (currentLoader == null && multiActiveEnable) {
                msg = logTag + StringEncryptor.encrypt(
                        "");
                preLoader = AdLoaderCache.getSharedCache().pollSharedLoader(worker.getSharedCacheKey());
                if (preLoader != null) {
                    msg = logTag + StringEncryptor.encrypt(
                            "") + preLoader.getPositionId() +
                            StringEncryptor.encrypt("") + preLoader.getEcpmByProperty();

                    debugLog.append(StringEncryptor.encrypt(""));
                    setHeadLoader(preLoader);
                    fallbackUsed = true;

                    return true;
                }
            } else {
                if (!multiActiveEnable) {
                    msg = StringEncryptor.encrypt("") + worker.getAdPositionId() + StringEncryptor.encrypt("");
                }
            }
        }
        return false;
    }

    public void clearHead(boolean disconnect) {
        AdLoader target = headLoader;
        if (target == null) {
            return;
        }
        if (disconnect) {
            target.destroy();
        }
        headLoader = null;
    }

    public boolean isBidding() {
        return bidding;
    }

    public boolean isFallbackUsed() {
        return fallbackUsed;
    }

    public void setParent(AdLoaderStratifyGroup adLoaderStratifyGroup) {
        if (adLoaderStratifyGroup.getClass() != this.getClass()) {
            throw new IllegalArgumentException(StringEncryptor.encrypt(
                    ""));
        }
        this.parentGroup = adLoaderStratifyGroup;
    }

    protected void postLoadFailed(AdLoader loader) {
        ThreadUtils
                .runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        handleLoadFailed(loader);
                    }
                }, false);
    }

    public void cacheLoader(String key, AdLoader loader) {
        this.worker.cacheAdLoader(key, loader);
    }

    protected AdLoader createLoader(String sourceId, int sourceType) {
        return worker.createAdLoader(sourceId, positionId, sourceType);
    }

    protected void addObserver(Observer observer) {

    }

    public boolean isCancelled() {
        return cancelled;
    }

    protected AdLoader pickLoader(AdLoader excludedLoader, boolean skipHasTransferShow) {
        return AdLoaderFactory.pickLoader(sessionId, worker, excludedLoader, skipHasTransferShow);
    }

    public void setHeadLoader(AdLoader loader) {
        debugLog.append(StringEncryptor.encrypt(""));
        headLoader = loader;
        tailLoader = loader;
        if (loader.getParentAdLoaderStratifyGroup() == null) {
            debugLog.append(StringEncryptor.encrypt(
                    ""));
            destroyLoader(loader);
            headLoader = loader;
            tailLoader = loader;
            loader.setParentAdLoaderStratifyGroup(this);
        }

    }

    public int getPositionType() {
        return positionType;
    }

    public AdLoader getCurrentLoader() {
        return obtainLoader(true);
    }

    public void appendLoader(AdLoader laterLoader) {
        debugLog.append(StringEncryptor.encrypt("")).
                append(laterLoader.getPositionId()).
                append(StringEncryptor.encrypt("")).
                append(laterLoader.getWeightL()).
                append(StringEncryptor.encrypt(""));
        if (headLoader == null) {
            headLoader = laterLoader;
        } else {
            tailLoader.setNextLoader(laterLoader);
            laterLoader.setPreLoader(tailLoader);
        }

        tailLoader = laterLoader;
        laterLoader.setParentAdLoaderStratifyGroup(this);
        laterLoader.setCurrentIndex(indexOf(laterLoader));
    }

    protected void logLoaderChain(AdLoader source, AdLoader target) {
        for (AdLoader n = source; n != null; n = n == target ? null : n.getNextLoader()) {
            debugLog.append(n.getPositionId());
            debugLog.append(StringEncryptor.encrypt(""));
        }
    }

    public void prependLoader(AdLoader loader) {
        debugLog.append(StringEncryptor.encrypt("")).append(loader.getPositionId()).append(StringEncryptor.encrypt("")).append(loader.getWeightL()).append(StringEncryptor.encrypt(""));
        AdLoader currentHead = headLoader;
        if (loader == currentHead) {
            return;
        }
        debugLog.append(StringEncryptor.encrypt(
                ""));
        detachLoader(loader, false);
        if (currentHead != null) {
            currentHead.setPreLoader(loader);
            loader.setNextLoader(headLoader);
            if (headLoader.getNextLoader() == null) {
                tailLoader = headLoader;
            }
        } else {
            loader.setPreLoader(null);
            loader.setNextLoader(null);
            tailLoader = loader;
        }
        headLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        loader.setCurrentIndex(indexOf(loader));
    }

    public void destroy() {
        destroyed = true;
        adListener = null;
        AdLoaderStratifyGroup parent = parentGroup;
        if (parent != null) {
            parent.destroy();
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public void detachLoader(AdLoader loader, boolean disconnect) {
        debugLog.append(StringEncryptor.encrypt("")).
                append(loader.getPositionId()).
                append(StringEncryptor.encrypt("")).
                append(loader.getWeightL()).
                append(StringEncryptor.encrypt(""));
        unlinkLoader(loader, disconnect);
    }

    protected AdLoader fetchLoader(boolean strict, boolean strictRoot) {
        return worker.fetchAdLoader(strict, strictRoot);
    }

    protected LoaderCallbacks createCallbacks() {
        return null;
    }

    protected abstract void loadAds();

    protected void notifyShowFailed(ErrorInfo errorInfo) {
        IAdListener2 adListener = this.adListener;
        if (adListener == null) {
            return;
        }
        adListener.onAdShowFailed(errorInfo);
    }

    protected int indexOf(AdLoader loader) {
        AdLoader root = headLoader;
        if (root == null) {
            return -1;
        } else {
            int index = 0;
            while (root != null) {
                if (root == loader) {
                    break;
                }
                root = root.getNextLoader();
                index++;
            }
            return index;
        }
    }

    protected AdLoader pickBestLoader(List<AdLoader> loaders) {
        AdLoader highestLoader = null;
        if (loaders != null && loaders.size() != 0) {

            for (AdLoader candidate : loaders) {
                if (!candidate.isHasTransferShow() && candidate.loadSucceed) {
                    if (highestLoader == null
                            || highestLoader.getEcpm() < candidate.getEcpm()
                            // 当价格相同时，优先展示 priority(优先级)大的
                            || (highestLoader.getEcpm() == candidate.getEcpm()
                            && (highestLoader.getPriorityS() < candidate.getPriorityS()
                            // 当价格和优先级相同时，优先展示 weight (权重)大的
                            || (highestLoader.getPriorityS() == candidate.getPriorityS()
                            && highestLoader.getWeightL() < candidate.getWeightL())))) {
                        highestLoader = candidate;
                    }
                }
            }
        }
        return highestLoader;
    }

    public AdWorker getWorker() {
        return worker;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPositionId() {
        return positionId;
    }

    protected void ensureLoaded() {
        if (parentGroup == null && validateChain()) {
            String msg = logTag + StringEncryptor.encrypt(
                    "");
            loadAds();
        }

    }

    protected boolean hasResultMap() {
        return getWorker() != null && getWorker().hasAdResult(positionId);
    }

    protected void updateEcpmMap(Map<String, Double> ecpmMap, AdLoaderStratifyGroup parentGroup) {
        String groupLoadedSaleKey = StringEncryptor.encrypt("");
        AdPriceManager.AdResult topResult = null;
        double aggregatedEcpm = 0;
        double maxCacheAdEcpm = 0;
        double cacheAdListAverageECPM = 0;

        Map<String, AdPriceManager.AdResult> currentResultMap = null;

        if (ecpmMap.size() > 0) {
            currentResultMap = new HashMap<>();
            aggregatedEcpm = 0;
            maxCacheAdEcpm = 0;
            cacheAdListAverageECPM = 0;
            int cacheAdListCount = 0;

            for (Map.Entry<String, Double> entry : ecpmMap.entrySet()) {
                double ecpm = entry.getValue();
                String ecpmKey = entry.getKey();
                if (ecpm < 0) {
                    continue;
                }
                cacheAdListCount++;
                if (maxCacheAdEcpm < ecpm) {
                    groupLoadedSaleKey = ecpmKey;
                    maxCacheAdEcpm = ecpm;

                }
                aggregatedEcpm += ecpm;
            }

            if (aggregatedEcpm > 0) {
                cacheAdListAverageECPM = aggregatedEcpm / cacheAdListCount;
            }
            ecpmMap.put(StringEncryptor.encrypt(""), cacheAdListAverageECPM);

            for (Map.Entry<String, Double> entry : ecpmMap.entrySet()) {
                String currentKey = entry.getKey();
                String saleKey = currentKey;
                if (StringEncryptor.encrypt("").equals(currentKey)) {
                    saleKey = StringEncryptor.encrypt(
                            "");
                }

                AdPriceManager.AdResult priceResult = null;

                if (parentGroup != null) {
                    double cacheAdEcpm = entry.getValue();
                    boolean broadcast = false;
                    if (cacheAdEcpm < 0) {
                        cacheAdEcpm = maxCacheAdEcpm;
                        broadcast = true;
                    }
                    String msg = logTag + StringEncryptor.encrypt(
                            "") + groupId +
                            StringEncryptor.encrypt(
                                    "") + saleKey +
                            StringEncryptor.encrypt(
                                    "") + cacheAdEcpm +
                            StringEncryptor.encrypt(
                                    "");

                    priceResult = AdPriceManager.getAdResult(groupId, cacheAdEcpm, currentKey);
                    if (topResult == null || currentKey.equals(groupLoadedSaleKey)) {
                        topResult = priceResult;
                    }
                    if (priceResult == null) {
                        msg = logTag + StringEncryptor.encrypt(
                                "") + groupId +
                                StringEncryptor.encrypt(
                                        "") + saleKey +
                                StringEncryptor.encrypt(
                                        "") + cacheAdEcpm +
                                StringEncryptor.encrypt(
                                        "");

                        AdConfig.getInstance().markPriceMissing(parentGroup.getSessionId());
                    } else {
                        priceResult.maxEcpm = maxCacheAdEcpm;
                        priceResult.averageEcpm = cacheAdListAverageECPM;
                        if (broadcast) {
                            priceResult.topSaleKey = groupLoadedSaleKey;
                        }
                        msg = logTag + StringEncryptor.encrypt(
                                "") + groupId +
                                StringEncryptor.encrypt(
                                        "") + saleKey +
                                StringEncryptor.encrypt(
                                        "") + cacheAdEcpm +
                                StringEncryptor.encrypt(
                                        "") + priceResult.describe();
                    }
                }
                // 这里存放当前 竞价 组 自己的子级 展示 组ecpm信息
                currentResultMap.put(currentKey, priceResult);
            }
        }

        // 这里 存放当前 竞价 组 自己的价格信息
        this.resultMap = currentResultMap;

        // 最智能选择 cacheAd
        AdPriceManager.AdResult defaultAdResult = null;

        if (topResult != null) {
            defaultAdResult = topResult;
        } else {
            defaultAdResult = AdPriceManager.AdResult.create(groupId, maxCacheAdEcpm, cacheAdListAverageECPM, groupLoadedSaleKey);
        }
        if (getWorker() != null) {
            getWorker().putAdResult(positionId, defaultAdResult);
        }

        // 将当前竞价组的 ecpm数据  全部赋值到 父级的竞价组中
        AdLoaderStratifyGroup currentChildGroup = parentGroup;
        while (currentChildGroup != null) {

            currentChildGroup.resultMap = currentResultMap;
            currentChildGroup = currentChildGroup.parentGroup;
            if (currentChildGroup instanceof AdWaterfall) {
                AdWaterfall currentWaterFallGroup = (AdWaterfall) currentChildGroup;
                currentWaterFallGroup.fallbackPrice = defaultAdResult;
            }
        }

    }

    protected boolean isParentDone(AdLoader loader) {
        return loader.isParentHasProcess();
    }

    public boolean validateChain() {
        AdLoader detector = headLoader;
        AdLoader preLoader = null;
        Set<AdLoader> loaderSet = new HashSet<>();

        while (detector != null) {
            if (!isParentDone(detector)) {
                return false;
            }
            if (loaderSet.contains(detector)) {
                // a loop in the chain: log it and cut the link leading back to the repeated loader
                debugLog.append(StringEncryptor.encrypt(
                        ""));
                logLoaderChain(headLoader, detector);
                debugLog.append(StringEncryptor.encrypt(
                        ""));
                if (preLoader != null) {
                    preLoader.setNextLoader(null);
                }

                ErrorReporter.report(1, debugLog.toString());
                detector = null;
                continue;
            }

            loaderSet.add(detector);
            preLoader = detector;
            detector = detector.getNextLoader();
        }


        return true;
    }

    protected AdLoader[] fetchLoaders(AdLoader baseLoader, boolean strictRoot) {
        return AdLoaderFactory.pickLoaders(sessionId, worker, baseLoader, strictRoot, false);
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    protected AdLoader pollLoader(boolean strictRoot) {
        return fetchLoader(strictRoot, false);
    }

    public boolean allLoadFailed() {
        for (AdLoader detector = headLoader; detector != null; detector = detector.getNextLoader()) {
            if (!detector.mHasLoadResult) {
                return false;
            }
            if (detector.loadSucceed) {
                return false;
            }
        }
        return true;
    }


    protected int compareLoaders(AdLoader target, AdLoader other) {
        if (target != null && other != null) {
            if (target.getEcpm() == other.getEcpm()) {
                if (target.getPriorityS() == other.getPriorityS()) {
                    return target.getWeightL() > other.getWeightL() ? 1 : -1;
                } else {
                    return target.getPriorityS() > other.getPriorityS() ? 1 : -1;
                }
            } else {
                return target.getEcpm() > other.getEcpm() ? 1 : -1;
            }
        } else {
            return target != null && other == null ? 1 : (target == null && other != null ? -1 : 0);
        }
    }

    public int countLoaders() {
        AdLoader root = headLoader;

        int counter;
        for (counter = 0; root != null; root = root.getNextLoader()) {
            ++counter;
        }

        return counter;
    }

    public int getPriority() {
        return priority;
    }

    public AdLoaderStratifyGroup getParent() {
        return parentGroup;
    }

    protected void postBidLoadFailed(AdLoader loader) {
        ThreadUtils
                .runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyBidLoadFailed(loader);
                    }
                }, false);
    }

    public void destroyLoader(AdLoader loader) {
        detachLoader(loader, true);
    }
}
