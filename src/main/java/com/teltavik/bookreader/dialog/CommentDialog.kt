/*
 * Shows one chapter's comments in a bottom sheet, with paging, posting, replying, deleting and
 * reporting. On a fresh start onCreateView binds the layout, then initView styles the sheet, wires
 * the listeners and asks for the count and page 1, and initPresenter subscribes to the four
 * view-model state streams that drive the UI. mCurrentPageNum (next page to request), mTotal
 * (server total, which limits load-more) and deleteComment (the comment waiting on a delete
 * result) are shared between the listeners and those subscriptions. onStart sizes the sheet to the
 * screen height minus 60dp. Rows go through copy(), together with their lastReply, before reaching
 * the adapter, and later replies and deletes edit the adapter's row objects in place.
 */
package com.teltavik.bookreader.dialog

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.ChapterCommentAdapter
import com.teltavik.bookreader.base.BaseActivity
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.CommentBean
import com.teltavik.bookreader.bean.CommentUserBean
import com.teltavik.bookreader.databinding.DialogCommentBinding
import com.teltavik.bookreader.engine.CommentPermissionEngine
import com.teltavik.bookreader.engine.CommentSnackBarEngine
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.state.ChapterCommentState
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.vm.ChapterCommentVM
import com.teltavik.bookreader.widget.ClassicsFooterWrap
import com.teltavik.bookreader.widget.RefreshHeader
import com.teltavik.bookreader.widget.SimpleDividerDecoration
import com.teltavik.bookreader.widget.WrapLinearLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter

class CommentDialog @JvmOverloads constructor(
    private val chapter: BookChapterBean? = null,
    private var bookTitle: String? = null,
    private val style: Int = 0,
    private val onDismissCallback: (() -> Unit)? = null,
) : BaseBottomDialogFragment(), MavericksView {
    /**
     * The view model is scoped to this fragment; initPresenter observes its state, and the
     * listeners call count, getComments, deleteComment and reportComment on it.
     */
    private val viewModel by fragmentViewModel(ChapterCommentVM::class)
    /**
     * Created on first use, when initView registers the click listener; the style passed here
     * picks the row look.
     */
    private val adapter: ChapterCommentAdapter by lazy {
        ChapterCommentAdapter(style = style)
    }
    /**
     * Set just before a delete request and read when deleteState succeeds to find the row to
     * patch; it is null at any other time, and a null value makes the success handler reload page
     * 1 instead.
     */
    private var deleteComment: CommentBean? = null
    /**
     * Filled only from a positive commentCnt; while it is 0, every load-more finishes at once
     * because any list size is >= 0.
     */
    private var mTotal = 0
    private var viewBinding: DialogCommentBinding? = null
    /**
     * The next page to request. onRefresh resets it to 1, and each successful page advances it:
     * page 1 returns rows → 2, load-more asks for 2 → 3, and so on.
     */
    private var mCurrentPageNum = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet rebuilt by the system has no chapter, title or callback, so it is closed.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        // Back can close the sheet, but onStart turns off closing on outside touches.
        setCancelable(true)

        // A missing chapter or title is logged as an empty string, not left out.
        EventEngine.log(
            EventName.show(EventPoint.display_chapter_comment), bundleOf(
                "bid" to (chapter?.bid ?: ""),
                "title" to (bookTitle ?: ""),
                "cid" to (chapter?.id ?: "")
            )
        )
    }

    /**
     * Nothing redraws from whole-state snapshots; every UI change comes from the onEach
     * subscriptions in initPresenter.
     */
    override fun invalidate() {}
    companion object {
        /**
         * Builds the sheet with the given arguments and shows it under the class's simple name as
         * tag, then returns the instance that is showing.
         */
        fun show(
            fragmentManager: FragmentManager,
            chapter: BookChapterBean? = null,
            bookTitle: String? = null,
            style: Int = 0,
            onDismissCallback: (() -> Unit)? = null
        ): CommentDialog {
            return CommentDialog(chapter, bookTitle, style, onDismissCallback)
                .apply {
                    show(fragmentManager, CommentDialog::class.java.simpleName)
                }
        }
    }

    override fun onStart() {
        super.onStart()

        // dimAmount 0 leaves the page behind undimmed; the attributes are assigned back to the
        // window because Android applies changed layout parameters only when they are set again.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.attributes?.run {
            dimAmount = 0f
            dialog?.window?.attributes = this
        }
        (view?.parent as? View)?.let {
            (runCatching {
                BottomSheetBehavior.from(it).apply {

                    // Peek and max height are both the screen height minus 60dp; for example a
                    // 2400px screen at density 2.75 gives 2400 − 165 = 2235px.
                    setPeekHeight(resources.displayMetrics.heightPixels - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        60f,
                        Resources.getSystem().displayMetrics
                    ).toInt())
                    setMaxHeight(resources.displayMetrics.heightPixels - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        60f,
                        Resources.getSystem().displayMetrics
                    ).toInt())

                    // Skipping the collapsed state and not being hideable makes the sheet open
                    // fully expanded and prevents dragging it away; it closes through the close
                    // button, back or a dismiss call.
                    skipCollapsed = true
                    isFitToContents = true
                    isHideable = false
                }
            })
        }
        // The root gets the same height, so the content fills the sheet even when there are few or
        // no comments.
        viewBinding?.root?.run {
            updateLayoutParams {
                height = requireContext().resources.displayMetrics.heightPixels - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    60f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_comment, container)
        viewBinding = DialogCommentBinding.bind(view)

        // Views and subscriptions are set up only on a fresh start; a restored instance is closed
        // in onCreate.
        if (savedInstanceState == null) {
            initView()
            initPresenter()
        }


        return view

    }

    private fun initView() {
        // Hides the status bar and sets dark bar icons unless night mode is on; the navigation bar
        // color follows the reader page style, index 1 or any other.
        ImmersionBar.with(this, false).run {
            hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            navigationBarDarkIcon(!ReadSettingManager.getInstance().isNightMode)
            navigationBarColor(if (ReadSettingManager.getInstance().pageStyleIndex == 1) R.color.color_read2_bg_opt else R.color.color_read1_bg_opt)
            init()
        }

        viewBinding?.tvChapterCommentTitle.appFontBold()
        viewBinding?.layoutNotHaveCommentTip.appFont()
        viewBinding?.vBg.appFont()
        viewBinding?.ivCloseChapter?.setOnClickListener {
            dismiss()
            LogManager.logClick(this, it, "close")
        }
        // The "Comment to …" hint appears only when sending is allowed; otherwise the layout's own
        // text stays.
        if (!CommentPermissionEngine.isSendBtnDisable(chapter)) {
            viewBinding?.vBg?.text = "Comment to ${chapter?.orderTitle}"
        }
        viewBinding?.errorView?.setBackgroundResource(if (style == 1) R.color.color_read2_bg else R.color.color_read1_bg)
        // Retry fetches the count again and reloads from page 1.
        viewBinding?.errorView?.setOnRetryCallback(EventPage.Comment) {
            viewModel.count(chapter)
            onRefresh()
        }
        // Styles 0, 1 and 2 each choose an input background, title color, empty-state image and
        // tip color; any other value leaves the layout defaults.
        when (style) {
            0 -> {
                viewBinding?.vBg?.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.sp_bg_comment_input_1
                )
                viewBinding?.tvChapterCommentTitle?.setTextColor(requireActivity().resources.getColor(R.color.color_171616))
                viewBinding?.layoutNotHaveCommentImg?.setImageResource(R.mipmap.comment_no_have_tip)
                viewBinding?.layoutNotHaveCommentTip?.setTextColor(
                    requireContext().getColor(
                        R.color.color_E4E4E4
                    )
                )
            }

            1 -> {

                viewBinding?.vBg?.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.sp_bg_comment_input_2
                )
                viewBinding?.tvChapterCommentTitle?.setTextColor(requireActivity().resources.getColor(R.color.color_171616))
                viewBinding?.layoutNotHaveCommentImg?.setImageResource(R.mipmap.comment_no_have_tip_yellow)
                viewBinding?.layoutNotHaveCommentTip?.setTextColor(
                    requireContext().getColor(
                        R.color.color_EED8A8
                    )
                )
            }

            2 -> {
                viewBinding?.vBg?.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.sp_bg_comment_input_3
                )
                viewBinding?.tvChapterCommentTitle?.setTextColor(requireActivity().resources.getColor(R.color.white))
                viewBinding?.layoutNotHaveCommentImg?.setImageResource(R.mipmap.comment_no_have_tip_drak)
                viewBinding?.layoutNotHaveCommentTip?.setTextColor(
                    requireContext().getColor(
                        R.color.color_444444
                    )
                )
            }
        }
        // The content background follows the reader's page style index, not the style argument.
        viewBinding?.clContent?.setBackgroundResource(
            if (ReadSettingManager.getInstance().pageStyleIndex == 1) R.drawable.sp_bg_read_setting_2 else R.drawable.sp_bg_read_setting_1
        )
        // When commenting is locked, the tap shows a toast and closes the sheet. Otherwise it
        // opens the send dialog, whose callback clears the no-more-data flag, reloads page 1,
        // refreshes the count and shows the sent snackbar.
        viewBinding?.vBg?.setOnClickListener {
            if (CommentPermissionEngine.isSendBtnDisable(chapter)) {
                ToastUtils.show(R.string.tip_comment_to_unlock)
                dismiss()
                LogManager.logClick(this, it, "input, need to unlock")
                return@setOnClickListener
            }
            CommentSendDialog.show(
                childFragmentManager,
                chapter,
                bookTitle,
                sentCallback = {
                    viewBinding?.commentRefreshLayout?.setNoMoreData(false)
                    onRefresh()
                    viewModel.count(chapter)
                    viewBinding?.root?.let { root -> CommentSnackBarEngine.onSent(root, chapter) }
                }
            )
            LogManager.logClick(this, it, "input, show Dialog")
        }

        viewBinding?.commentRefreshLayout?.setRefreshHeader(RefreshHeader(requireContext()))
        viewBinding?.commentRefreshLayout?.setRefreshFooter(ClassicsFooterWrap(requireActivity()))
        // Pull to refresh clears the footer's no-more-data flag before reloading page 1, so
        // load-more works again after an earlier end.
        viewBinding?.commentRefreshLayout?.setOnRefreshListener {
            (it.refreshFooter as ClassicsFooter).setNoMoreData(false)
            onRefresh()
        }
        viewBinding?.commentRefreshLayout?.setOnLoadMoreListener {
            // For example, with 20 rows shown and mTotal 20, the load finishes without a request;
            // otherwise mCurrentPageNum has already been advanced past the last loaded page.
            if (adapter.currentList.size >= mTotal) {
                viewBinding?.commentRefreshLayout?.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // load data
            viewModel.getComments(chapter, mCurrentPageNum)
        }
        adapter.setOnItemClickListener(object : ChapterCommentAdapter.OnItemClickListener {
            override fun onItemReplyClick(item: CommentBean) {
                onReplyClick(item, null)
            }

            override fun onItemReplyReplyClick(item: CommentBean, replyUser: CommentUserBean) {
                onReplyClick(item, replyUser)
            }

            override fun onItemMoreClick(item: CommentBean) {
                // The author's own comment (isMe == 1) gets the delete option and any other gets
                // report. Only choice 0 acts, and a missing id becomes 0 after toInt.
                val type = if (item?.author?.isMe == 1) CommentMoreDialog.TYPE_DELETE
                else CommentMoreDialog.TYPE_REPORT
                CommentMoreDialog.show(requireActivity(), chapter, bookTitle, type) {
                    if (it == 0) {
                        if (type == CommentMoreDialog.TYPE_REPORT) {
                            viewModel.reportComment(item?.id?.toInt() ?: 0, 1)
                        } else {
                            // Recorded before the request so the deleteState success handler knows
                            // which row to mark.
                            deleteComment = item
                            viewModel.deleteComment(item?.id?.toInt() ?: 0)
                        }
                    }
                }
            }

            // When the reply dialog closes with true, the whole sheet closes. Otherwise the item's
            // row is redrawn if the list still holds an equal item, and page 1 is reloaded if the
            // list was replaced in the meantime.
            override fun onViewAllClick(item: CommentBean) {
                CommentReplyDialog.show(
                    childFragmentManager,
                    item,
                    chapter,
                    bookTitle,
                    style,
                    onCloseCallback = {
                        if (it) {
                            dismissAllowingStateLoss()
                        } else {
                            val indexOf = adapter.currentList.indexOf(item)
                            if (indexOf >= 0) {
                                adapter.notifyItemChanged(indexOf)
                            } else {
                                onRefresh()
                            }
                        }

                    }
                )
            }
        })
        // With no item animator, notifyItemChanged redraws a row without a change animation.
        val linearLayoutManager = WrapLinearLayoutManager(activity)
        viewBinding?.rvChapterComment?.run {
            itemAnimator = null
            layoutManager = linearLayoutManager
            addItemDecoration(SimpleDividerDecoration(requireContext()))
            adapter = this@CommentDialog.adapter
        }
        // The first load: the title count and page 1.
        viewModel.count(chapter)
        onRefresh()
    }

    /**
     * Returns true when commenting is locked (the sheet is then closed) and false when the send
     * dialog opened; the shown callers ignore the result.
     */
    private fun onReplyClick(parentComment: CommentBean?, replyUser: CommentUserBean?): Boolean {
        if (CommentPermissionEngine.isSendBtnDisable(chapter)) {
            ToastUtils.show(R.string.tip_comment_to_unlock)
            dismiss()
            return true
        }
        CommentSendDialog.show(
            childFragmentManager,
            chapter,
            bookTitle,
            parentComment,
            replyUser,
            sentCallback = {
                val indexOf = if (parentComment != null)
                    adapter.currentList.indexOf(parentComment) else -1
                if (indexOf < 0) {
                    viewBinding?.commentRefreshLayout?.setNoMoreData(false)
                    onRefresh()
                } else {
                    // the row shows the list's own object, an equal copy once the list reloaded
                    val row = adapter.currentList[indexOf]
                    // A null count counts as 0, so the first reply shows 1; for example 3 becomes
                    // 4 and the new reply becomes lastReply.
                    val replyCnt = row.replyCnt ?: 0
                    row.lastReply = it
                    row.replyCnt = replyCnt + 1
                    adapter.notifyItemChanged(indexOf)
                }
                viewModel.count(chapter)
                viewBinding?.root?.let { root -> CommentSnackBarEngine.onSent(root, chapter) }
            }
        )
        return false
    }

    private fun initPresenter() {
        // uniqueOnly delivers a state only when it differs from the previous one, so the same
        // network state is not handled twice.
        viewModel.onEach(ChapterCommentState::commentListState, uniqueOnly()) {
            when (it) {
                is NetworkState.Loading -> {

                    // The blocking spinner appears only while the list is empty; after that the
                    // pull header or load-more footer shows progress.
                    showListLoadingDialog()
                }

                is NetworkState.Error -> {
                    dismissListLoadingDialog()
                    // A failed first page replaces the list with the error view; a failed later
                    // page only shows a toast and keeps the rows already loaded.
                    if (mCurrentPageNum == 1) {
                        viewBinding?.errorView?.show(style)
                    } else {
                        ToastUtils.show(it.msg)
                    }
                }

                is NetworkState.Succeed -> {
                    viewBinding?.errorView?.hide()
                    viewBinding?.errorView?.reset()
                    dismissListLoadingDialog()
                    val data = it.result.data
                    // A later page appends its rows and always advances the page number; an empty
                    // page also marks the end, so the footer stops asking.
                    if (mCurrentPageNum > 1) {
                        mCurrentPageNum++
                        adapter.appendData(it.result.data?.rows?.map {
                            it.copy(lastReply = it.lastReply?.copy())
                        })
                        if (data?.rows.isNullOrEmpty()) {
                            viewBinding?.commentRefreshLayout?.setNoMoreData(true)
                        }

                    } else {
                        // A first page with rows replaces the list and shows it; an empty first
                        // page shows the no-comments layout and leaves the page number at 1.
                        if (!data?.rows.isNullOrEmpty()) {
                            mCurrentPageNum++
                            viewBinding?.layoutNotHaveComment?.visibility = View.GONE
                            viewBinding?.commentRefreshLayout?.visibility = View.VISIBLE
                            viewBinding?.commentRefreshLayout?.setNoMoreData(false)
                            adapter.setData(it.result.data?.rows?.map {
                                it.copy(lastReply = it.lastReply?.copy())
                            })
                        } else {
                            viewBinding?.layoutNotHaveComment?.visibility = View.VISIBLE
                            viewBinding?.commentRefreshLayout?.visibility = View.GONE
                        }
                    }
                }

                else -> {}
            }
        }
        viewModel.onEach(ChapterCommentState::commentCntState, uniqueOnly()) {
            if (it is NetworkState.Succeed) {
                val data = it.result.data
                // A count of zero or less leaves both the title and mTotal unchanged.
                val commentCnt = data?.commentCnt ?: 0
                if (commentCnt > 0) {
                    var commentStr: CharSequence = (viewBinding?.tvChapterCommentTitle?.text ?: "")
                    // strip a previously appended count before adding the new one
                    if (commentStr.contains("(") == true) {
                        // For example "Comments(12)" is cut to "Comments" and then shown as
                        // "Comments(13)"; the formatted count is displayed while the raw number
                        // goes into mTotal.
                        commentStr = commentStr.subSequence(0, commentStr.indexOf("(")).toString()
                    }
                    val commentCntStr = data?.commentCntFormat
                    mTotal = commentCnt
                    viewBinding?.tvChapterCommentTitle?.text = "${commentStr}($commentCntStr)"
                }
            }
        }
        viewModel.onEach(
            ChapterCommentState::deleteState, uniqueOnly()
        ) {
            when (it) {
                is NetworkState.Loading -> {
                    showLoadingDialog()
                }

                is NetworkState.Error -> {
                    dismissLoadingDialog()
                    ToastUtils.show(it.msg)
                }

                is NetworkState.Succeed -> {
                    dismissLoadingDialog()
                    // A row matches if it is the deleted comment itself or its shown lastReply;
                    // for example, deleting the reply shown under row 4 flags that row's
                    // lastReply, and row 4 is redrawn.
                    val indexOf = if (deleteComment == null) -1 else adapter.currentList.indexOfFirst {
                        it.id == deleteComment?.id || it.lastReply?.id == deleteComment?.id
                    }
                    if (indexOf >= 0) {
                        val row = adapter.currentList[indexOf]
                        (if (row.id == deleteComment?.id) row else row.lastReply)?.isDelete = 1
                        adapter.notifyItemChanged(indexOf)
                    } else {
                        // With no match, or no recorded comment, page 1 is reloaded so the list
                        // reflects the deletion.
                        onRefresh()
                    }

                    // Cleared after each success so an old id is never matched against a later
                    // result.
                    deleteComment = null
                    ToastUtils.show(R.string.txt_deleted)
                }

                else -> {}
            }
        }
        viewModel.onEach(
            ChapterCommentState::reportState, uniqueOnly()
        ) {
            when (it) {
                is NetworkState.Loading -> {
                    showLoadingDialog()
                }

                is NetworkState.Error -> {
                    dismissLoadingDialog()
                    ToastUtils.show(it.msg)
                }

                is NetworkState.Succeed -> {
                    dismissLoadingDialog()
                    // A report changes no row; success only shows a toast.
                    ToastUtils.show(R.string.report_success)
                }

                else -> {}
            }
        }
    }

    /**
     * Public and used by every refresh path: pull, retry, send and reply callbacks, and
     * reply-dialog close. It always restarts paging at page 1.
     */
    fun onRefresh() {
        mCurrentPageNum = 1
        viewModel.getComments(chapter, mCurrentPageNum)
    }

    /**
     * Ends both the refresh and load-more indicators, because the same list state serves both
     * kinds of request.
     */
    private fun dismissListLoadingDialog() {
        dismissLoadingDialog()
        viewBinding?.commentRefreshLayout?.finishRefresh()
        viewBinding?.commentRefreshLayout?.finishLoadMore()
    }

    private fun showListLoadingDialog() {
        if (adapter.itemCount <= 0) {
            showLoadingDialog()
        }
    }

    /**
     * Forwards to the host when it is one of the two base activity types and does nothing for
     * other hosts; requireActivity throws if the fragment is detached.
     */
    fun showLoadingDialog() {
        when (requireActivity()) {
            is BaseActivity -> {
                (requireActivity() as BaseActivity).showLoadingDialog()
            }

            is BaseVBActivity<*> -> {
                (requireActivity() as BaseVBActivity<*>).showLoadingDialog()
            }
        }
    }

    fun dismissLoadingDialog() {
        when (requireActivity()) {
            is BaseActivity -> {
                (requireActivity() as BaseActivity).dismissLoadingDialog()
            }

            is BaseVBActivity<*> -> {
                (requireActivity() as BaseVBActivity<*>).dismissLoadingDialog()
            }
        }
    }

    /**
     * Runs the callback on every dismissal, after the superclass has handled it; an instance
     * rebuilt from saved state has no callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }
}
