// Stand-in for the ad SDK's loader context: what a group is made from, read off its AdWorker.
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;

public class AdLoaderContext {

    private final AdWorker adWorker;
    private final Context context;
    private final IAdListener2 adListener;
    private final Params params = new Params();

    public AdLoaderContext(AdWorker adWorker, Context context, IAdListener2 adListener) {
        this.adWorker = adWorker;
        this.context = context;
        this.adListener = adListener;
    }

    public AdWorker getAdWorker() {
        return adWorker;
    }

    public String getPositionId() {
        return adWorker.getAdPositionId();
    }

    public int getPositionType() {
        return 0;
    }

    public String getSessionId() {
        return adWorker.getSessionId();
    }

    public String getSourceId() {
        return null;
    }

    public IAdListener2 getAdListener() {
        return adListener;
    }

    public AdWorkerParams getAdWorkerParams() {
        return adWorker.getParams();
    }

    public Context getContext() {
        return context;
    }

    public int getPriority() {
        return 0;
    }

    public Params getParams() {
        return params;
    }

    public boolean isBidEnabled() {
        return false;
    }

    public boolean isParallel() {
        return false;
    }

    public String getGroupId() {
        return adWorker.getAdPositionId();
    }

    public static class Params {
    }
}
