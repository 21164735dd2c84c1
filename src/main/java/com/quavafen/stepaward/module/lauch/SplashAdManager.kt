package com.quavafen.stepaward.module.lauch

import android.app.Activity
import com.xm.ark.adcore.ad.listener.SimpleAdListener
import com.xm.ark.adcore.core.AdWorker
import com.xm.ark.adcore.core.bean.ErrorInfo
import com.xm.ark.base.common.ad.SceneAdRequest
import com.obraren.step_obraren.StringEncryptor
import java.lang.ref.WeakReference

/**
 * 广告加载展示管理器
 */
object SplashAdManager {

    private var activityRef: WeakReference<Activity>? = null

    private var adWorkerRef: WeakReference<AdWorker>? = null
    // 记录每个activity是否应该加载广告, Boolean为true表示加载, false表示不加载
    private val loadStates = mutableMapOf<String, Boolean>()

    fun setAdWorkerRef(adWorkerRef: WeakReference<AdWorker>?) {
        SplashAdManager.adWorkerRef = adWorkerRef
    }

    fun getAdWorkerRef(): WeakReference<AdWorker>? {
        val ref = adWorkerRef
        return ref
    }

    fun getLoadStates(): MutableMap<String, Boolean> {
        val states = loadStates
        return states
    }

    fun loadAd(activity: Activity) {
        StringEncryptor.decrypt("") + activity.localClassName +
                StringEncryptor.decrypt("") +
                (loadStates[activity.localClassName] == true) + "  "
        if (loadStates[activity.localClassName] == true) {
            activityRef = WeakReference<Activity>(activity)
            activityRef?.get()?.let {
                val adWorker = AdWorker(
                    it,
                    SceneAdRequest(StringEncryptor.decrypt("")),
                    null,
                    SplashAdListener(it)
                )
                adWorker.load()
                setAdWorkerRef(WeakReference(adWorker))
            }
        }
    }

    fun setLoadState(activityName: String, loadState: Boolean) {
        StringEncryptor.decrypt("") + activityName +
                StringEncryptor.decrypt("") + loadState + " "
        loadStates[activityName] = loadState
    }

    fun releaseAd(activity: Activity) {
        StringEncryptor.decrypt("") + activity.localClassName +
                StringEncryptor.decrypt("") +
                activityRef?.get() + ' '
        if (activity.localClassName == activityRef?.get()?.localClassName) {
            adWorkerRef?.get()?.destroy()
        }
    }

    class SplashAdListener(private val activity: Activity) : SimpleAdListener() {
        override fun onAdClosed() {
            super.onAdClosed()
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            getAdWorkerRef()?.get()?.show(activity)
            StringEncryptor.decrypt("")
        }

        override fun onAdShowed() {
            super.onAdShowed()
            getLoadStates()[activity.localClassName] = false
            StringEncryptor.decrypt("") +
                    activity.localClassName
        }

        override fun onAdFailed(msg: String?) {
            super.onAdFailed(msg)
            getLoadStates()[activity.localClassName] = false
            StringEncryptor.decrypt("") + msg
        }

        override fun onAdShowFailed(errorInfo: ErrorInfo?) {
            super.onAdShowFailed(errorInfo)
            getLoadStates()[activity.localClassName] = false
            StringEncryptor.decrypt("") +
                    errorInfo?.message
        }
    }
}
