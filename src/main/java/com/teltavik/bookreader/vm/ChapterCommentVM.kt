/*
 * Issues four kinds of comment requests (list, report, delete, count) and tracks the progress of
 * each kind in its own field of ChapterCommentState. Every request sets its field to Loading,
 * posts through Http, then replaces it with Error carrying the reason or Succeed carrying the
 * response. Because the fields are separate, requests of different kinds do not overwrite one
 * another, while repeated calls of the same kind share one field.
 */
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

class ChapterCommentVM(initialState: ChapterCommentState) :
    MavericksViewModel<ChapterCommentState>(initialState) {

    /**
     * A null chapter returns at once and leaves commentListState unchanged; otherwise bid and cid
     * come from the chapter, and pageSize is fixed at 20 for every call.
     */
    fun getComments(chapter: BookChapterBean?, currentPage: Int, parentId: Int? = null) {
        if (chapter == null) {
            return
        }
        val req = CommentListRequest(
            bid = chapter.bid,
            cid = chapter.id,
            pageNum = currentPage,
            pageSize = 20,
            parentId = parentId
        )
        setState { copy(commentListState = NetworkState.Loading()) }
        // The first callback handles failure and the second handles success; each writes only
        // commentListState.
        Http.post(req, CommentListResponse::class.java, { reason ->
            setState { copy(commentListState = NetworkState.Error(reason)) }
        }, { response ->
            setState { copy(commentListState = NetworkState.Succeed(response)) }
        })
    }

    /**
     * Unlike getComments and count, this has no guard: every call sets reportState to Loading and
     * posts.
     */
    fun reportComment(commentId: Int, source: Int) {
        val req = CommentReportRequest(
            commentId = commentId,
            source = source
        )
        // The source argument is sent unchanged.
        setState { copy(reportState = NetworkState.Loading()) }
        Http.post(req, EmptyResponse::class.java, { reason ->
            setState { copy(reportState = NetworkState.Error(reason)) }
        }, { response ->
            setState { copy(reportState = NetworkState.Succeed(response)) }
        })
    }

    fun deleteComment(commentId: Int) {
        val req = CommentDeleteRequest(commentId = commentId)
        setState { copy(deleteState = NetworkState.Loading()) }
        Http.post(req, EmptyResponse::class.java, { reason ->
            setState { copy(deleteState = NetworkState.Error(reason)) }
        }, { response ->
            setState { copy(deleteState = NetworkState.Succeed(response)) }
        })
    }

    /**
     * Returns early on a null chapter and leaves commentCntState as it was.
     */
    fun count(chapter: BookChapterBean?) {
        if (chapter == null) {
            return
        }
        // Without a comment entrance no request is made, and the old commentCntState stays.
        if (!CommentPermissionEngine.hasEntrance()) {
            return
        }
        // Loading is written only after both guards pass, so a skipped call changes no state.
        setState { copy(commentCntState = NetworkState.Loading()) }
        val req = CommentCntRequest(bid = chapter.bid, cid = chapter.id)
        Http.post(req, CommentCntResponse::class.java, { reason ->
            setState { copy(commentCntState = NetworkState.Error(reason)) }
        }, { response ->
            setState { copy(commentCntState = NetworkState.Succeed(response)) }
        })
    }
}
