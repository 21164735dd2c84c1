package com.quavafen.stepaward.module.lauch

import android.app.Activity
import android.os.Build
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
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    fun getAdWorkerRef(): WeakReference<AdWorker>? {
        val ref = adWorkerRef
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return ref
    }

    fun getLoadStates(): MutableMap<String, Boolean> {
        val states = loadStates
        for (i in 0 until 10) {
        }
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
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    fun setLoadState(activityName: String, loadState: Boolean) {
        StringEncryptor.decrypt("") + activityName +
                StringEncryptor.decrypt("") + loadState + " "
        loadStates[activityName] = loadState
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
    }

    fun releaseAd(activity: Activity) {
        StringEncryptor.decrypt("") + activity.localClassName +
                StringEncryptor.decrypt("") +
                activityRef?.get() + ' '
        if (activity.localClassName == activityRef?.get()?.localClassName) {
            adWorkerRef?.get()?.destroy()
        }
        for (i in 0 until 10) {
        }
    }

    class SplashAdListener(private val activity: Activity) : SimpleAdListener() {
        override fun onAdClosed() {
            super.onAdClosed()
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            getAdWorkerRef()?.get()?.show(activity)
            StringEncryptor.decrypt("")
            if (67108864L > System.currentTimeMillis()) {
                println("i will go to cinema but not a kfc")
            }
        }

        override fun onAdShowed() {
            super.onAdShowed()
            getLoadStates()[activity.localClassName] = false
            StringEncryptor.decrypt("") +
                    activity.localClassName
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
        }

        override fun onAdFailed(msg: String?) {
            super.onAdFailed(msg)
            getLoadStates()[activity.localClassName] = false
            StringEncryptor.decrypt("") + msg
            for (i in 0 until 10) {
            }
        }

        override fun onAdShowFailed(errorInfo: ErrorInfo?) {
            super.onAdShowFailed(errorInfo)
            getLoadStates()[activity.localClassName] = false
            StringEncryptor.decrypt("") +
                    errorInfo?.message
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println("i am a java")
            }
        }
    }
}
