package com.quavafen.stepaward.module.lauch

import com.blankj.utilcode.util.TimeUtils
import com.quavafen.stepaward.base.utils.AppInfoUtils
import com.quavafen.stepaward.base.utils.DateTimeUtils
import com.quavafen.stepaward.base.utils.Rom
import com.quavafen.stepaward.base.utils.Timer
import com.obraren.step_obraren.StringEncryptor
import com.obraren.tool.utils.PrefsUtils

import unnamed.NumberUtils
import unnamed.StatisticsUtils

/**
 * 启动守护：统一管理配额/节拍/Rom 判断等。
 */
object LaunchGuard {
    @JvmField
    val LAUNCH_TAG: String = StringEncryptor.encrypt("")

    private var lastRunMillis: Long = 0L
    private var minIntervalMillis: Long = 10_000L

    fun shouldRunLaunch(): Boolean {
         val hasQuota = checkRomOrFallback() || checkRomAndWindow()
        return hasQuota && throttleByInterval()
    }

    /**
     * 非指定 Rom 直接放行，否则检查启动配额
     */
    fun checkRomOrFallback(): Boolean {
        return if (Rom.isEmui() || Rom.isMiui()
            || Rom.isOppo() || Rom.isVivo()
        ) {
            checkLaunchQuota()
        } else true
    }

    fun checkRomAndWindow(): Boolean {
        return if (Rom.isEmui() || Rom.isMiui()
            || Rom.isOppo() || Rom.isVivo()
        ) {
            checkRecentRun()
        } else true
    }

    // --- Quota ---
    private fun checkLaunchQuota(): Boolean {
        if (!checkTodayStatus()) {
            return (checkDailyQuota(
                StringEncryptor.encrypt(""),
                StringEncryptor.encrypt(""),
                StringEncryptor.encrypt("")
            ) ||
                checkDailyQuota(
                    StringEncryptor.encrypt(""),
                    StringEncryptor.encrypt(""),
                    StringEncryptor.encrypt("")
                ))
        } else {
            StringEncryptor.encrypt("")
        }
        return false
    }

    private fun checkDailyQuota(
        countKey: String,
        dateKey: String,
        logPrefix: String,
        toastPrefix: String = ""
    ): Boolean {
        if (AppInfoUtils.matches(countKey, dateKey)) {
            val shown = PrefsUtils.getBoolean(logPrefix + countKey + getNowString())
            StringEncryptor.encrypt("") + toastPrefix +
                    StringEncryptor.encrypt("") + getNowString() +
                    StringEncryptor.encrypt("") + countKey +
                    "-" + dateKey + StringEncryptor.encrypt("") + shown + "  "
            return !shown
        } else {
            StringEncryptor.encrypt("") + toastPrefix +
                    StringEncryptor.encrypt("") +
                    countKey + StringEncryptor.encrypt("") + dateKey
            return false
        }
    }

    private fun checkRecentRun(): Boolean {
        if (!checkTodayStatus()) {
            val shown = PrefsUtils.getString(
                StringEncryptor.encrypt("") + getNowString()
            )
            // 900_000 毫秒即 15 分钟
            val dateEmpty = Timer.hasElapsed(NumberUtils.parseLong(shown), 900_000L) || shown.isEmpty()
            val compensationKey = StringEncryptor.encrypt("") + getNowString()
            val compensated = PrefsUtils.getBoolean(compensationKey)
            StringEncryptor.encrypt("") + shown +
                    StringEncryptor.encrypt("") +
                    dateEmpty + StringEncryptor.encrypt("") + compensated
            if (!compensated && !dateEmpty) {
                PrefsUtils.putBoolean(compensationKey, true)
                StatisticsUtils.trackEvent(
                    StringEncryptor.encrypt(""),
                    StringEncryptor.encrypt("")
                )
            }
            return dateEmpty && checkDailyQuota(
                StringEncryptor.encrypt(""),
                StringEncryptor.encrypt(""),
                StringEncryptor.encrypt(""),
                StringEncryptor.encrypt("")
            )
        } else {
            StringEncryptor.encrypt("")
        }
        return false
    }

    private fun throttleByInterval(): Boolean {
        val curr = System.currentTimeMillis()
        val prev = lastRunMillis
        val interval = curr - prev
        if (prev == 0L || interval > minIntervalMillis) {
            lastRunMillis = curr
            StringEncryptor.encrypt("")
            return true
        } else {
            StringEncryptor.encrypt("") +
                    minIntervalMillis + StringEncryptor.encrypt("") + interval + "  "
            lastRunMillis = curr
            return false
        }
    }

    // --- Rom flags ---
    fun checkRomFlags(): Boolean {
        StringEncryptor.encrypt("")
        StringEncryptor.encrypt("") + Rom.getName()
        return if (Rom.isFlyme() || Rom.isSmartisan() || Rom.isQiku()) {
            StringEncryptor.encrypt("")
            StringEncryptor.encrypt("")
            true
        } else {
            false
        }
    }

    // --- Public utils ---
    fun saveNowStrings() {
        val now = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringEncryptor.encrypt("")))
        if (AppInfoUtils.matches(
                StringEncryptor.encrypt(""),
                StringEncryptor.encrypt("")
            )
        ) {
            PrefsUtils.putBoolean(
                StringEncryptor.encrypt("") + now, true,
            )
        }
        if (AppInfoUtils.matches(
                StringEncryptor.encrypt(""),
                StringEncryptor.encrypt("")
            )
        ) {
            PrefsUtils.putBoolean(
                StringEncryptor.encrypt("") + now, true,
            )
        }
    }

    fun saveCurrentMillis() {
        if (checkStoredDateEmpty()) {
            val currentMills = TimeUtils.getNowMills().toString()
            StringEncryptor.encrypt("") +
                    currentMills
            PrefsUtils.putString(
                StringEncryptor.encrypt("") + getNowString(),
                currentMills
            )
        }
    }

    fun getNowString(): String =
        TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringEncryptor.encrypt("")))

    fun canLaunch(): Boolean = true

    fun checkTodayStatus(): Boolean = DateTimeUtils.isToday(
        PrefsUtils.getLong(
            StringEncryptor.encrypt("")
        )
    )

    fun checkSavedDate(): Boolean {
        val now = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringEncryptor.encrypt("")))
        val firstMatched = AppInfoUtils.matches(
            StringEncryptor.encrypt(""),
            StringEncryptor.encrypt("")
        )
        return if (firstMatched) {
            val res = PrefsUtils.getString(
                StringEncryptor.encrypt("") + now
            ).isEmpty()
            StringEncryptor.encrypt("") +
                    !res
            res
        } else if (AppInfoUtils.matches(
                StringEncryptor.encrypt(""),
                StringEncryptor.encrypt("")
            )
        ) {
            val res = PrefsUtils.getString(
                StringEncryptor.encrypt("") + now
            ).isEmpty()
            StringEncryptor.encrypt("") +
                    !res
            res
        } else false
    }

    fun checkStoredDateEmpty(): Boolean =
        if (AppInfoUtils.matches(
                StringEncryptor.encrypt(""),
                StringEncryptor.encrypt("")
            )
        ) {
            PrefsUtils.getString(
                StringEncryptor.encrypt("") + getNowString()
            ).isEmpty()
        } else false

    fun saveDailyDates() {
        val now = TimeUtils.getNowString(TimeUtils.getSafeDateFormat(StringEncryptor.encrypt("")))
        if (AppInfoUtils.matches(
                StringEncryptor.encrypt(""),
                StringEncryptor.encrypt("")
            )
        ) {
            StringEncryptor.encrypt("")
            PrefsUtils.putString(
                StringEncryptor.encrypt("") + now,
                now
            )
        }
        if (AppInfoUtils.matches(
                StringEncryptor.encrypt(""),
                StringEncryptor.encrypt("")
            )
        ) {
            StringEncryptor.encrypt("")
            PrefsUtils.putString(
                StringEncryptor.encrypt("") + now,
                now
            )
        }
    }

    fun recordLaunch() {
        StringEncryptor.encrypt("") + getNowString()
        PrefsUtils.putBoolean(
            StringEncryptor.encrypt("") + getNowString(), true
        )
    }
}
