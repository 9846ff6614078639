package com.teltavik.bookreader.vm

import com.airbnb.mvrx.MavericksViewModel
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.req.CommentCntRequest
import com.teltavik.bookreader.bean.req.CommentDeleteRequest
import com.teltavik.bookreader.bean.req.CommentListRequest
import com.teltavik.bookreader.bean.req.CommentReportRequest
import com.teltavik.bookreader.bean.res.CommentCntResponse
import com.teltavik.bookreader.bean.res.CommentListResponse
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.engine.CommentPermissionEngine
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.state.ChapterCommentState
import com.teltavik.bookreader.state.NetworkState

/**
 * Each request kind writes only its own state field, so a report or delete in flight never
 * overwrites the comment list or count.
 */
class ChapterCommentVM(initialState: ChapterCommentState) :
    MavericksViewModel<ChapterCommentState>(initialState) {

    /**
     * A null chapter returns before any state change, leaving the previous list state as it was.
     */
    fun getComments(chapter: BookChapterBean?, currentPage: Int, parentId: Int? = null) {
        if (chapter == null) {
            return
        }
        val req = CommentListRequest(
            bid = chapter.bid,
            chapterId = chapter.id,
            page = currentPage,
            pageSize = 20,
            targetId = parentId
        )
        // Loading is set before the post; the error or success callback then replaces it.
        setState { copy(networkState = NetworkState.Loading()) }
        Http.post(req, CommentListResponse::class.java, { reason ->
            setState { copy(networkState = NetworkState.Error(reason)) }
        }, { response ->
            setState { copy(networkState = NetworkState.Succeed(response)) }
        })
    }

    fun reportComment(commentId: Int, source: Int) {
        val req = CommentReportRequest(
            id = commentId,
            reportStatus = source
        )
        // The source argument is sent unchanged as reportStatus.
        setState { copy(reportState = NetworkState.Loading()) }
        Http.post(req, EmptyResponse::class.java, { reason ->
            setState { copy(reportState = NetworkState.Error(reason)) }
        }, { response ->
            setState { copy(reportState = NetworkState.Succeed(response)) }
        })
    }

    fun deleteComment(commentId: Int) {
        val req = CommentDeleteRequest(id = commentId)
        setState { copy(deleteCommentState = NetworkState.Loading()) }
        Http.post(req, EmptyResponse::class.java, { reason ->
            setState { copy(deleteCommentState = NetworkState.Error(reason)) }
        }, { response ->
            setState { copy(deleteCommentState = NetworkState.Succeed(response)) }
        })
    }

    fun count(chapter: BookChapterBean?) {
        if (chapter == null) {
            return
        }
        // Without a comment entrance no request is made, and the old commentCountState stays.
        if (!CommentPermissionEngine.hasEntrance()) {
            return
        }
        setState { copy(commentCountState = NetworkState.Loading()) }
        val req = CommentCntRequest(bid = chapter.bid, chapterId = chapter.id)
        Http.post(req, CommentCntResponse::class.java, { reason ->
            setState { copy(commentCountState = NetworkState.Error(reason)) }
        }, { response ->
            setState { copy(commentCountState = NetworkState.Succeed(response)) }
        })
    }
}
