/*
 * Mavericks state where delete, report and comment-list requests each keep their own NetworkState,
 * all starting at Init.
 */
package com.teltavik.bookreader.state

import com.airbnb.mvrx.MavericksState
import com.teltavik.bookreader.bean.res.CommentListResponse
import com.teltavik.bookreader.bean.res.EmptyResponse

data class ReplyCommentState(
    val deleteState : NetworkState<EmptyResponse> = NetworkState.Init(),
    val reportState : NetworkState<EmptyResponse> = NetworkState.Init(),
    val commentListState : NetworkState<CommentListResponse> = NetworkState.Init(),
) : MavericksState
