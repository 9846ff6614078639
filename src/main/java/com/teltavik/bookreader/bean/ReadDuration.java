/*
 * Counts reading seconds on the main thread through one Handler with three self-rescheduling
 * messages. startCountTime re-arms a 15-second timeout and, on its first call, starts a one-second
 * counting tick and a one-second reporting tick. If no further startCountTime arrives within 15
 * seconds, the timeout calls stopCountTime and counting halts. Ticks add to countReadTime only
 * while a network is connected, recordTotalReadTime folds that count into totalReadTime,
 * getAllTimeSeconds adds savedTime, and release ends everything.
 */
package com.teltavik.bookreader.bean;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.teltavik.bookreader.base.BookApplication;
import com.teltavik.bookreader.util.NetworkUtil;
import com.teltavik.bookreader.util.TimeUtil;

//用于计算阅读时长
public class ReadDuration {

    private boolean release = false;
    private static final String TAG = "ReadDuration";
    private static final long TIME_CHECK_READ = 15 * 1000;
    private static final long TIME_CHECK_READ_PER_TIME = 1000;

    private static final int MSG_CHECK_READ_TIME = 0;
    private static final int MSG_CHECK_READ_TIME_PER_TIME = 1;
    private static final int MSG_COUNT_READ_TIME = 2;
    private CheckReadDurationListener checkReadDurationListener;
    private boolean isStart = false;
    private long savedTime = 0;

    private final Handler checkReadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_READ_TIME:
                    stopCountTime();
                    break;
                case MSG_CHECK_READ_TIME_PER_TIME:
                    if (checkReadDurationListener != null) {
                        checkReadDurationListener.onCheckReadTime(recordTotalReadTime());
                    }
                    // When TimeUtil.isZeroTime() reports true, the running total and savedTime are
                    // both reset, after the listener has already received the old total for this
                    // tick.
                    if (TimeUtil.isZeroTime()) {
                        clearTotalTime();
                        savedTime = 0;
                    }
                    // This reporting tick keeps running after stopCountTime; only release ends it.
                    if (!release) {
                        checkReadTimePerTime(TIME_CHECK_READ_PER_TIME);
                    }
                    break;
                case MSG_COUNT_READ_TIME:
                    Log.d(TAG, "[MSG_COUNT_READ_TIME] " + "[count read time : " + countReadTime + "] , " + "[total read time : " + totalReadTime + "]");
                    // A second is counted only while a network connection exists, so reading
                    // offline adds nothing.
                    if (NetworkUtil.isNetworkConnected(BookApplication.Companion.getInstance())) {
                        countReadTime++;
                    }

                    // Counting ticks reschedule only while started, so stopCountTime ends them
                    // after the current tick.
                    if (!release && isStart) {
                        countReadTime();
                    }
                    break;
            }
        }
    };

    public ReadDuration() {

    }

    /**
     * Meant to be called on each reading action. Every call pushes the 15-second timeout back, but
     * only a call made while stopped restarts the ticks.
     */
    public void startCountTime() {
        resetCheckMsg();
        if (isStart) {
            return;
        }
        isStart = true;
        checkReadTimePerTime(0);
        countReadTime();
    }

    private void resetCheckMsg() {
        checkReadHandler.removeMessages(MSG_CHECK_READ_TIME);
        checkReadHandler.sendEmptyMessageDelayed(MSG_CHECK_READ_TIME, TIME_CHECK_READ);
    }

    private void checkReadTimePerTime(long delayTime) {
        checkReadHandler.removeMessages(MSG_CHECK_READ_TIME_PER_TIME);
        checkReadHandler.sendEmptyMessageDelayed(MSG_CHECK_READ_TIME_PER_TIME, delayTime);
    }

    private void countReadTime() {
        checkReadHandler.removeMessages(MSG_COUNT_READ_TIME);
        checkReadHandler.sendEmptyMessageDelayed(MSG_COUNT_READ_TIME, TIME_CHECK_READ_PER_TIME);
    }

    private long countReadTime = 0;

    private long totalReadTime = 0;

    public long recordTotalReadTime() {
        if (countReadTime > 0) {
            totalReadTime += countReadTime;
            countReadTime = 0;
        }
        return totalReadTime;
    }

    public void clearTotalTime() {
        totalReadTime = 0;
        countReadTime = 0;
    }

    /**
     * Subtracts an amount already handled and discards the pending count without folding it in.
     * For example, total 90 with 3 pending and clearTotalTime(60) leaves 30.
     */
    public void clearTotalTime(long currentReadTime) {
        totalReadTime -= currentReadTime;
        countReadTime = 0;
    }

    public void stopCountTime() {
        isStart = false;
        totalReadTime += countReadTime;
        countReadTime = 0;
        // Re-arming the timeout makes it fire again 15 seconds later and repeat stopCountTime,
        // which then adds a zero count.
        resetCheckMsg();
    }

    public void setSavedTime(long savedTime) {
        this.savedTime = savedTime;
    }

    /**
     * Folds pending seconds in first. For example, a total of 20 with 5 pending and savedTime 100
     * gives 125.
     */
    public long getAllTimeSeconds() {
        return recordTotalReadTime() + savedTime;
    }

    public void release() {
        this.release = true;
        this.checkReadDurationListener = null;
        // Removing all messages stops both ticks and the timeout at once.
        checkReadHandler.removeCallbacksAndMessages(null);
    }

    public void setCheckReadDurationListener(CheckReadDurationListener checkReadDurationListener) {
        this.checkReadDurationListener = checkReadDurationListener;
    }

    public interface CheckReadDurationListener {
        void onCheckReadTime(long duration);
    }

}
