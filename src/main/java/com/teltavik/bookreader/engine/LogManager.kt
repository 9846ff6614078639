/*
 * Records user actions, lifecycle events, clicks, HTTP exchanges and exceptions as timestamped
 * lines, buffers them in memory and appends them to a per-day log file in the app cache. Every
 * entry goes through the synchronized log(tag, msg), which formats the line and calls flush once
 * ten lines are buffered. flush takes the buffer under the same lock and writes it on an IO
 * coroutine. Log files are pruned oldest first, by modification time. uploadFile flushes, waits
 * for that write, zips every log file into one archive and posts it, reporting the outcome through
 * callbacks.
 */
package com.teltavik.bookreader.engine

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.teltavik.bookreader.base.BaseActivity
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.bean.req.UploadLogRequest
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.net.http.interceptor.CacheInterceptor
import com.teltavik.bookreader.util.ActivityUtils
import com.teltavik.bookreader.util.Const
import com.teltavik.bookreader.util.DeviceUtils
import com.teltavik.bookreader.util.FileUtils
import com.teltavik.bookreader.util.UuidUtil
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

object LogManager {

    /**
     * Cap on files in the log directory; getFile prunes before creating a new file, so creating
     * one through it leaves at most this many.
     */
    private const val MAX_COUNT_LOG_FILE = 15

    /**
     * Both formats use UTC, so file names and timestamps do not depend on the device time zone.
     */
    private val dateFormat =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

    private val timeFormat =
        SimpleDateFormat("HH:mm:ss.SSS", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

    /**
     * Strips the "V" and the dots from the literal, giving "1650", which prefixes each log file
     * name.
     */
    private val version =
        "V1.6.5.0"
            .replace("V", "", ignoreCase = true)
            .replace(".", "")

    /**
     * Buffer length that triggers flush; also the initial capacity of logList.
     */
    private const val MAX_SIZE_LOG = 10

    private val logFileDir =
        File(FileUtils.getCachePath() + File.separator + "optLog")

    private val zipFileDir =
        File(FileUtils.getCachePath() + File.separator + "optLogZip")

    /**
     * Pending formatted lines, guarded by this object's monitor in both log and flush.
     */
    private val logList = ArrayList<String>(MAX_SIZE_LOG)


    /**
     * 不需要记录log的接口
     */
    private val noLogInterPathArray = arrayOf(
        "/api/gf/event/",
        "/api/gf/facebook/",
        "/api/gf/pay/addPayLog"
    )

    /**
     * 成功时，不需要记录 log 的接口
     */
    private val onlyLogErrorInterPathArray = arrayOf(
        "book/list",
        "book/search_recommend",                            // 搜索推荐
        "book/search/book",                                 // 搜索书籍
        "book/favorite/list",
        "book/history/list",
        "book/city/resource/position/bookTownPage/v2",
        "book/city/resource/position/findBookMoreList",
        "book/resource/position/bookShelfOrEndOfChapterPage",
        "book/resource/position/endOfChapterRecommend",
        "book/resource/position/exitReaderRecommend",
        "book/chapter/content",                             // 获取章节信息
        "/activity/saveReadTime",                           // 上传活动阅读时长
        "event/userLogUpload",
    )


    /**
     * Joins action and note as "action - msg", or uses just the action when the note is null or
     * empty, then passes it to the public log with the page as tag.
     */
    private fun log(page: String, action: String, msg: String?) {
        log(page, "$action${
            if (msg.isNullOrEmpty()) ""
            else " - $msg"
        }")
    }

    /**
     * 记录用户行为
     * @receiver 页面所属
     * @param action 行为
     * @param msg 备注
     */
    fun <T : Any> T.logPageAction(action: String, msg: String? = null) {
        // The receiver's simple class name becomes the tag; an anonymous class yields an empty
        // name.
        val pageName = this::class.java.simpleName
        if (msg.isNullOrEmpty()) {
            log(pageName, action)
        } else {
            log(pageName, action, msg)
        }
    }

    fun <T : Any> T.logLifecycle(event: Lifecycle.Event) {
        // Lifecycle events are logged as actions named by the enum constant, such as ON_RESUME.
        logPageAction(event.name)
    }

    /**
     * 记录点击事件
     * @receiver 页面所属
     * @param view 点击控件
     * @param msg 备注
     */
    fun <T : Any> T.logClick(view: View, msg: String? = null) {
        // The tag is the hosting Activity when the view's context resolves to one, else the
        // resumed Activity, else the view's context itself; the receiver's class name goes into
        // the content as Container.
        val aty = ActivityUtils.getActivity(view.context) ?: BaseActivity.resumedAty
        var viewId = "Unknown"
        // getResourceEntryName throws for a view without a resource id, which leaves "Unknown".
        runCatching {
            viewId = "R.id." + view.resources.getResourceEntryName(view.id)
        }
        var content = "Container = ${this::class.java.simpleName}\t" +
                "ID = $viewId\t"
        if (view is TextView) {
            content += "ViewText = ${view.text}\t"
        }
        content += "Msg = $msg"
        if (aty != null) {
            aty.logPageAction("Click", content)
        } else {
            view.context.logPageAction("Click", content)
        }
    }

    /**
     * The JvmName keeps these plain overloads from clashing on the JVM with the extension forms,
     * which compile to the same parameter types.
     */
    @JvmName("logPageActionOf")
    fun logPageAction(owner: Any, action: String, msg: String? = null) = owner.logPageAction(action, msg)

    @JvmName("logLifecycleOf")
    fun logLifecycle(owner: Any, event: Lifecycle.Event) = owner.logLifecycle(event)

    @JvmName("logClickOf")
    fun logClick(activity: Any, target: View, text: String? = null) = activity.logClick(target, text)

    /**
     * Paths in the first array are skipped for every response code; paths in the second are
     * skipped only on code 200, so their failures are still logged. Matching is a case-insensitive
     * substring test: a URL containing "book/list" is skipped on 200 but logged on 500.
     */
    private fun needLog(code: Int, url: String): Boolean {
        noLogInterPathArray.forEach {
            if (url.contains(it, ignoreCase = true)) {
                return false
            }
        }

        if (code == 200) {
            onlyLogErrorInterPathArray.forEach {
                if (url.contains(it, ignoreCase = true)) {
                    return false
                }
            }
        }
        return true
    }

    fun logHttp(request: Request?, spendMs: Long, code: Int, res: String?) {
        request ?: return
        val url = request.url.toString()
        if (url.isEmpty() || !needLog(code, url)) {
            return
        }
        val method = request.method.uppercase(Locale.ROOT)
        // 参数
        val params = if (method == "GET") {
            url.split("?").getOrElse(1) {
                ""
            }
        } else {
            // Other methods take the body text from CacheInterceptor.
            CacheInterceptor.getRequestBody(request)
        }
        val headers = request.headers.joinToString(", ")
        // A missing or empty response body is replaced by the message Const.ResponseCode gives for
        // the code.
        val body = if (res.isNullOrEmpty()) {
            Const.ResponseCode.getErrorMsg(code)
        } else {
            res
        }
        log(
            "REQUEST - $method - Res Code: $code\tSpend $spendMs ms",
            "URL: $url" +
                    "\n\t\tParams: $params" +
                    "\n\t\tHeaders: $headers" +
                    "\n\t\tRes Body: $body"
        )
    }

    /**
     * 记录异常
     */
    fun logThrowable(throwable: Throwable?, crash: Boolean = false) {
        // Flushes at once, so exception details are written without waiting for the buffer to
        // fill.
        throwable ?: return
        log(
            if (crash) {
                "Runtime Crash"
            } else {
                "Exception Occurred"
            }, "Exception Info:" + getExceptionInfo(throwable)
        )
        flush()
    }

    /**
     * The lock makes the add and the size check atomic across threads; calling flush here
     * re-enters the same monitor, which the JVM allows.
     */
    @Synchronized
    fun log(tag: String, msg: String) {
        logList.add(formatLog(tag, msg))
        if (logList.size >= MAX_SIZE_LOG) {
            flush()
        }
    }

    fun flush(): Job? {
        // The snapshot is taken and the buffer cleared under the lock, so concurrent log calls
        // neither lose nor repeat lines. Returns null without launching anything when nothing is
        // buffered.
        val entries = synchronized(this) {
            if (logList.isEmpty()) {
                return null
            }
            (logList.clone() as? List<String>)?.also { logList.clear() }
        }
        // The returned Job lets uploadFile wait for the write, and runCatching swallows write
        // errors. Each line already ends in a newline, so the lines are joined with no separator.
        return CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                entries?.let {
                    getLogFile().appendText(it.joinToString(""))
                }
            }
        }
    }

    /**
     * 获取异常信息
     */
    private fun getExceptionInfo(throwableIn: Throwable?): String {
        // The page description, the resumed Activity plus its filtered fragment class names, is
        // built once and repeated in every block of the cause chain.
        val aty = BaseActivity.resumedAty
        val page = StringBuilder()
        if (aty == null) {
            page.append("Not Found.")
        } else {
            page.append("Activity: ").append(aty::class.java.simpleName)
            val fragments = aty.supportFragmentManager.fragments.filter {
                !it::class.java.simpleName.contains("SupportRequest", ignoreCase = true)
                        &&
                        !it::class.java.simpleName.contains("ManagerFragment", ignoreCase = true)
            }
            if (fragments.isNotEmpty()) {
                page.append("\n\t").append("Fragment List:")
                fragments.forEach {
                    page.append("\n\t\t").append(it::class.java.simpleName)
                }
            }
        }
        val bodyBuilder = StringBuilder()
        var throwableCurrent: Throwable? = throwableIn
        // Each throwable in the cause chain gets its own block with class name, message ("Uncaught
        // !" when empty) and stack frames, separated by "Cause ->".
        while (null != throwableCurrent) {
            bodyBuilder
                .append("\n---EXCEPTION BEGIN---")
                .append("\n")
                .append("Page: ").append(page).append("\n")
                .append(throwableCurrent::class.java.name).append(": ")
                .append(
                    if (TextUtils.isEmpty(throwableCurrent.message))
                        "Uncaught !"
                    else
                        throwableCurrent.message
                )
                .append("\n")
            for (element in throwableCurrent.stackTrace) {
                bodyBuilder.append("\t").append(element.toString()).append("\n")
            }
            throwableCurrent = throwableCurrent.cause
            if (null != throwableCurrent) {
                bodyBuilder.append("Cause ->\n")
            }
        }
        bodyBuilder.append("---EXCEPTION END---")
        return bodyBuilder.toString()
    }

    /**
     * 压缩日志
     */
    private suspend fun zipFiles(): File? {
        // listFiles returns null when the directory is missing, in which case there is nothing to
        // zip.
        val files = logFileDir.listFiles()
        if (files.isNullOrEmpty()) {
            return null
        }
        val zipFile = getZipFile()
        val zipOutput = ZipOutputStream(FileOutputStream(zipFile))
        try {
            // Each log file becomes one entry named after it, read wholly into memory.
            for (file in files) {
                zipOutput.putNextEntry(ZipEntry(file.name))
                zipOutput.write(file.readBytes())
                zipOutput.flush()
            }
        } catch (e: Throwable) {
            withContext(Dispatchers.IO) {
                zipOutput.close()
                zipFile.delete()
            }
            throw e
        }
        withContext(Dispatchers.IO) {
            zipOutput.close()
        }
        return zipFile
    }

    fun uploadFile(
        fileCallback: ((File?) -> Unit)? = null,
        callback: ((success: Boolean) -> Unit)?
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                // Waits for the buffered lines to reach disk so the archive includes them.
                flush()?.join()
                val zipFile = zipFiles()
                // Having no log files counts as a successful upload with no file.
                if (zipFile == null || !zipFile.exists()) {
                    fileCallback?.invoke(null)
                    callback?.invoke(true)
                } else {
                    fileCallback?.invoke(zipFile)
                    // The first lambda given to Http.post reports false; the second reports the
                    // response's isSucceed. The archive is deleted after success only when no
                    // fileCallback was given; otherwise it is left for the caller that received
                    // it.
                    Http.post(UploadLogRequest(zipFile), EmptyResponse::class.java, {
                        callback?.invoke(false)
                    }, {
                        callback?.invoke(it.isSucceed)
                        if (it.isSucceed && fileCallback == null) zipFile.delete()
                    })
                }
            }.onFailure {
                // Any exception while flushing, zipping or posting reports failure.
                callback?.invoke(false)
            }
        }
    }

    private fun formatLog(msg: String, string: String): String {
        // Produces "HH:mm:ss.SSS", tab, tag, tab, message and a newline, in UTC.
        return "${timeFormat.format(Date())}\t${msg}\t${string}\n"
    }

    private fun getLogFileName(): String {
        // Gives one file per UTC day: "1650_", then the date in yyyy-MM-dd form, then ".log".
        return "${version}_${dateFormat.format(Date())}.log"
    }

    private fun getZipFileName(): String {
        // Spaces in the model become underscores, so "Pixel 7" gives "Pixel_7". An empty release
        // string falls back to the codename, and the millisecond time keeps names distinct.
        val model = DeviceUtils.model.replace(" ", "_")
        val version = Build.VERSION.RELEASE ?: ""
        val versionName = version.ifEmpty { Build.VERSION.CODENAME }
        val uuid = UuidUtil.getUUID(BookApplication.instance)
        val time = System.currentTimeMillis()
        return "${model}_Android_${versionName}_${uuid}_${time}.zip"
    }

    private suspend fun getLogFile(): File {
        return getFile(logFileDir, getLogFileName(), MAX_COUNT_LOG_FILE)
    }

    private suspend fun getZipFile(): File {
        // A limit of one means any earlier archive is deleted before a new one is created.
        return getFile(zipFileDir, getZipFileName(), 1)
    }

    /**
     * Pruning runs only when the named file does not exist yet, so appending to today's file never
     * deletes anything.
     */
    private suspend fun getFile(dir: File, fileName: String, maxCountFile: Int): File {
        if (!dir.exists() || !dir.isDirectory) {
            withContext(Dispatchers.IO) {
                dir.mkdirs()
            }
        }
        val file = File(dir, fileName)
        if (!file.exists()) {
            withContext(Dispatchers.IO) {
                removeOldestFile(dir, maxCountFile)
                file.createNewFile()
            }
        }
        return file
    }

    /**
     * 删除最旧的文件，直到剩余数量少于 maxCountFile
     */
    private suspend fun removeOldestFile(dir: File, maxCountFile: Int) {
        withContext(Dispatchers.IO) {
            val files = dir.listFiles()
            if (files == null || files.size < maxCountFile) {
                return@withContext
            }
            // Files are sorted oldest first by modification time. Once the count has reached the
            // limit, the do-while deletes at least one file and keeps going until fewer than
            // maxCountFile remain. With a limit of 15 and 17 files, three are deleted, leaving 14,
            // and the new file brings the count back to 15.
            val sortList = files.sortedWith { o1, o2 ->
                o1.lastModified().compareTo(o2.lastModified())
            }.toMutableList()
            do {
                val oldestFile = sortList.removeFirst()
                oldestFile.delete()
            } while (sortList.size >= maxCountFile)
        }
    }
}
