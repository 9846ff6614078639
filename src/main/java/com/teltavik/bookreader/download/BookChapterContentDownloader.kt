/*
 * Downloads the text of a book's chapters one at a time on a single background HandlerThread and
 * saves each chapter through BookRepository. download() turns every chapter of a DownloadBean into
 * a task on a blocking queue and posts a pull message. Each pull message takes at most one task
 * and requests its content. A result with data comes back as a save message, and handling that
 * message stores the chapter and posts the next pull. Failed tasks are either re-queued for a
 * retry or counted as finished, and the next pull is then posted after 1500 ms. finishCount,
 * mTasks and isDownloading track progress for listeners until clearTasks() resets them.
 */
package com.teltavik.bookreader.download

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.BookContentDataBean
import com.teltavik.bookreader.bean.DownloadBean
import com.teltavik.bookreader.net.data.model.BookContentModel
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.util.Token
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue

/**
 * One shared instance, obtained through getInstance(). Building it starts the worker thread.
 */
class BookChapterContentDownloader {
    private lateinit var mHandler: Handler
    /**
     * These are the two what codes the handler switches on, so they must stay distinct.
     */
    private val MSG_SAVE_CONTENT = 1
    private var MSG_DOWNLOAD_CONTENT = 0
    /**
     * Holds tasks not yet pulled. Tasks being retried are put back at its tail.
     */
    private var mTaskQueue: BlockingQueue<BookContentDownloadTask> = LinkedBlockingQueue()
    private lateinit var mHandlerThread: HandlerThread
    /**
     * Counts tasks that ended in success or in a final failure. Only clearTasks() sets it back to
     * zero.
     */
    private var finishCount = 0
    /**
     * Blocks a second download() while set. It is recomputed each time a task finishes.
     */
    var isDownloading = false
        private set

    private var mDownloadListeners = mutableListOf<BookContentDownloadListener>()
    /**
     * This is the same list object as the bean's chapterBeans. Its size is the total reported to
     * listeners.
     */
    var mTasks: MutableList<BookChapterBean>? = null
        private set
    var downloadItemID: String? = null
        private set

    companion object {
        /**
         * Synchronized lazy init creates the instance once even when several threads call
         * getInstance() first.
         */
        private val sharedInstance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BookChapterContentDownloader()
        }

        fun getInstance(): BookChapterContentDownloader = sharedInstance
    }

    init {
        initHandler()
    }

    private fun initHandler() {
        // The thread must be started before its Looper can back the Handler.
        mHandlerThread = HandlerThread("BookContentDownloader-Thread")
        mHandlerThread.start()
        mHandler =
            Handler(mHandlerThread.getLooper(), Handler.Callback { msg ->
                when (msg.what) {
                    // A pull handles one task per message, so save messages can run between pulls.
                    MSG_DOWNLOAD_CONTENT -> {
                        //尝试从队列中获取任务
                        try {
                            // An empty queue ends the pulls (download() posts the next one);
                            // blocking here would hold back the save messages behind it.
                            mTaskQueue!!.poll()?.let { downloadContent(it) }
                        } catch (e: Exception) {
                            // After an exception the pull is tried again after 1500 ms.
                            e.printStackTrace()
                            mHandler!!.removeMessages(MSG_DOWNLOAD_CONTENT)
                            mHandler!!.sendEmptyMessageDelayed(
                                MSG_DOWNLOAD_CONTENT,
                                1500L
                            )
                        }
                    }
                    MSG_SAVE_CONTENT -> {
                        //收到下载完成的消息，保存章节内容，然后发消息给DOWNLOAD去获取下一个任务
                        val data = msg.obj as BookContentDataBean
                        // The chapter id comes from the nested chapter, falls back to cid, and is
                        // otherwise empty.
                        val chapterId: String = data.data.chapter?.id ?: data.data?.cid ?: ""
                        BookRepository.getInstance().saveChapterInfo(
                            data.data.bid,
                            chapterId,
                            data.data?.content
                        )
                        // Removing pending pulls first keeps at most one queued, so a delayed pull
                        // never doubles up with this one.
                        mHandler!!.removeMessages(MSG_DOWNLOAD_CONTENT)
                        mHandler!!.sendEmptyMessage(MSG_DOWNLOAD_CONTENT)
                    }
                }
                true
            })
    }

    fun download(bean: DownloadBean) {
        // A call made while a download runs is dropped, not queued.
        if (isDownloading) {
            return
        }
        downloadItemID = bean.itemID
        isDownloading = true
        mTasks = bean.chapterBeans

        // When chapterBeans is null nothing is queued, and the pull that follows finds an empty
        // queue.
        mTasks?.forEach {
            val task = BookContentDownloadTask()
            task.downloadBean = bean
            task.chapterId = it?.id
            task.gmtCreateTime = it?.gmtCreateTime
            task.gmtUpdateTime = it?.gmtUpdateTime
            mTaskQueue!!.offer(task)
        }
        //发送下载消息
        mHandler.removeMessages(MSG_DOWNLOAD_CONTENT)
        mHandler.sendEmptyMessage(MSG_DOWNLOAD_CONTENT)
    }


    /**
     * 清空任务 撤销队列
     */
    fun clearTasks() {
        // Because mTasks is the bean's own list, clearing it also empties the DownloadBean's
        // chapterBeans.
        mTaskQueue!!.clear()
        mTasks?.clear()
        isDownloading = false
        finishCount = 0
        downloadItemID = null
    }

    private fun downloadContent(task: BookContentDownloadTask) {
        val params = hashMapOf<String, String>()
        // The request is keyed only by chapter id. The model is looked up by token each time.
        params["chapterId"] = task.chapterId
        val model: BookContentModel? =
            DataModelManager().request(Token.API_BOOK_CONTENT_DATA) as BookContentModel?
        model?.execute(params, object : Callback<BookContentDataBean> {
            override fun onStart() {
                task.downloadStatus = DownloadStatus.DOWNLOAD_STATUS_INIT
                notifyListenerOnStart(task)
            }

            override fun onSuccess(data: BookContentDataBean?) {
                data?.data?.let {
                    task.bookContent = it
                    task.downloadStatus = DownloadStatus.DOWNLOAD_STATUS_SUCCESS
                    finishCount++
                    isDownloading = (finishCount > 0 && finishCount != (mTasks?.size ?: 0)) || !mTaskQueue!!.isEmpty()
                    notifyListenerOnSuccess(task)
                    notifyListenerOnDownloadCount(finishCount, mTasks?.size ?: 0, task)
                    val msg = Message.obtain()
                    msg.obj = data
                    msg.what = MSG_SAVE_CONTENT
                    // The next pull is posted by the save handler, so the chapter is saved before
                    // the next task starts.
                    mHandler!!.sendMessage(msg)
                } ?: let {
                    task.downloadStatus = DownloadStatus.DOWNLOAD_STATUS_SUCCESS
                    finishCount++
                    isDownloading = (finishCount > 0 && finishCount != (mTasks?.size ?: 0)) || !mTaskQueue!!.isEmpty()
                    notifyListenerOnSuccess(task)
                    notifyListenerOnDownloadCount(finishCount, mTasks?.size ?: 0, task)
                    mHandler.removeMessages(MSG_DOWNLOAD_CONTENT)
                    mHandler.sendEmptyMessage(MSG_DOWNLOAD_CONTENT)
                }
            }

            override fun onFailure(msg: String?) {
                task.downloadStatus = DownloadStatus.DOWNLOAD_STATUS_FAIL
                // Bumping the retry count before the check means every failure uses up one
                // attempt.
                task.updateRetryCount()
                // A retry goes back to the queue with status INIT. Listeners get onFailed only when
                // no retry remains.
                if (task.isNeedRetryDownload()) {
                    task.downloadStatus = DownloadStatus.DOWNLOAD_STATUS_INIT
                    // Re-queued at the tail, so the remaining chapters are tried before this
                    // retry.
                    mTaskQueue!!.offer(task)
                } else {
                    finishCount++
                    isDownloading = (finishCount > 0 && finishCount != (mTasks?.size ?: 0)) || !mTaskQueue!!.isEmpty()
                    notifyListenerOnFailed(task)
                }
                mHandler.removeMessages(MSG_DOWNLOAD_CONTENT)
                // The delayed pull runs whether or not the task was re-queued.
                mHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_CONTENT, 1500L)
            }

            // Handled exactly like onFailure.
            override fun onError(responseMsg: String?) {
                task.downloadStatus = DownloadStatus.DOWNLOAD_STATUS_FAIL
                task.updateRetryCount()
                if (task.isNeedRetryDownload()) {
                    task.downloadStatus = DownloadStatus.DOWNLOAD_STATUS_INIT
                    mTaskQueue!!.offer(task)
                } else {
                    finishCount++
                    isDownloading = (finishCount > 0 && finishCount != (mTasks?.size ?: 0)) || !mTaskQueue!!.isEmpty()
                    notifyListenerOnFailed(task)
                }
                mHandler.removeMessages(MSG_DOWNLOAD_CONTENT)
                mHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_CONTENT, 1500L)
            }

            override fun onComplete() {
                task.downloadStatus = DownloadStatus.DOWNLOAD_STATUS_SUCCESS
            }
        })
    }

    /**
     * 注册下载监听
     */
    fun registerDownloadListener(listener: BookContentDownloadListener) {
        // A listener already registered is not added twice.
        if (mDownloadListeners!!.contains(listener)) {
            return
        }
        mDownloadListeners!!.add(listener)
    }

    /**
     * 取消注册下载监听
     */
    fun unRegisterDownloadListener(listener: BookContentDownloadListener) {
        // Lookup uses equals(). An unknown listener is ignored.
        val index = mDownloadListeners!!.indexOf(listener)
        if (index == -1) {
            return
        }
        mDownloadListeners!!.removeAt(index)
    }

    private fun notifyListenerOnStart(task: BookContentDownloadTask) {
        for (listener in mDownloadListeners!!) {
            listener.onStartDownload(task)
        }
    }

    private fun notifyListenerOnSuccess(task: BookContentDownloadTask) {
        for (listener in mDownloadListeners!!) {
            listener.onSuccess(task)
        }
    }

    private fun notifyListenerOnFailed(task: BookContentDownloadTask) {
        for (listener in mDownloadListeners!!) {
            listener.onFailed(task)
        }
    }

    /**
     * Reports finished tasks against the total chapter count, for example 2 of 3.
     */
    private fun notifyListenerOnDownloadCount(
        finishCount: Int,
        count: Int,
        task: BookContentDownloadTask
    ) {
        for (listener in mDownloadListeners!!) {
            listener.onDownloadCount(finishCount, count, task)
        }
    }
}
