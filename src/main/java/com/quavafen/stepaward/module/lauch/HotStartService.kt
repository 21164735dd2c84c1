package com.quavafen.stepaward.module.lauch

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.HotStartCallback

/**
 * 应用热启动时触发广告加载或展示的统一入口
 */
@Route(path = "/hotStart/HotStartService")
class HotStartService : HotStartCallback {
    override fun init(context: Context?) {
    }

    override fun onHotStart(activity: Activity) {
        SplashAdManager.loadAd(activity)
    }

    override fun onSetLoadState(activityName: String, loadState: Boolean) {
        SplashAdManager.setLoadState(activityName, loadState)
    }

    override fun onRelease(activity: Activity) {
        SplashAdManager.releaseAd(activity)
    }
}
