/*
 * Mavericks state for chapter comments, tracking delete, report, list and count requests as four
 * independent NetworkState fields. Each starts as Init, so each request's progress is observed
 * separately.
 */
package com.teltavik.bookreader.state

import com.airbnb.mvrx.MavericksState
import com.teltavik.bookreader.bean.res.CommentCntResponse
import com.teltavik.bookreader.bean.res.CommentListResponse
import com.teltavik.bookreader.bean.res.EmptyResponse

data class ChapterCommentState(
    val deleteState: NetworkState<EmptyResponse> = NetworkState.Init(),
    val reportState: NetworkState<EmptyResponse> = NetworkState.Init(),
    val commentListState: NetworkState<CommentListResponse> = NetworkState.Init(),
    val commentCntState: NetworkState<CommentCntResponse> = NetworkState.Init()
) : MavericksState
