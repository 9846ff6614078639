package com.teltavik.bookreader.vm

import com.airbnb.mvrx.MavericksViewModel
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.req.AutoUnlockGetRequest
import com.teltavik.bookreader.bean.req.AutoUnlockUpdateRequest
import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.req.CommentCntRequest
import com.teltavik.bookreader.bean.req.ReadRateRequest
import com.teltavik.bookreader.bean.req.RewardsActivityStatusRequest
import com.teltavik.bookreader.bean.req.UnlockRequest
import com.teltavik.bookreader.bean.res.AutoUnlockStateResponse
import com.teltavik.bookreader.bean.res.ChapterUnlockResponse
import com.teltavik.bookreader.bean.res.CommentCntResponse
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.bean.res.RecommendBookListResponse
import com.teltavik.bookreader.bean.res.RewardsActivityStatusResponse
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.ReadState
import com.teltavik.bookreader.util.UrlConfig

/**
 * Each request moves its own state field to Loading, then to Error or Succeed.
 */
class ReadVM(initialState: ReadState) : MavericksViewModel<ReadState>(initialState) {

    fun getAutoUnlockState(bid: String?) {
        setState { copy(autoUnlockStateGet = NetworkState.Loading()) }
        Http.post(AutoUnlockGetRequest(bid), AutoUnlockStateResponse::class.java, {
            setState { copy(autoUnlockStateGet = NetworkState.Error(it)) }
        }, {
            setState { copy(autoUnlockStateGet = NetworkState.Succeed(it)) }
        })
    }

    /**
     * Succeed carries the request, so readers see the value that was stored.
     */
    fun updateAutoUnlockState(bid: String?, autoUnlock: Boolean) {
        val request = AutoUnlockUpdateRequest(if (autoUnlock) 1 else 0, bid)
        setState { copy(autoUnlockState = NetworkState.Loading()) }
        Http.post(request, EmptyResponse::class.java, {
            setState { copy(autoUnlockState = NetworkState.Error(it)) }
        }, {
            setState { copy(autoUnlockState = NetworkState.Succeed(request)) }
        })
    }

    /**
     * Loading carries the chapter id and Error "chapterId-reason", so the reader can tell which
     * chapter they belong to.
     */
    fun unlock(book: BookBean?, chapter: BookChapterBean?) {
        chapter ?: return
        val cid = chapter.id
        val request = UnlockRequest(
            book?.id ?: chapter.bid,
            cid,
            chapter.discountPrice.toString(),
            book?.title,
            chapter.chapterName,
            chapter.chapterOrder.toString()
        )
        setState { copy(unlockState = NetworkState.Loading(cid)) }
        Http.post(request, ChapterUnlockResponse::class.java, {
            setState { copy(unlockState = NetworkState.Error("$cid-$it")) }
        }, {
            it.data?.let { data -> if (data.chapterId == null) data.chapterId = cid }
            setState { copy(unlockState = NetworkState.Succeed(it)) }
        })
    }

    fun count(chapter: BookChapterBean?) {
        chapter ?: return
        setState { copy(commentCntState = NetworkState.Loading()) }
        Http.post(CommentCntRequest(chapter.bid, chapter.id), CommentCntResponse::class.java, {
            setState { copy(commentCntState = NetworkState.Error(it)) }
        }, {
            setState { copy(commentCntState = NetworkState.Succeed(it)) }
        })
    }

    /**
     * Books recommended at the end of the last chapter.
     */
    fun getRecommendBookList(bid: String?) {
        val request = BaseRequest("${UrlConfig.END_CHAPTER_RECOMMEND}?bid=${bid.orEmpty()}")
        setState { copy(recommendBookListState = NetworkState.Loading()) }
        Http.post(request, RecommendBookListResponse::class.java, {
            setState { copy(recommendBookListState = NetworkState.Error(it)) }
        }, {
            setState { copy(recommendBookListState = NetworkState.Succeed(it)) }
        })
    }

    /**
     * All activities (type 0), as on the rewards page; the reader keeps the reading-time one.
     */
    fun getReadTimeRewardsActivityStatus() {
        setState { copy(rewardsActivityState = NetworkState.Loading()) }
        Http.post(RewardsActivityStatusRequest(0), RewardsActivityStatusResponse::class.java, {
            setState { copy(rewardsActivityState = NetworkState.Error(it)) }
        }, {
            setState { copy(rewardsActivityState = NetworkState.Succeed(it)) }
        })
    }

    /**
     * Reports the reading progress (0..100) of a chapter; the reply is not used.
     */
    fun read(bid: String?, cid: String?, progress: Int) {
        Http.post(ReadRateRequest(bid, cid, progress), EmptyResponse::class.java)
    }

    /**
     * Called by the page loader when the reader taps a page whose chapter has no text yet;
     * publishes the chapter so the reader can fetch it again.
     */
    fun searchNoDataChapter(chapter: BookChapterBean?) {
        setState { copy(noDataChapter = chapter) }
    }
}
