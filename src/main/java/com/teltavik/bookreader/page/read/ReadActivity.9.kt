package com.teltavik.bookreader.page.read

import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.airbnb.mvrx.MavericksView
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.BookChapterListDataBean
import com.teltavik.bookreader.bean.BookContentDataBean
import com.teltavik.bookreader.bean.RecommendBookListBean
import com.teltavik.bookreader.bean.RewardsActivityStatusBean
import com.teltavik.bookreader.databinding.ActivityReadBinding
import com.teltavik.bookreader.dialog.ChapterDialog
import com.teltavik.bookreader.dialog.TeenagerDialog
import com.teltavik.bookreader.download.BookChapterContentDownloader
import com.teltavik.bookreader.download.BookContentDownloadListener
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.net.data.presenter.BookContentPresenter
import com.teltavik.bookreader.net.data.presenter.ChapterListPresenter
import com.teltavik.bookreader.net.data.presenter.CollectBookPresenter
import com.teltavik.bookreader.net.data.presenter.DeleteCollectPresenter
import com.teltavik.bookreader.net.data.presenter.ReadTimeActivePresenter
import com.teltavik.bookreader.net.data.presenter.ReaderEndRecommendPresenter
import com.teltavik.bookreader.net.data.view.BookContentView
import com.teltavik.bookreader.net.data.view.ChapterListView
import com.teltavik.bookreader.net.data.view.CollectBookView
import com.teltavik.bookreader.net.data.view.DeleteCollectView
import com.teltavik.bookreader.net.data.view.ReadTimeActiveView
import com.teltavik.bookreader.net.data.view.ReaderEndRecommendView
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.util.BookManager
import com.teltavik.bookreader.widget.page.PageLoader

class ReadActivity : BaseVBActivity<ActivityReadBinding>(), CollectBookView,
    DeleteCollectView, MavericksView,
    BookContentDownloadListener, ReaderEndRecommendView, ReadTimeActiveView {

    open var book: BookBean? = null

    open var autoUnlock: Boolean = false

    var clickUnlockCid: String? = null

    private var isUnlockMoreThanOneChapter: Boolean = false

    var chapterList: ArrayList<BookChapterBean> = ArrayList()

    /*书籍内容分页加载器*/
    open var mPageLoader: PageLoader? = null

    lateinit var chapterDialog: ChapterDialog
    private lateinit var mDeleteCollectPresenter: DeleteCollectPresenter

    lateinit var mCollectBookPresenter: CollectBookPresenter
    private lateinit var mBookContentPresenter: BookContentPresenter
    private lateinit var mChapterListPresenter: ChapterListPresenter

    private var recommendData: RecommendBookListBean? = null

    private lateinit var mReaderEndRecommendPresenter: ReaderEndRecommendPresenter
    private lateinit var mActiveReadTimePresenter: ReadTimeActivePresenter

    private var rewardsActivityStatusBean: RewardsActivityStatusBean? = null

    override fun initPresenter() {
        mBookContentPresenter = BookContentPresenter()
        @Suppress("unchecked_cast")
        mBookContentPresenter.attachView(object : BookContentView {
            override fun withBookContentData(data: BookContentDataBean) {

            }

            override fun showLoading() {

            }

            override fun hideLoading() {
                dismissLoadingDialog()
            }

            override fun showErr(err: String?) {

            }

            override fun showErr(chapterId: String?, err: String?) {
                dismissLoadingDialog()
                val curChapter = chapterList.getOrNull(getCurChapterPosition())
                // A cached chapter can still be shown from local storage, so a network error for
                // it is not surfaced.
                if (curChapter != null && BookManager.isChapterCached(book?.id, curChapter.id)) {
                    return
                }

                // Errors for other chapters, such as background downloads, are ignored; only the
                // chapter on screen gets the error view.
                if (chapterId == curChapter?.id) {
                    viewBinding?.errorView?.show(pageStyleIndex = ReadSettingManager.getInstance().pageStyleIndex)
                    viewBinding?.tvMsgReader?.visibility = View.GONE
                }
            }

            override fun withBookContentData(
                chapterId: String?,
                data: BookContentDataBean
            ) {
                dismissLoadingDialog()
                this@ReadActivity.withBookContentData(chapterId = chapterId, data = data)

                if (data.code == 200) {
                    if (!data.data.content.isNullOrEmpty()) {
                        // The error view is cleared only when non-empty content arrives for the
                        // chapter being read.
                        if (chapterId == chapterList.getOrNull(getCurChapterPosition())?.id) {
                            viewBinding?.errorView?.reset()
                            viewBinding?.errorView?.hide()
                            viewBinding?.tvMsgReader?.visibility = View.GONE
                        }
                    }

                }
            }

        } as BaseView)

        mChapterListPresenter = ChapterListPresenter()
        @Suppress("unchecked_cast")
        mChapterListPresenter.attachView(object : ChapterListView {
            override fun withChapterListData(data: BookChapterListDataBean) {
                this@ReadActivity.withChapterListData(data)
            }

            override fun showErr(err: String?) {
                // A failed request is passed on as a null chapter list, so withChapterListData
                // must handle null.
                this@ReadActivity.withChapterListData(null)
            }

            override fun showLoading() {
            }

            override fun hideLoading() {
            }
        } as BaseView)

        mCollectBookPresenter = CollectBookPresenter()
        mDeleteCollectPresenter = DeleteCollectPresenter()
        mDeleteCollectPresenter.attachView(this)
        mCollectBookPresenter.attachView(this)
        mReaderEndRecommendPresenter = ReaderEndRecommendPresenter()
        mReaderEndRecommendPresenter.attachView(this)
        mActiveReadTimePresenter = ReadTimeActivePresenter()
        mActiveReadTimePresenter.attachView(this)

        // uniqueOnly delivers each distinct state once, so a re-subscription does not replay an
        // unlock, toast or analytics event.
        viewModel.onEach(
            prop1 = ReadState::autoUnlockState,
            deliveryMode = uniqueOnly()
        ) {
            if (it is NetworkState.Loading) {

            } else if (it is NetworkState.Error) {
            } else if (it is NetworkState.Succeed) {
                // Only the value 1 enables auto-unlock; a missing or other value turns it off.
                autoUnlock = it.result.data?.autoUnlock == 1
                updateAutoUnlockVis()
                doAutoLock()
            }
        }

        viewModel.onEach(
            prop1 = ReadState::autoUnlockUpdateState,
            deliveryMode = uniqueOnly()
        ) {
            if (it is NetworkState.Loading) {

            } else if (it is NetworkState.Error) {
            } else if (it is NetworkState.Succeed) {
                // Same rule as above: only 1 enables it.
                autoUnlock = it.result.autoUnlock == 1
                updateAutoUnlockVis()
                doAutoLock()
            }
        }

        viewModel.onEach(
            prop1 = ReadState::chapterUnlockState,
            deliveryMode = uniqueOnly()
        ) {
            if (it is NetworkState.Loading) {
                // While loading, msg holds the chapter id; the dialog appears only for the current
                // chapter.
                if(it.msg == chapterList.getOrNull(getCurChapterPosition())?.id) {
                    showLoadingDialog()
                }
            } else if (it is NetworkState.Error) {
                dismissLoadingDialog()
                // The error message carries "chapterId-reason"
                val cid = it.msg?.split("-")?.getOrNull(0)
                val msg = it.msg?.split("-")?.getOrNull(1) ?: ""
                val msgShow = msg.ifEmpty { it.msg }
                if (cid == chapterList.getOrNull(getCurChapterPosition())?.id) {
                    ToastUtils.show(msgShow)
                }
                if (!clickUnlockCid.isNullOrEmpty() && cid == clickUnlockCid) {
                    EventEngine.log(
                        event = EventName.click(EventPoint.fail_unlock_chapter_unlock),
                        params = bundleOf(
                            "bid" to (book?.id ?: ""),
                            "title" to (book?.title ?: ""),
                            "cid" to (cid ?: ""),
                            "fail_reason" to (msgShow ?: ""),
                        )
                    )
                }
            } else if (it is NetworkState.Succeed) {
                // If the chapter id is not in the list, cpt is -1 and curChapter is null.
                val cpt = chapterList.indexOfFirst { it1 ->
                    it1.id == it.result.data?.chapterId
                }
                val curChapter = chapterList.getOrNull(cpt)
                curChapter?.setChapterUnlock()
                // UI changes apply only when the unlocked chapter is the one on screen; other
                // chapters are just marked unlocked.
                if (cpt == getCurChapterPosition()) {
                    hideSystemBar()
                    dismissLoadingDialog()
                    viewBinding?.unlockView?.visibility = View.GONE
                    // The rating is uppercased, so "r18" matches too.
                    if (book?.contentRating?.uppercase() == "R18") {
                        TeenagerDialog.showIfNeed(this@ReadActivity)
                    }
                    // Scroll mode shows pages in a list, so the unlocked content must be appended
                    // as the next page.
                    if (viewBinding?.rcReadScroll?.isVisible == true) {
                        mPageLoader?.addNextPage2RV()
                    }
                }

                //更新钱包
                if (it.result.data?.wallet != null) {
                    WalletEngine.setWallet(it.result.data?.wallet!!)
                } else {
                    WalletEngine.fetchWallet()
                    WalletEngine.consume(curChapter?.discountPrice ?: 0)
                }

                isUnlockMoreThanOneChapter = true
                BookRepository.getInstance().saveBookChapter(curChapter)
                chapterDialog.updateData(chapterList)
                getBookContent(curChapter)

                // Runs after every successful unlock, as it does after each auto-unlock setting
                // change.
                doAutoLock()

                EventEngine.log(
                    event = EventName.show(EventPoint.success_chapter_unlock),
                    params = bundleOf(
                        "price" to (curChapter?.discountPrice ?: "0"),
                        "coins" to (it.result.data?.consumeCoins ?: "0"),
                        "bonus" to (it.result.data?.consumeBonus ?: "0"),
                        "bid" to (book?.id ?: ""),
                        "title" to (book?.title ?: ""),
                        "cid" to (curChapter?.id ?: ""),
                        "type" to (if (autoUnlock) {
                            // Type "1" marks an unlock that the auto-unlock setting triggered, not
                            // the chapter the reader tapped. It is "0" when auto-unlock is off or
                            // the unlocked chapter equals clickUnlockCid.
                            if (clickUnlockCid.isNullOrEmpty() || it.result.data?.chapterId != clickUnlockCid) {
                            "1"
                        } else {
                            "0"
                        }} else {
                        "0"
                    }),
                    )
                )
            }

        }


        viewModel.onEach(
            prop1 = ReadState::commentCntState,
            deliveryMode = uniqueOnly()
        ) {
            if (it is NetworkState.Loading) {

            } else if (it is NetworkState.Error) {

            } else if (it is NetworkState.Succeed) {
                val curChapter = chapterList.getOrNull(getCurChapterPosition())
                // Both book and chapter ids must match, so counts for a chapter the reader has
                // left are dropped.
                if (curChapter?.bid == it.result.data?.bookId
                    && curChapter?.id == it.result.data?.chapterId
                ) {
                    // A zero or missing count clears the label instead of showing "0".
                    viewBinding?.tvCommentCount?.text = if ((it.result.data?.commentCnt ?: 0) > 0) {
                        it.result.data?.commentCntFormat
                    } else {
                        null
                    }
                }
            }

        }

        viewModel.onEach(
            prop1 = ReadState::recommendBookListState,
            deliveryMode = uniqueOnly()
        ) {
            if (it is NetworkState.Loading) {

            } else if (it is NetworkState.Error) {

            } else if (it is NetworkState.Succeed) {
                recommendData = it.result.data
            }

        }

        viewModel.onEach(
            prop1 = ReadState::rewardsActivityStatusState,
            deliveryMode = uniqueOnly()
        ) {
            if (it is NetworkState.Loading) {

            } else if (it is NetworkState.Error) {

            } else if (it is NetworkState.Succeed) {
                // Only the first status of type 2 is kept; null if none exists.
                rewardsActivityStatusBean = it.result.data?.firstOrNull { it1 -> it1.type == 2 }
                initReadDuration()
                updateReadProgress()
            }

        }
        // Registers this activity for chapter content download callbacks.
        BookChapterContentDownloader.getInstance().registerDownloadListener(this)
    }

}
