/*
 * Holds reading-related state for Mavericks. It has one NetworkState slot per remote call: chapter
 * unlock, auto-unlock update and fetch, comment count, recommended book list and rewards activity
 * status. It also holds the chapter that came back without data. Every slot starts as
 * NetworkState.Init, and an update is a copy with one field replaced.
 */
package com.teltavik.bookreader.state

import com.airbnb.mvrx.MavericksState
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.req.AutoUnlockUpdateRequest
import com.teltavik.bookreader.bean.res.AutoUnlockStateResponse
import com.teltavik.bookreader.bean.res.ChapterUnlockResponse
import com.teltavik.bookreader.bean.res.CommentCntResponse
import com.teltavik.bookreader.bean.res.RecommendBookListResponse
import com.teltavik.bookreader.bean.res.RewardsActivityStatusResponse

/**
 * autoUnlockState and autoUnlockStateGet are separate slots, so an update result never overwrites
 * a fetched state. noDataChapter stays null until one is set.
 */
data class ReadState(
    val unlockState: NetworkState<ChapterUnlockResponse> = NetworkState.Init(),
    val autoUnlockState: NetworkState<AutoUnlockUpdateRequest> = NetworkState.Init(),
    val autoUnlockStateGet: NetworkState<AutoUnlockStateResponse> = NetworkState.Init(),
    val commentCntState: NetworkState<CommentCntResponse> = NetworkState.Init(),
    val recommendBookListState: NetworkState<RecommendBookListResponse> = NetworkState.Init(),
    val rewardsActivityState: NetworkState<RewardsActivityStatusResponse> = NetworkState.Init(),
    val noDataChapter: BookChapterBean? = null,
) : MavericksState
