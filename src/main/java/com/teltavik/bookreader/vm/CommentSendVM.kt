/*
 * Binds BaseSingleVM to CommentSendResponse and adds no members of its own.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.res.CommentSendResponse
import com.teltavik.bookreader.state.SingleState

class CommentSendVM(initState: SingleState<CommentSendResponse>) :
    BaseSingleVM<CommentSendResponse>(initState)
