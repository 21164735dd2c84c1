/*
 * When the guard allows it, onCreate records the start, flags this activity's load state and then
 * loads the splash ad. onDestroy releases the ad every time, whether or not one was loaded.
 */
package com.quavafen.stepaward.module.lauch

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 启动页：启动守护放行时记录本次启动并加载开屏广告
 */
class LaunchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (LaunchGuard.shouldRunLaunch()) {
            LaunchGuard.recordLaunch()
            SplashAdManager.setLoadState(localClassName, true)
            SplashAdManager.loadAd(this)
        }
    }

    override fun onDestroy() {
        SplashAdManager.releaseAd(this)
        super.onDestroy()
    }
}
