package com.teltavik.bookreader.page.read

import android.util.TypedValue
import android.view.View
import androidx.core.os.bundleOf
import com.airbnb.mvrx.MavericksView
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.ReadAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.BookChapterListDataBean
import com.teltavik.bookreader.bean.CollectBookDataBean
import com.teltavik.bookreader.databinding.ActivityReadBinding
import com.teltavik.bookreader.dialog.ChapterDialog
import com.teltavik.bookreader.dialog.CollectBubblePopup
import com.teltavik.bookreader.dialog.CollectOvermuchDialog
import com.teltavik.bookreader.dialog.ReadSettingDialog
import com.teltavik.bookreader.dialog.TeenagerDialog
import com.teltavik.bookreader.download.BookContentDownloadListener
import com.teltavik.bookreader.engine.CollectStateObserver
import com.teltavik.bookreader.engine.NativeEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.net.data.presenter.BookContentPresenter
import com.teltavik.bookreader.net.data.view.CollectBookView
import com.teltavik.bookreader.net.data.view.DeleteCollectView
import com.teltavik.bookreader.net.data.view.ReadTimeActiveView
import com.teltavik.bookreader.net.data.view.ReaderEndRecommendView
import com.teltavik.bookreader.page.home.ui.MainActivity
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.BookManager
import com.teltavik.bookreader.util.FontStyle
import com.teltavik.bookreader.util.FontUtils
import com.teltavik.bookreader.util.NetworkUtil
import com.teltavik.bookreader.widget.WrapLinearLayoutManager
import com.teltavik.bookreader.widget.page.PageLoader
import java.util.Locale

class ReadActivity: BaseVBActivity<ActivityReadBinding>() ,CollectBookView, DeleteCollectView, MavericksView, BookContentDownloadListener,
    ReaderEndRecommendView, ReadTimeActiveView {

    internal var book: BookBean? = null
    private var collBook: CollectBookDataBean? = null
    private var hasRemoved = false

    internal lateinit var settingDialog: ReadSettingDialog
    internal lateinit var chapterDialog: ChapterDialog

    internal lateinit var adapter: ReadAdapter

    internal var mPageLoader: PageLoader? = null
    private lateinit var mBookContentPresenter: BookContentPresenter

    internal var chapterList = ArrayList<BookChapterBean>()
    internal lateinit var layoutManager: WrapLinearLayoutManager
    private var chapterPosition = 0
    private val loadMap = HashMap<String, Long>()

    //收藏书本回调
    override fun withCollectBookData(data: BaseBean) {
        // This result opens the limit dialog and returns early, so no collect event is logged for
        // it.
        if (data.code ==4000){
            CollectOvermuchDialog.show(supportFragmentManager){
                MainActivity.gotoMainPage(this, 0, 0)
            }
            return
        }
        val bool = data.code == 200
        if (bool){
            book?.like = true
            collBook?.like = true
            setCollectionView()

            getViewBinding()?.rlDownload?.setVisibility(View.VISIBLE)

            BookRepository.getInstance().saveCollBook(collBook)
            //收藏回调
            CollectStateObserver.notify(book?.id, true)

            CollectBubblePopup.show(getViewBinding()?.ivBookFavorite, book?.id)

            NativeEngine.removeCollect(book?.id)
        }else{
            ToastUtils.show(data.msg)
        }

        //埋点
        val bundle = bundleOf(
                "bid" to (book?.id ?: ""),
                "title" to (book?.title ?: ""),
                "cid" to (getCurChapter4Event() ?: ""),
                "page" to eventPage.name,
                "result" to if (bool) "1" else "0"//是否成功
        )

        val event = EventName.click(EventPoint.button_favorite_default)
        EventEngine.log(event,bundle)
        EventEngine.facebookLog("fb_mobile_add_to_wishlist",event,bundle)
    }

    //取消收藏回调
    override fun withDeleteCollectData(data: BaseBean) {
        if (data.code == 200) {
            collBook?.like = false
            book?.like = false
            // Page style 2 uses its own icon for the not-collected state.
            if (ReadSettingManager.getInstance().pageStyleIndex == 2) {
                getViewBinding()?.ivBookFavorite?.setImageResource(R.mipmap.book_favorite_img)
            } else {
                getViewBinding()?.ivBookFavorite?.setImageResource(R.mipmap.favorite_uncheck_bg)
            }
            BookRepository.getInstance().deleteCollBook(book?.id)
            CollectStateObserver.notify(book?.id, false)
        } else {
            ToastUtils.show(data.msg)
        }
    }

    internal fun getCurChapterPosition(): Int {
        if (getViewBinding()?.rcReadScroll?.visibility == View.VISIBLE) {
            val position = layoutManager.findFirstVisibleItemPosition()
            val view = layoutManager.findViewByPosition(position)
            // The first visible item counts only if more than half of it is on screen. For
            // example, with a height of 1000 and a bottom of 600 the first item is used; with a
            // bottom of 400 the last visible item is used.
            return if (view != null && view.bottom > view.height / 2) {
                val data = adapter.data.getOrNull(position)
                data?.chapterPosition ?: chapterPosition
            } else {
                val lastPosition = layoutManager.findLastVisibleItemPosition()
                val lastData = adapter.data.getOrNull(lastPosition)
                lastData?.chapterPosition ?: chapterPosition
            }
        }
        // This is also the result in page mode, when the scroll list is hidden.
        return chapterPosition
    }

    /**
     * 获取前以及后加载章节
     */
    private fun getData(requestChapters: List<BookChapterBean>?) {
        // A null list throws here, so callers must pass a list.
        val chapterSize: Int = requestChapters!!.size

        for (i in 0 until chapterSize){
            getBookContent(requestChapters[i])
        }

    }

    private fun getBookContent(bookChapter: BookChapterBean?) {
        if (bookChapter ==null) return
        if (isChapterCachedOrLoading(bookChapter)) return
        // The timestamp is stored before the request is sent, so repeated calls for the same
        // chapter stay within the 10 second window and are not sent twice.
        loadMap[bookChapter.id] = System.currentTimeMillis()
        val map = HashMap<String, String>()
        map["chapterId"] = bookChapter.id
        mBookContentPresenter.getBookContent(map)
    }

    private fun withChapterListData(data: BookChapterListDataBean?) {
        if (data != null && data.code == 200) {
            val rows = data.data.rows
            // 按章节id去重，保留首次出现的章节
            val newList = ArrayList<BookChapterBean>()
            for (bean in rows) {
                if (newList.firstOrNull { it.id == bean.id } == null) {
                    newList.add(bean)
                }
            }
            BookRepository.getInstance().updateChapter(book?.id,newList)
            onChapterListLoadFinish(newList)
        } else {
            if (data != null && data.code == 100010012) {
                //书籍已下架，界面重新渲染
                getViewBinding()?.tvMsgReader?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ReadSettingManager.getInstance().textSize.toFloat())
                getViewBinding()?.tvMsgReader?.setTypeface(FontUtils.getTypeface(ReadSettingManager.getInstance().textStyle, FontStyle.Regular))
                getViewBinding()?.tvMsgReader?.setText(R.string.tip_book_removed)
                getViewBinding()?.tvMsgReader?.visibility = View.VISIBLE
                hasRemoved = true
            } else {
                val msg = data?.msg
                if (!msg.isNullOrEmpty()) {
                    ToastUtils.show(msg)
                } else {
                    ToastUtils.show(
                        if (!NetworkUtil.isNetworkConnected(this)) R.string.tip_load_error_network else R.string.tip_load_error_first
                    )
                }
            }

            // On any failure, including a removed book, the chapter list stored on the device is
            // used instead.
            val bookChapterList: List<BookChapterBean> = BookRepository.getInstance().getBookChaptersInRx(book?.id)

            adapter.setChapterList(bookChapterList)
            onChapterListLoadFinish(bookChapterList)
        }
    }

    private fun onChapterListLoadFinish(chaptersList: List<BookChapterBean>?) {
        // A null list leaves all current state unchanged.
        if (chaptersList == null) return

        chapterDialog.updateData(chaptersList)
        // The list is cleared and refilled in place, so the same instance that was handed to the
        // adapter stays in use.
        chapterList.clear()
        chapterList.addAll(chaptersList)

        adapter.setChapterList(chapterList)

        getViewBinding()?.tvChapterTitle?.text = chapterList.getOrNull(getCurChapterPosition())?.orderTitle

        //设置目录
        mPageLoader?.collBook?.setBookChapterList(chaptersList)
        collBook?.setBookChapterList(chaptersList)

        //已收藏的情况，保存章节信息
        if (book?.like == true){
            // Chapters are saved locally only for a collected book.
            BookRepository.getInstance().saveCollBook(collBook)
        }
        mPageLoader?.refreshChapterList()

        //获取当前章节的内容
        var curBookChapter = chapterList.getOrNull(getCurChapterPosition())
        getBookContent(curBookChapter)

        // A locked current chapter moves the reader to the first locked chapter in the list, so
        // locked chapters are reached in order. This returns before the unlock view is hidden or
        // the rating check is shown.
        if (curBookChapter?.isLocked == true) {
            val position = chapterList.indexOfFirst { it.isLocked }
            if (position >= 0 && position != getCurChapterPosition()) {
                chapterPosition = position
                curBookChapter = chapterList.getOrNull(getCurChapterPosition())
                mPageLoader?.skipToChapter(position)
                ToastUtils.show(R.string.tip_unlock_first_chapter)
            }
            showUnlockDialog(curBookChapter)
            return
        }

        if ((getViewBinding()?.unlockView?.visibility == View.VISIBLE) && (curBookChapter?.isUnlock == true || curBookChapter?.isFree == true)){
            getViewBinding()?.unlockView?.visibility = View.GONE
            // Uppercasing with Locale.ROOT makes the rating check ignore case and the device
            // locale.
            when (book?.contentRating?.uppercase(Locale.ROOT)) {
                "R18" -> {
                    TeenagerDialog.showIfNeed(this)
                }
            }
            doAutoLock()
            return
        }

        getViewBinding()?.unlockView?.visibility = View.GONE
        when (book?.contentRating?.uppercase(Locale.ROOT)) {
            "R18" -> {
                TeenagerDialog.showIfNeed(this)
            }
        }
        doAutoLock()

    }

    private fun isChapterCachedOrLoading(bookChapter: BookChapterBean?): Boolean {
        if (bookChapter == null) return true
        // A cached chapter is skipped only if a content load time above zero is also recorded for
        // it; otherwise it is fetched again.
        if (BookManager.isChapterCached(this.book?.id, bookChapter.id) && getContentLoadTime(bookChapter.id) > 0) {
            return true
        }
        // 10秒内已发起过请求的章节视为正在加载
        val time = loadMap[bookChapter.id ?: ""] ?: 0L
        // A request started less than 10 seconds ago counts as still loading. For example, a
        // request at 0 ms blocks a repeat at 9,999 ms, but one at 10,000 ms is sent again.
        return time > 0 && System.currentTimeMillis() - time < 10 * 1000
    }

    private fun initTopMenu() {
        setSettingBg(ReadSettingManager.getInstance().pageStyleIndex)

        ImmersionBar.with(this)
            .statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            .init()
        // The top padding equals the status bar height, so the menu starts below the status bar.
        getViewBinding()?.readTopMenuRl?.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0)
    }

    /**
     * return 阅读页面是否响应按返回键的操作
     */
    private fun hideReadMenu(): Boolean {
        hideSystemBar()
        // The menu is closed first, then the settings dialog. Returning false lets the back press
        // go through.
        return when {
            isMenuShowing -> {
                toggleMenu()
                true
            }
            settingDialog.isAdded -> {
                settingDialog.dismiss()
                true
            }
            else -> false
        }
    }

}
