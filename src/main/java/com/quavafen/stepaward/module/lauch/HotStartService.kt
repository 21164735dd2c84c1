package com.quavafen.stepaward.module.lauch

import android.app.Activity
import android.content.Context
import android.os.Build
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
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    override fun onSetLoadState(activityName: String, loadState: Boolean) {
        SplashAdManager.setLoadState(activityName, loadState)
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println("code to eat roast chicken")
        }
    }

    override fun onRelease(activity: Activity) {
        SplashAdManager.releaseAd(activity)
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }
}
