/*
 * A bottom sheet that shows one parent comment at the top and a paged list of its replies below
 * it, and lets the reader reply, delete their own comment or report someone else's. onCreateView
 * binds the layout, wires every view in initView and subscribes to ReplyCommentVM in
 * initPresenter. List pages are requested with mCurrentPageNum, and the commentListState observer
 * replaces or appends adapter rows before it advances that page. Delete and report requests go
 * through the same view model and are handled by their own state observers. deleteComment keeps
 * the target between the request and its success.
 */
package com.teltavik.bookreader.dialog

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentManager

import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.ReplyCommentAdapter
import com.teltavik.bookreader.base.BaseActivity
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.CommentBean
import com.teltavik.bookreader.bean.CommentUserBean
import com.teltavik.bookreader.bean.res.CommentListResponse
import com.teltavik.bookreader.databinding.DialogCommentReplyBinding
import com.teltavik.bookreader.engine.CommentPermissionEngine
import com.teltavik.bookreader.engine.CommentSnackBarEngine
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.ReplyCommentState
import com.teltavik.bookreader.vm.ReplyCommentVM
import com.teltavik.bookreader.widget.ClassicsFooterWrap
import com.teltavik.bookreader.widget.RefreshHeader
import com.teltavik.bookreader.widget.ReplySimpleDividerDecoration
import com.teltavik.bookreader.widget.WrapLinearLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter

/**
 * style picks one of three colour sets (0, 1 or 2); any other value keeps the layout's own
 * colours. onCloseCallback gets true when the sheet closes from the close button or from a locked
 * reply attempt, and false from the back button.
 */
class CommentReplyDialog @JvmOverloads constructor(
    private val parentComment: CommentBean? = null,
    private val chapter: BookChapterBean? = null,
    private val bookTitle: String? = null,
    private val style: Int = 0,
    private val onCloseCallback: ((autoOff: Boolean) -> Unit)? = null,
) : BaseBottomDialogFragment(),
    MavericksView {

    private val adapter by lazy { ReplyCommentAdapter() }
    /**
     * Scoped to this fragment, so the three state streams observed in initPresenter belong to this
     * sheet alone.
     */
    private val viewModel: ReplyCommentVM by fragmentViewModel()
    /**
     * Set in onCreateView. Most accesses are null-safe, but updateTopUI and the colour branches in
     * initView dereference it with !!.
     */
    private var viewBinding: DialogCommentReplyBinding? = null

    /**
     * Taken once from replyCnt and not updated from server responses. It feeds the title count and
     * the load-more limit.
     */
    private var mTotal = parentComment?.replyCnt
    /**
     * The next page to request. onRefresh resets it to 1, and each successful list response
     * increments it. Page 1 decides whether an error fills the sheet or only shows a toast.
     */
    private var mCurrentPageNum = 1

    companion object {
        /**
         * Builds the sheet with the given arguments, shows it under the class's simple name as
         * tag, and returns it so the caller can keep a reference.
         */
        fun show(
            fragmentManager: FragmentManager,
            parentComment: CommentBean? = null,
            chapter: BookChapterBean? = null,
            bookTitle: String? = null,
            style: Int = 0,
            onCloseCallback: ((autoOff: Boolean) -> Unit)? = null
        ): CommentReplyDialog {
            val dialog = CommentReplyDialog(parentComment, chapter, bookTitle, style, onCloseCallback)
            dialog.show(
                fragmentManager, CommentReplyDialog::class
                    .simpleName
            )
            return dialog
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet rebuilt by the system has no comment, chapter or callback, so it is closed.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        // Back press can still cancel the sheet, but onStart turns off cancelling by touching
        // outside.
        isCancelable = true
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        val params = dialog?.window?.attributes
        // A dim of zero leaves the reading page behind the sheet at full brightness.
        params?.dimAmount = 0.0f
        dialog?.window?.attributes = params
        // The fragment view's parent is the sheet container. BottomSheetBehavior.from throws when
        // that parent has no such behaviour, and runCatching swallows the throw, leaving the sheet
        // unconfigured.
        with((view?.parent as? View)) {
            (this)?.let {
                kotlin.runCatching {
                    BottomSheetBehavior.from(it).apply {
                        // Peek and max height are both the screen height minus 60dp, with dp
                        // converted through the system metrics. For example, on a 2400px screen at
                        // density 3, 60dp is 180px, giving 2220px.
                        peekHeight =
                            requireContext().resources.displayMetrics.heightPixels -
                                    TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics
                                    ).toInt()
                        maxHeight =
                            requireContext().resources.displayMetrics.heightPixels -
                                    TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics
                                    ).toInt()
                        // With skipCollapsed set and hiding turned off, the sheet opens fully and
                        // cannot be dragged away; it closes only through dismiss or cancel.
                        skipCollapsed = true
                        isFitToContents = true
                        isHideable = false
                    }
                }
            }
        }
        // Gives the root the same height as the sheet so the reply list fills it even when there
        // are few rows.
        viewBinding?.root?.apply {
            layoutParams =
                layoutParams.apply {
                    height = requireContext().resources.displayMetrics.heightPixels -
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics
                            ).toInt()
                }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root: View = inflater.inflate(R.layout.dialog_comment_reply, container)
        viewBinding = DialogCommentReplyBinding.bind(root)
        // A non-null state means onCreate has already dismissed this instance, so views and
        // observers are left unwired.
        if (savedInstanceState == null) {
            initView()
            initPresenter()
        }
        return root
    }

    private fun initView() {
        // Hides the status bar. Icons are dark only outside night mode, and the navigation bar
        // colour follows the reader's page style (index 1 versus any other).
        with(ImmersionBar.with(this, false)) {
            hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode())
            navigationBarDarkIcon(!ReadSettingManager.getInstance().isNightMode())
            navigationBarColor(
                if (ReadSettingManager.getInstance().pageStyleIndex == 1) R.color.color_read2_bg_opt else R.color.color_read1_bg_opt
            )
            init()
        }
        viewBinding?.tvReplyCommentTitle.appFontBold()
        viewBinding?.tvAll.appFontBold()
        viewBinding?.vBgReply.appFont()
        viewBinding?.replyMain?.tvNickname.appFontBold()
        viewBinding?.replyMain?.commentTipMe.appFont()
        viewBinding?.replyMain?.tvCommentContent.appFont()
        viewBinding?.replyMain?.tvCommentReply.appFontBold()
        // The input hint names the parent's author only when sending is allowed; otherwise the
        // layout's own text stays.
        if (!CommentPermissionEngine.isSendBtnDisable(chapter)) {
            viewBinding?.vBgReply?.text = "Reply to ${parentComment?.author?.nickname}"
        }
        // Style 1 gets the second background, and every other style gets the first.
        viewBinding?.errorView?.setBackgroundResource(if (style == 1) R.color.color_read2_bg else R.color.color_read1_bg)
        // Retry reloads from page 1.
        viewBinding?.errorView?.setOnRetryCallback(EventPage.Comment) {
            onRefresh()
        }
        // Sets the title colour, back icon, input background, and nickname and content colours for
        // the header comment.
        when (style) {
            0 -> {
                viewBinding?.tvReplyCommentTitle?.setTextColor(
                    requireActivity().resources.getColor(R.color.color_171616)
                )
                viewBinding?.ivBackReply?.setImageResource(R.mipmap.back_bg)
                viewBinding?.vBgReply?.background =
                    AppCompatResources.getDrawable(requireContext(), R.drawable.sp_bg_comment_input_1)
                viewBinding?.root?.context?.getColor(R.color.color_171616)!!.also {
                    viewBinding?.replyMain?.tvNickname?.setTextColor(it)
                    viewBinding?.replyMain?.tvCommentContent?.setTextColor(it)
                }
            }

            1 -> {
                viewBinding?.tvReplyCommentTitle?.setTextColor(
                    requireActivity().resources.getColor(R.color.color_171616)
                )
                viewBinding?.ivBackReply?.setImageResource(R.mipmap.back_bg)
                viewBinding?.vBgReply?.background =
                    AppCompatResources.getDrawable(requireContext(), R.drawable.sp_bg_comment_input_2)
                viewBinding?.root?.context?.getColor(R.color.color_171616)!!.also {
                    viewBinding?.replyMain?.tvNickname?.setTextColor(it)
                    viewBinding?.replyMain?.tvCommentContent?.setTextColor(it)
                }
            }

            2 -> {
                viewBinding?.tvReplyCommentTitle?.setTextColor(
                    requireActivity().resources.getColor(R.color.white)
                )
                viewBinding?.ivBackReply?.setImageResource(R.mipmap.back1_bg)
                viewBinding?.vBgReply?.background =
                    AppCompatResources.getDrawable(requireContext(), R.drawable.sp_bg_comment_input_3)
                viewBinding?.root?.context?.getColor(R.color.white)!!.also {
                    viewBinding?.replyMain?.tvNickname?.setTextColor(it)
                    viewBinding?.replyMain?.tvCommentContent?.setTextColor(it)
                }
            }
        }
        // The panel background follows the reader's page style setting, not the style argument.
        viewBinding?.clContent?.setBackgroundResource(
            if (ReadSettingManager.getInstance().pageStyleIndex == 1) R.drawable.sp_bg_read_setting_2 else R.drawable.sp_bg_read_setting_1
        )
        // Appends the reply count to the layout's title, for example "Replies(25)". initView runs
        // once per instance, so the count is appended only once.
        viewBinding?.tvReplyCommentTitle?.text = "${viewBinding?.tvReplyCommentTitle?.text ?: ""}(${mTotal})"
        // The callback runs before dismiss, so the caller learns which button closed the sheet
        // while the fragment is still attached.
        viewBinding?.ivCloseReply?.setOnClickListener {
            onCloseCallback?.invoke(true)
            dismiss()
            LogManager.logClick(this, it, "close")
        }
        viewBinding?.ivBackReply?.setOnClickListener {
            onCloseCallback?.invoke(false)
            dismiss()
            LogManager.logClick(this, it, "back")
        }
        updateTopUI()
        viewBinding?.replyMain?.tvCommentReply?.setOnClickListener {
            reply(null)
            LogManager.logClick(this, it, "replay comment")
        }
        viewBinding?.replyMain?.ivCommentMore?.setOnClickListener {
            onMoreClick(parentComment)
            LogManager.logClick(this, it, "more")
        }
        viewBinding?.vBgReply?.setOnClickListener {
            reply(null)
            LogManager.logClick(this, it, "replay input")
        }
        viewBinding?.replyCommentRefreshLayout?.setRefreshHeader(RefreshHeader(requireContext()))
        viewBinding?.replyCommentRefreshLayout?.setRefreshFooter(ClassicsFooterWrap(requireActivity()))
        // A pull-to-refresh clears the footer's no-more-data flag so paging can resume after page
        // 1 reloads.
        viewBinding?.replyCommentRefreshLayout?.setOnRefreshListener {
            with(it.refreshFooter as ClassicsFooter) {
                setNoMoreData(false)
            }
            onRefresh()
        }
        // Load-more stops without a request once the loaded rows reach mTotal. For example, with
        // 20 rows loaded and mTotal 20, it only finishes the animation. A null mTotal counts as 0,
        // so no further page is requested. A missing or non-numeric parent id is sent as 0.
        viewBinding?.replyCommentRefreshLayout?.setOnLoadMoreListener {
            if ((adapter.currentList.size >= (mTotal ?: 0))) {
                viewBinding?.replyCommentRefreshLayout?.finishLoadMore()
            } else {
                viewModel.getComments(null, mCurrentPageNum, parentComment?.id?.toIntOrNull() ?: 0)
            }
        }
        // A row's reply button addresses that row's author; its more button opens the delete or
        // report menu for that row.
        adapter.setOnItemClickListener(object : ReplyCommentAdapter.OnItemClickListener {
            override fun onItemReplyClick(item: CommentBean) {
                reply(item.author)
            }

            override fun onItemMoreClick(item: CommentBean) {
                onMoreClick(item)
            }
        })
        val layoutManager = WrapLinearLayoutManager(activity)
        // Without an item animator, the single-row refresh after a delete redraws in place with no
        // change animation.
        viewBinding?.rvReplyComment?.itemAnimator = null
        viewBinding?.rvReplyComment?.layoutManager = layoutManager
        // The divider is drawn according to the same style index as the header.
        viewBinding?.rvReplyComment?.addItemDecoration(ReplySimpleDividerDecoration(requireContext(), style))
        viewBinding?.rvReplyComment?.adapter = adapter
        onRefresh()
    }

    /**
     * Page 1 makes the list observer replace the adapter's data instead of appending to it.
     */
    private fun onRefresh() {
        mCurrentPageNum = 1
        viewModel.getComments(null, mCurrentPageNum, parentComment?.id?.toIntOrNull() ?: 0)
    }

    /**
     * Holds the comment whose delete is in flight so the success handler knows whether to mark the
     * header or a row. It is cleared after a successful delete, but left as is after an error.
     */
    private var deleteComment: CommentBean? = null

    /**
     * The menu offers delete only for the reader's own comment (isMe == 1) and report for all
     * others. Only callback value 0 starts a request; other values do nothing.
     */
    private fun onMoreClick(item: CommentBean?) {
        val type = if (item?.author?.isMe == 1) CommentMoreDialog.TYPE_DELETE else CommentMoreDialog.TYPE_REPORT
        CommentMoreDialog.show(requireActivity(), chapter, bookTitle, type) {
            if (it == 0) {
                if (type == CommentMoreDialog.TYPE_REPORT) {
                    viewModel.reportComment(item?.id?.toInt() ?: 0, 2)
                } else {
                    deleteComment = item
                    viewModel.deleteComment(item?.id?.toInt() ?: 0)
                }
            }
        }
    }

    /**
     * When the chapter blocks commenting, this shows a toast and closes the sheet with autoOff
     * true. Otherwise it opens the send dialog as a child fragment. A null user means the reply
     * targets the parent comment.
     */
    private fun reply(replayUser: CommentUserBean?) {
        if (CommentPermissionEngine.isSendBtnDisable(chapter)) {
            ToastUtils.show(R.string.tip_comment_to_unlock)
            onCloseCallback?.invoke(true)
            dismiss()
            return
        }
        CommentSendDialog.show(childFragmentManager, chapter, bookTitle, parentComment, replayUser) {
            // After a send, the new reply becomes the parent's lastReply, paging restarts from
            // page 1, and the sent notice is shown on this sheet's root.
            viewBinding?.replyCommentRefreshLayout?.setNoMoreData(false)
            parentComment?.lastReply = it
            onRefresh()
            viewBinding?.root?.apply {
                CommentSnackBarEngine.onSent(this, chapter)
            }
        }
    }

    /**
     * Fills the header from parentComment. The checks compare isDelete with 0, so a missing parent
     * is shown like a deleted one: no nickname, no "me" tag, the deleted text, and hidden reply,
     * more and divider views.
     */
    private fun updateTopUI() {
        parentComment?.let {
            it.author?.showAvatar(viewBinding!!.replyMain.ivAvatar, parentComment.isDelete == 1)
        }
        viewBinding?.replyMain?.tvNickname?.text =
            if (parentComment?.isDelete == 0) (parentComment.author?.nickname ?: "") else ""
        viewBinding?.replyMain?.commentTipMe?.visibility =
            if (parentComment?.isDelete == 0 && parentComment.author?.isMe == 1) View.VISIBLE else View.GONE
        viewBinding?.replyMain?.tvCommentContent?.text =
            if (parentComment?.isDelete == 0) (parentComment.content ?: "") else getString(R.string.comment_is_delete)
        viewBinding?.replyMain?.tvCommentReply?.visibility =
            if (parentComment?.isDelete == 0) View.VISIBLE else View.GONE
        viewBinding?.replyMain?.ivCommentMore?.visibility =
            if (parentComment?.isDelete == 0) View.VISIBLE else View.GONE
        viewBinding?.dividerTwo2?.visibility = if (parentComment?.isDelete == 0) View.VISIBLE else View.GONE
    }

    /**
     * Rendering is driven by the onEach subscriptions, so Mavericks' invalidate has nothing to do
     * here.
     */
    override fun invalidate() = Unit

    private fun initPresenter() {
        // uniqueOnly skips repeated equal states, so each list result is handled once.
        viewModel.onEach(ReplyCommentState::commentListState, uniqueOnly()) {
            when (it) {
                is NetworkState.Loading -> {
                    // The blocking loader shows only while the list is empty; refresh and
                    // load-more gestures have their own animations.
                    showListLoadingDialog()
                }

                is NetworkState.Error -> {
                    dismissListLoadingDialog()
                    // A first-page failure replaces the list with the error view, while a failure
                    // on a later page keeps the loaded rows and only shows a toast.
                    if (mCurrentPageNum == 1) {
                        viewBinding?.errorView?.show(style)
                    } else {
                        ToastUtils.show(it.msg)
                    }
                }

                is NetworkState.Succeed<*> -> {
                    viewBinding?.errorView?.hide()
                    viewBinding?.errorView?.reset()
                    // Each row is copied before isParentDelete is set, so the adapter holds its
                    // own objects rather than the response's.
                    val data = (it.result as CommentListResponse).data
                    val list =
                        data?.rows?.map { bean ->
                            bean.copy().apply {
                                isParentDelete = parentComment?.isDelete == 1
                            }
                        }
                    dismissListLoadingDialog()
                    // On later pages, rows are appended, and a null or empty page marks no more
                    // data. On page 1, a null list leaves the current rows in place.
                    if (mCurrentPageNum > 1) {
                        adapter.appendData(list)
                        if ((list == null || list.isNotEmpty() != true)) viewBinding?.replyCommentRefreshLayout?.setNoMoreData(
                            true
                        )
                    } else {
                        if (list != null) {
                            adapter.setData(list)
                        }
                    }
                    // The page advances on every success, including an empty one.
                    mCurrentPageNum++
                }

                else -> {}
            }
        }
        viewModel.onEach(ReplyCommentState::deleteState, uniqueOnly()) {
            when (it) {
                is NetworkState.Loading -> {
                    showLoadingDialog()
                }

                is NetworkState.Error -> {
                    dismissLoadingDialog()
                    ToastUtils.show(it.msg)
                }

                is NetworkState.Succeed<*> -> {
                    dismissLoadingDialog()
                    // When the deleted comment is the parent, the header switches to its deleted
                    // look and every reply row is flagged and redrawn. Otherwise the matching row
                    // is marked deleted, or the list reloads when the row is not found. The
                    // parent's lastReply is also marked when it has the same id.
                    if (deleteComment == parentComment) {
                        parentComment?.isDelete = 1
                        updateTopUI()
                        adapter.currentList.forEach { bean ->
                            bean.isParentDelete = true
                        }
                        adapter.notifyItemRangeChanged(0, adapter.itemCount)
                    } else {
                        val index = deleteComment?.let { adapter.currentList.indexOf(it) } ?: -1
                        if (index >= 0) {
                            deleteComment?.isDelete = 1
                            adapter.notifyItemChanged(index)
                        } else {
                            onRefresh()
                        }
                        if (deleteComment?.id == parentComment?.lastReply?.id) {
                            parentComment?.lastReply?.isDelete = 1
                        }
                    }
                    deleteComment = null
                    ToastUtils.show(R.string.txt_deleted)
                }

                else -> {}
            }
        }
        // Report results change no rows; they only close the loader and show a toast.
        viewModel.onEach(ReplyCommentState::reportState, uniqueOnly()) {
            when (it) {
                is NetworkState.Loading -> {
                    showLoadingDialog()
                }

                is NetworkState.Error -> {
                    dismissLoadingDialog()
                    ToastUtils.show(it.msg)
                }

                is NetworkState.Succeed<*> -> {
                    dismissLoadingDialog()
                    ToastUtils.show(R.string.report_success)
                }

                else -> {}
            }
        }
    }

    /**
     * Ends both the refresh and load-more animations, whichever one started the request.
     */
    private fun dismissListLoadingDialog() {
        dismissLoadingDialog()
        viewBinding?.replyCommentRefreshLayout?.finishRefresh()
        viewBinding?.replyCommentRefreshLayout?.finishLoadMore()
    }

    private fun showListLoadingDialog() {
        if (adapter.itemCount <= 0) {
            showLoadingDialog()
        }
    }

    /**
     * Delegates to the host activity when it is one of the two base activity types; any other host
     * gets no loader. requireActivity throws if the fragment is detached.
     */
    fun showLoadingDialog() {
        when (val activity = requireActivity()) {
            is BaseActivity -> {
                activity.showLoadingDialog()
            }
            is BaseVBActivity<*> -> {
                activity.showLoadingDialog()
            }
        }
    }

    /**
     * Uses the same host check as showLoadingDialog, so a loader shown by one base activity is
     * hidden by it too.
     */
    fun dismissLoadingDialog() {
        when (val activity = requireActivity()) {
            is BaseActivity -> {
                activity.dismissLoadingDialog()
            }
            is BaseVBActivity<*> -> {
                activity.dismissLoadingDialog()
            }
        }
    }
}
