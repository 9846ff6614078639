package com.teltavik.bookreader.page.read

import android.util.TypedValue
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.airbnb.mvrx.MavericksView
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.BookContentDataBean
import com.teltavik.bookreader.databinding.ActivityReadBinding
import com.teltavik.bookreader.dialog.ChapterDialog
import com.teltavik.bookreader.dialog.ReadSettingDialog
import com.teltavik.bookreader.dialog.TeenagerDialog
import com.teltavik.bookreader.download.BookContentDownloadListener
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.net.data.view.CollectBookView
import com.teltavik.bookreader.net.data.view.DeleteCollectView
import com.teltavik.bookreader.net.data.view.ReadTimeActiveView
import com.teltavik.bookreader.net.data.view.ReaderEndRecommendView
import com.teltavik.bookreader.page.detail.BookDetailActivity
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.BookManager
import com.teltavik.bookreader.util.FontStyle
import com.teltavik.bookreader.util.FontUtils
import com.teltavik.bookreader.widget.page.PageLoader

class ReadActivity : BaseVBActivity<ActivityReadBinding>(), CollectBookView, DeleteCollectView,
    MavericksView, BookContentDownloadListener, ReaderEndRecommendView, ReadTimeActiveView {

    companion object {

        /**
         * This flag lives in the companion object so it outlives the activity. setDefaultNightMode
         * recreates the activity, and the flag tells the new instance to reopen the setting
         * dialog.
         */
        private var needShowSettingDialogWhenOnCreate = false
    }

    var mPageLoader: PageLoader? = null

    private var mNoDataPosition = 0

    private var chapterPosition = 0

    private var isNoData = false

    private lateinit var chapterDialog: ChapterDialog
    internal var book: BookBean? = null
    private lateinit var settingDialog: ReadSettingDialog
    private var chapterList: ArrayList<BookChapterBean> = arrayListOf()

    var isNightMode = false
        private set

    private var hasRemoved = false

    private val loadMap = hashMapOf<String, Long>()

    // 自动解锁章节开关
    private var autoUnlock = false

    private fun initChapterDialog() {
        chapterDialog = ChapterDialog.gen(
            book?.getCover(false),
            book?.title,
            book?.authorPseudonym,
            chapterList,
            {
                // When no book is set, this returns false and nothing opens.
                val bean = book
                if (bean == null) {
                    false
                } else {
                    BookDetailActivity.start(this, listOf(bean), eventPage = eventPage)
                    true
                }
            },
            { position, bean ->
                chapterPosition = position

                // A cached chapter is shown at once. Otherwise the position is parked in
                // mNoDataPosition, and withBookContentData performs the jump when the content
                // arrives.
                if (BookManager.isChapterCached(book?.id, bean.id)) {
                    isNoData = false
                    mPageLoader?.skipToChapter(position)

                    if (bean.isLocked) {
                        showUnlockDialog(bean)
                    } else {
                        if (book?.contentRating?.uppercase() == "R18") {
                            getViewBinding()?.unlockView?.isVisible = false
                            TeenagerDialog.showIfNeed(this)
                        } else {
                            getViewBinding()?.unlockView?.isVisible = false
                            doAutoLock()
                        }
                    }

                    getViewBinding()?.errorView?.reset()
                    getViewBinding()?.errorView?.hide()
                    getViewBinding()?.tvMsgReader?.isVisible = false
                } else {
                    isNoData = true
                    mNoDataPosition = position
                    getBookContent(bean)
                }
            },
            {
                hideMenu()
                if (getViewBinding()?.unlockView?.isVisible == true) {
                    // The getOrNull lookup leaves the unlock view as it is when the position is
                    // out of range.
                    val curChapter = chapterList.getOrNull(curChapterPosition)
                    if (curChapter != null && !curChapter.isLocked) {
                        getViewBinding()?.unlockView?.isVisible = false
                    }
                }
            }
        )
    }

    private fun initSettingDialog() {
        settingDialog = ReadSettingDialog(
            mPageLoader,
            { font ->
                ReadSettingManager.getInstance().setTextStyle(font.id)
                mPageLoader?.setTextStyle(font.id)
            },
            { status ->
                if (isNightMode && status != 2) {
                    ImmersionBar.with(this).statusBarDarkFont(true).init()
                    isNightMode = false
                    mPageLoader?.setNightMode(false)
                    // The dialog reopens after the mode change only if it was on screen.
                    if (settingDialog.isResumed) {
                        needShowSettingDialogWhenOnCreate = true
                    }
                    ReadSettingManager.getInstance().setNight(1)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                } else if (!isNightMode && status == 2) {
                    ImmersionBar.with(this).statusBarDarkFont(false).init()
                    isNightMode = true
                    mPageLoader?.setNightMode(true)
                    if (settingDialog.isResumed) {
                        needShowSettingDialogWhenOnCreate = true
                    }
                    ReadSettingManager.getInstance().setNight(2)
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                }
                setSettingBg(status)
                getViewBinding()?.unlockView?.updateBg()
            },
            {
                hideBottomMenu()
            }
        )
    }

    //显示解锁弹窗
    internal fun showUnlockDialog(chapter: BookChapterBean?) {
        // A null chapter leaves the unlock view unchanged.
        if (chapter == null) {
            return
        }
        // This captures the state before the update, so the event fires only on a
        // hidden-to-visible change. A missing binding gives null, which sends no event.
        val wasVisible = getViewBinding()?.unlockView?.isVisible
        // A missing binding leaves the view hidden.
        getViewBinding()?.unlockView?.isVisible = getViewBinding()?.unlockView?.updateChapter(chapter, autoUnlock)
            ?: false

        if (getViewBinding()?.unlockView?.isVisible == true) {
            //解锁页刚显示时上报
            if (wasVisible == false) {
                // A missing wallet counts as a balance of 0. Type is 0 when the chapter is
                // affordable and auto-unlock is off, 1 when it is unaffordable and auto-unlock is
                // off, and 2 when it is unaffordable and auto-unlock is on. The affordable case
                // with auto-unlock on gives -1 and is not logged.
                val needBuy = (WalletEngine.getWallet()?.total ?: 0) < chapter.discountPrice
                val type = if (needBuy.not() && autoUnlock.not()) {
                    0
                } else if (needBuy && autoUnlock.not()) {
                    1
                } else if (needBuy) {
                    2
                } else {
                    -1
                }
                if (type >= 0) {
                    EventEngine.log(
                        EventName.show(
                            EventPoint.pay_wall_chapter_unlock
                        ),
                        bundleOf(
                            "bid" to (chapter.bid ?: ""),
                            "title" to (book?.title ?: ""),
                            "cid" to (chapter.id ?: ""),
                            "type" to type.toString(),
                        )
                    )
                }
            }
            if (isMenuShowing())
                hideMenu()
        }
    }

    private fun updateAutoUnlockVis() {
        if (getViewBinding()?.unlockView?.isVisible != true) {
            return
        }

        getViewBinding()?.unlockView?.updateAutoUnlockVis(autoUnlock)

    }

    private fun withBookContentData(chapterId: String?, bookContentDataBean: BookContentDataBean) {
        // A response with code 200 but empty content takes the failure branch.
        if (bookContentDataBean.code == 200 && bookContentDataBean.data.content.isNullOrEmpty().not()) {
            //获取章节成功,设置章节缓存
            val chapterIdTemp =
                bookContentDataBean.data.chapter?.id ?: bookContentDataBean.data?.cid ?: chapterId ?: ""
            BookRepository.getInstance().saveChapterInfo(
                book?.id,
                chapterIdTemp,
                bookContentDataBean.data?.content
            )
            // 记录章节加载耗时
            val startTime = loadMap[chapterIdTemp] ?: System.currentTimeMillis()
            loadMap[chapterIdTemp] = System.currentTimeMillis() - startTime
            if (isNoData) {
                val orNull = chapterList.getOrNull(mNoDataPosition)
                // Preload responses also arrive here. Only the chapter picked while uncached
                // completes the pending jump.
                if (chapterIdTemp == orNull?.id) {
                    isNoData = false
                    mPageLoader?.skipToChapter(mNoDataPosition)

                    val curChapterBean = chapterList.getOrNull(mNoDataPosition)

                    getViewBinding()?.tvCommentCount?.text = null
                    getViewModel().count(curChapterBean)

                    //判断是否显示解锁页面
                    if (curChapterBean?.isLocked == true) {
                        showUnlockDialog(curChapterBean)
                    } else {
                        if (book?.contentRating?.uppercase() == "R18") {
                            getViewBinding()?.unlockView?.isVisible = false
                            TeenagerDialog.showIfNeed(this)
                            doAutoLock()
                        } else {
                            getViewBinding()?.unlockView?.isVisible = false
                            doAutoLock()
                        }
                    }
                }
            }
            //下一章未缓存则加载；已缓存时，未开启自动解锁且下一章收费则不再预加载
            val nextChapter = chapterList.getOrNull(curChapterPosition + 1)
            // The next chapter is preloaded first. If it is already cached or loading, the one
            // after is fetched instead, e.g. at position 4 with chapter 5 cached, chapter 6 loads.
            // A locked next chapter stops preloading unless auto-unlock is on.
            if (isChapterCachedOrLoading(nextChapter)) {
                if (autoUnlock.not() && nextChapter?.isLocked == true) return
                val nextChapter2 = chapterList.getOrNull(curChapterPosition + 2)
                if (nextChapter2 != null) {
                    getBookContent(nextChapter2)
                }
            } else {
                getBookContent(nextChapter)
            }
        } else {
            //获取失败
            val curChapter = chapterList.getOrNull(curChapterPosition)
            // Failures are shown only for the current chapter. Failed preloads just fall through
            // to doAutoLock.
            if (chapterId == curChapter?.id) {
                if (bookContentDataBean.code == 100010012) {
                    //图书被下架不存在
                    getViewBinding()?.tvMsgReader?.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        ReadSettingManager.getInstance().textSize
                    )
                    // The removal message uses the reader's current text size and font so it
                    // matches page text.
                    getViewBinding()?.tvMsgReader?.typeface = FontUtils.getTypeface(
                        ReadSettingManager.getInstance().textStyle, FontStyle.Regular
                    )

                    getViewBinding()?.tvMsgReader?.setText(R.string.tip_book_removed)
                    getViewBinding()?.tvMsgReader?.isVisible = true
                    hasRemoved = true
                } else {
                    if (isNoData) {
                        isNoData = false
                        chapterList.getOrNull(mNoDataPosition)?.let {
                            // If the selected chapter is cached despite this failure, the error
                            // view is skipped.
                            if (BookManager.isChapterCached(book?.id, it.id)) {
                                doAutoLock()
                                return
                            }
                        }
                        getViewBinding()?.errorView?.show()
                        getViewBinding()?.tvMsgReader?.isVisible = false
                    }
                }
            }
            doAutoLock()
        }
    }
}
