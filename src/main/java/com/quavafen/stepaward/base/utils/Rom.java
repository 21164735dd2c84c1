/*
 * Each method delegates to one RomUtils check. isEmui, isMiui, isFlyme and isQiku call checks
 * under different names from their own. getName returns the ROM name that RomUtils detects.
 */
package com.quavafen.stepaward.base.utils;

import com.blankj.utilcode.util.RomUtils;

/**
 * 手机 Rom 判断
 */
public class Rom {

    public static boolean isEmui() {
        return RomUtils.isHuawei();
    }

    public static boolean isMiui() {
        return RomUtils.isXiaomi();
    }

    public static boolean isOppo() {
        return RomUtils.isOppo();
    }

    public static boolean isVivo() {
        return RomUtils.isVivo();
    }

    public static boolean isFlyme() {
        return RomUtils.isMeizu();
    }

    public static boolean isSmartisan() {
        return RomUtils.isSmartisan();
    }

    public static boolean isQiku() {
        return RomUtils.is360();
    }

    public static String getName() {
        return RomUtils.getRomInfo().getName();
    }
}
