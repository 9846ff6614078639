/*
 * Counts started activities to detect when the app enters or leaves the foreground. On entry it
 * logs a startup event, queries the user block state, uploads pending logs and schedules a
 * main-thread handler message that repeats the uploads every two minutes. On leaving it flushes
 * logs, records the duration and last page, cancels that message and posts the foreground time
 * span to the server. BaseActivity instances are registered with AppManager on create and removed
 * on destroy.
 */
package com.teltavik.bookreader.base

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.core.os.bundleOf

import com.teltavik.bookreader.bean.req.UserDurationSaveRequest
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.engine.PurchaseRecordEngine
import com.teltavik.bookreader.engine.RequestFailEngine
import com.teltavik.bookreader.engine.UserBlockEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.page.detail.BookDetailActivity
import com.teltavik.bookreader.page.home.ui.MainActivity
import com.teltavik.bookreader.page.read.ReadActivity
import com.teltavik.bookreader.page.search.SearchActivity
import com.teltavik.bookreader.page.top_up.TopUpActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// 记录app的打开和前后台切换次数和前后台停留的时间，以及最后的页面
class LifecycleCallback : Application.ActivityLifecycleCallbacks {
    /**
     * Number of started but not yet stopped activities; 0 means the app is in the background.
     */
    private var startCount = 0
    private var startTime = 0L

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Activities that are not BaseActivity are skipped by the safe cast.
        AppManager.addActivity(activity as? BaseActivity ?: return)
    }

    override fun onActivityStarted(activity: Activity) {
        startCount++
        if (startCount == 1) {
            // Start of the current foreground period, read again at stop to compute the duration.
            startTime = System.currentTimeMillis()
            EventEngine.log(EventName.sys(EventPoint.start_up_system_default))
            UserBlockEngine.userBlockQuery()
            CoroutineScope(Dispatchers.IO).launch {
                PurchaseRecordEngine.uploadLogs()
                RequestFailEngine.uploadLogs()
            }
            // Removing first avoids queuing a second upload cycle on top of one already pending.
            handler.removeMessages(WHAT_UPLOAD_LOG)
            EventEngine.uploadLog2API() // 冷启动也要从上次未成功记录的上次上报
            PurchaseRecordEngine.uploadLog2API() // 冷启动也要从上次未成功记录的上次上报
            handler.sendEmptyMessageDelayed(WHAT_UPLOAD_LOG, DELAY_MILLIS_UPLOAD_LOG)
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        startCount--
        if (startCount == 0) {
            LogManager.flush()
            val stopTime = System.currentTimeMillis()
            // Example: started at 1,000 ms and stopped at 61,000 ms gives 60,000 ms, logged as a
            // string.
            val duration = stopTime - startTime
            // The activity stopped last is reported as the page the user left the app from.
            val lastPage = getPageName(activity)
            EventEngine.log(
                EventName.sys(EventPoint.quit_system_default),
                bundleOf("duration" to duration.toString(), "last_page" to lastPage.name())
            )
            CoroutineScope(Dispatchers.IO).launch {
                PurchaseRecordEngine.uploadLogs()
                RequestFailEngine.uploadLogs()
            }
            // Halts the periodic upload while in the background; the next first start schedules it
            // again.
            handler.removeMessages(WHAT_UPLOAD_LOG)
            EventEngine.uploadLog2API()
            PurchaseRecordEngine.uploadLog2API()
            // 记录每次app的前后台时间段
            Http.post(UserDurationSaveRequest(startTime, stopTime), EmptyResponse::class.java)
        }
    }

    /**
     * The four listed page types supply their own eventPage, TopUpActivity maps to the user-center
     * top-up page, and anything else maps to Other.
     */
    private fun getPageName(activity: Activity): EventPage {
        return when (activity) {
            is MainActivity -> activity.eventPage
            is BookDetailActivity -> activity.eventPage
            is ReadActivity -> activity.eventPage
            is SearchActivity -> activity.eventPage
            is TopUpActivity -> EventPage.TopUpInUserCenter
            else -> EventPage.Other
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        AppManager.removeActivity(activity as? BaseActivity ?: return)
    }

    companion object {
        const val WHAT_UPLOAD_LOG = 12321
        /**
         * 120,000 ms is two minutes between handler uploads.
         */
        const val DELAY_MILLIS_UPLOAD_LOG = 120000L
    }

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                WHAT_UPLOAD_LOG -> {
                    EventEngine.uploadLog2API()
                    PurchaseRecordEngine.uploadLog2API() // 充值日志
                    // Reposting from inside the handler keeps the cycle repeating until
                    // removeMessages cancels it.
                    sendEmptyMessageDelayed(WHAT_UPLOAD_LOG, DELAY_MILLIS_UPLOAD_LOG) // 每 2 分钟处理一次
                }
            }
        }
    }
}
