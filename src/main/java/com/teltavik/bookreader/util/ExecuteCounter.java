/*
 * Runs an action unless the same tag ran within a given window. The last tag and time are static,
 * so every caller in the process shares one gate.
 */
package com.teltavik.bookreader.util;

import android.text.TextUtils;

public class ExecuteCounter {
    private static String sLastTag;
    private static long sLastClickTime;
    public static long DIFF = 1500;


    /**
     * 同一 tag 在 millionSeconds 毫秒内重复调用时不执行并返回 true，否则执行 onExecute 并返回 false
     */
    public static boolean execute(String tag, long millionSeconds, OnExecute onExecute) {
        long now = System.currentTimeMillis();
        if (!TextUtils.isEmpty(sLastTag) && sLastTag.equals(tag)) {
            long diff = now - sLastClickTime;
            if (sLastClickTime > 0 && diff < millionSeconds) {
                return true;
            }
        }
        if (onExecute != null) {
            onExecute.onExecute();
        }
        // The time and tag are recorded even when onExecute is null; a call with another tag in
        // between restarts the check for the first tag.
        sLastClickTime = now;
        sLastTag = tag;
        return false;
    }


    public interface OnExecute {
        void onExecute();
    }

}
