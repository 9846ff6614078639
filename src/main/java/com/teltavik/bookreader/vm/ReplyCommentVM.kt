/*
 * Loads, reports and deletes comments, pushing each operation's progress into its own field of
 * ReplyCommentState. Each call first marks its field Loading, then posts through Http. It sets
 * Error or Succeed from the first or second callback. Because the fields are separate, a report or
 * delete running alongside a list load does not overwrite the list's state.
 */
package com.teltavik.bookreader.vm

import com.airbnb.mvrx.MavericksViewModel
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.req.CommentDeleteRequest
import com.teltavik.bookreader.bean.req.CommentListRequest
import com.teltavik.bookreader.bean.req.CommentReportRequest
import com.teltavik.bookreader.bean.res.CommentListResponse
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.state.NetworkState.Error
import com.teltavik.bookreader.state.NetworkState.Loading
import com.teltavik.bookreader.state.NetworkState.Succeed
import com.teltavik.bookreader.state.ReplyCommentState

class ReplyCommentVM(initialState: ReplyCommentState) :
    MavericksViewModel<ReplyCommentState>(initialState) {

    /**
     * 获取评论列表
     *
     * @param chapter 当前章节，获取该章节下的评论列表
     * @param currentPage 页码
     * @param parentId 传入父级评论id后，将获取该id下的子评论
     */
    fun getComments(chapter: BookChapterBean? = null, currentPage: Int, parentId: Int? = null) {
        // The page size is fixed at 20; with no chapter, both bid and chapter id are null. A
        // non-null parentId asks for that comment's replies, e.g. page 2 with parentId 7 requests
        // replies 21–40 of comment 7.
        val request = CommentListRequest(chapter?.bid, chapter?.id, currentPage, 20, parentId)
        // Loading is set before the post so observers see progress even if the request fails at
        // once.
        setState { copy(commentListState = Loading()) }
        Http.post(request, CommentListResponse::class.java, {
            setState { copy(commentListState = Error(it)) }
        }, {
            setState { copy(commentListState = Succeed(it)) }
        })
    }

    /**
     * 对评论进行投诉举报
     * @param commentId 评论id
     * @param source    来源
     */
    fun reportComment(commentId: Int, source: Int) {
        val request = CommentReportRequest(commentId, source)
        setState { copy(reportState = Loading()) }
        Http.post(request, EmptyResponse::class.java, {
            setState { copy(reportState = Error(it)) }
        }, {
            setState { copy(reportState = Succeed(it)) }
        })
    }

    /**
     * 删除评论
     * @param commentId 评论id
     */
    fun deleteComment(commentId: Int) {
        val request = CommentDeleteRequest(commentId)
        setState { copy(deleteState = Loading()) }
        Http.post(request, EmptyResponse::class.java, {
            setState { copy(deleteState = Error(it)) }
        }, {
            setState { copy(deleteState = Succeed(it)) }
        })
    }
}
