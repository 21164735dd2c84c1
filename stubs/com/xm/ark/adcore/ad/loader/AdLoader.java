// Stand-in for the ad SDK's ad loader: one ad source that answers at once with its ecpm; a negative ecpm
// fails, and the failure goes to its group as the SDK's loaders report it.
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.xm.ark.adcore.core.AdWorker;

public class AdLoader {

    public boolean loadSucceed;
    public boolean mHasLoadResult;
    public boolean isTimeOut;
    public boolean hasCallBackADLoadORADFailed;

    private final AdWorker targetWorker;
    private final String sourceId;
    private final String positionId;
    private final double ecpm;
    private final int priorityS;
    private final long weightL;
    private AdLoader nextLoader;
    private AdLoader preLoader;
    private AdLoaderStratifyGroup parentGroup;
    private int currentIndex;
    private boolean parentHasProcess;
    private boolean hasTransferShow;

    public AdLoader(AdWorker targetWorker, String sourceId, String positionId, double ecpm, int priorityS, long weightL) {
        this.targetWorker = targetWorker;
        this.sourceId = sourceId;
        this.positionId = positionId;
        this.ecpm = ecpm;
        this.priorityS = priorityS;
        this.weightL = weightL;
    }

    public void load() {
        mHasLoadResult = true;
        loadSucceed = ecpm >= 0;
        if (!loadSucceed && parentGroup != null) {
            parentGroup.postLoadFailed(this);
        }
    }

    public void show(Activity activity) {
        hasTransferShow = true;
    }

    public void disconnect() {
        parentGroup = null;
        parentHasProcess = false;
    }

    public void destroy() {
        disconnect();
        loadSucceed = false;
    }

    public AdLoaderStratifyGroup getParentAdLoaderStratifyGroup() {
        return parentGroup;
    }

    /** A group that takes a loader in hand has processed it. */
    public void setParentAdLoaderStratifyGroup(AdLoaderStratifyGroup group) {
        parentGroup = group;
        parentHasProcess = group != null;
    }

    public void markParentHasProcess() {
        parentHasProcess = true;
    }

    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public AdLoader getPreLoader() {
        return preLoader;
    }

    public void setPreLoader(AdLoader preLoader) {
        this.preLoader = preLoader;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public double getEcpm() {
        return ecpm;
    }

    public double getEcpmByProperty() {
        return ecpm;
    }

    public int getPriorityS() {
        return priorityS;
    }

    public long getWeightL() {
        return weightL;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return 0;
    }

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public String getSessionId() {
        return targetWorker != null ? targetWorker.getSessionId() : null;
    }

    public String getSourceSessionId() {
        return getSessionId() + "_" + sourceId;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return new StatisticsAdBean(getSessionId(), positionId, ecpm, sourceId);
    }

    public static class StatisticsAdBean {
        private final String sessionId;
        private final String adPosId;
        private final double trueEcpm;
        private final String sourceId;

        StatisticsAdBean(String sessionId, String adPosId, double trueEcpm, String sourceId) {
            this.sessionId = sessionId;
            this.adPosId = adPosId;
            this.trueEcpm = trueEcpm;
            this.sourceId = sourceId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getAdPosId() {
            return adPosId;
        }

        public double getTrueEcpm() {
            return trueEcpm;
        }

        public String getSourceId() {
            return sourceId;
        }
    }
}
