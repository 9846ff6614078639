/*
 * Shows a bottom-sheet input for writing a chapter comment or a reply to a comment, sends it
 * through CommentSendVM and hands the created comment back to the caller. Callers go through
 * show(), which logs a click event and builds the dialog with the chapter, parent comment and
 * reply user. onCreateView inflates the layout and attaches the length watcher. onViewCreated then
 * sets up the sheet, the hint, the send button, the view-model subscription and the
 * keyboard-height listener. A successful send invokes the callback, clears the input and
 * dismisses, while the dismiss hook from onCreateDialog may first ask about unsent text unless
 * tearingDown is set.
 */
package com.teltavik.bookreader.dialog

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.FragmentManager
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.CommentBean
import com.teltavik.bookreader.bean.CommentUserBean
import com.teltavik.bookreader.bean.req.CommentSendRequest
import com.teltavik.bookreader.databinding.DialogCommentInputBinding
import com.teltavik.bookreader.engine.CommentPermissionEngine
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.page.login.LoginActivity
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.bean.res.CommentSendResponse
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.util.SoftKeyboardUtils
import com.teltavik.bookreader.vm.CommentSendVM

/**
 * to comment/ re-comment for chapters
 */
class CommentSendDialog private constructor(
    private val chapter: BookChapterBean? = null,
    private val bookTitle: String? = null,
    private val parentComment: CommentBean? = null,
    private val replayUser: CommentUserBean? = null,
    private val sentCallback: (CommentBean) -> Unit,
) : BaseBottomDialogFragment(), MavericksView {

    /**
     * Fragment recreation goes through this no-arg constructor, so a restored dialog has no
     * chapter, title, parent comment or reply user, and its callback does nothing.
     * onCreate closes a dialog rebuilt this way.
     */
    constructor() : this(null, null, null, null, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Non-null only between onCreateView and teardown, so every later use goes through safe calls.
     */
    private var viewBinding: DialogCommentInputBinding? = null
    /**
     * Read by the dismiss hook in onCreateDialog and true only while onDestroyView runs super.
     */
    private var tearingDown = false
    override val themeRes = R.style.BottomSheetDialogTransInput
    private val viewModel: CommentSendVM by fragmentViewModel()
    /**
     * The counter is grey at exactly 600 characters and turns red at 601 or more.
     */
    private val color787777 = BookApplication.instance.getColor(R.color.color_787777)
    private val colorFF4D4D = BookApplication.instance.getColor(R.color.color_FF4D4D)

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            chapter: BookChapterBean? = null,
            bookTitle: String? = null,
            parentComment: CommentBean? = null,
            replayUser: CommentUserBean? = null,
            sentCallback: (CommentBean) -> Unit
        ): CommentSendDialog {
            // Missing values are logged as empty strings, so a reply with no chapter still sends
            // every key.
            EventEngine.log(
                EventName.click(EventPoint.reply_chapter_comment),
                bundleOf(
                    "bid" to chapter?.bid.orEmpty(),
                    "title" to bookTitle.orEmpty(),
                    "cid" to chapter?.id.orEmpty(),
                    "comment_id" to parentComment?.id.orEmpty()
                )
            )
            return CommentSendDialog(chapter, bookTitle, parentComment, replayUser, sentCallback).apply {
                show(fragmentManager, CommentSendDialog::class.simpleName)
            }
        }
    }

    /**
     * The binding is kept in viewBinding so that onViewCreated, the listeners and the dismiss hook
     * can reach the same views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DialogCommentInputBinding.inflate(inflater).apply {
            initView(this)
        }
        viewBinding = binding
        return binding.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun initView(binding: DialogCommentInputBinding) {
        // An empty listener still makes the content area clickable, so taps on it are consumed
        // there instead of reaching the views behind it.
        binding.clContent.setOnClickListener {
        }
        binding.etInput.appFont()
        binding.tvSize.appFont()
        // Each edit recomputes the send button, counter and line limit from the current length;
        // for example, 605 characters show "605/600" in red with send disabled, while 600 shows
        // "600/600" in grey with send enabled.
        binding.etInput.doOnTextChanged { text, _, _, _ ->
            val length = text?.length ?: 0
            binding.ivSend.visibility = if (length > 0) View.VISIBLE else View.INVISIBLE
            binding.ivSend.isEnabled = length in 1..600
            // The counter text is only refreshed at 600 or more, because below that the counter is
            // hidden.
            if (length >= 600) {
                binding.tvSize.text = "$length/600"
                binding.tvSize.setTextColor(if (length > 600) colorFF4D4D else color787777)
            }
            binding.tvSize.visibility = if (length >= 600) View.VISIBLE else View.GONE
            // Empty input stays one line high; as soon as there is any text the field may grow to
            // 11 lines.
            binding.etInput.maxLines = if (length > 0) 11 else 1
        }
        // Bar icons are dark only outside night mode, and the navigation bar colour follows page
        // style index 1 versus any other index.
        ImmersionBar.with(this, false)
            .statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            .navigationBarDarkIcon(!ReadSettingManager.getInstance().isNightMode)
            .navigationBarColor(if (ReadSettingManager.getInstance().pageStyleIndex == 1) R.color.color_read2_bg_opt else R.color.color_read1_bg_opt)
            .init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val parent = view.parent
        when (parent) {
            is View -> {
                // BottomSheetBehavior.from throws when the parent has no bottom-sheet behaviour,
                // so the failure is swallowed and the sheet keeps its default settings.
                runCatching {
                    BottomSheetBehavior.from(parent).apply {
                        // Peeking at the full screen height opens the sheet fully, and with hiding
                        // and dragging off only a dismiss can close it.
                        peekHeight = requireContext().resources.displayMetrics.heightPixels
                        isHideable = false
                        isDraggable = false
                        isFitToContents = true
                    }
                }
            }
        }
        // Send starts disabled because the text watcher has not run for the empty field yet.
        viewBinding?.ivSend?.isEnabled = false
        // Hint precedence is the reply user, then the parent comment's author, then the chapter
        // title, and otherwise an empty hint.
        viewBinding?.etInput?.hint = when {
            replayUser != null -> getString(R.string.txt_reply_to) + replayUser.nickname
            parentComment?.author != null -> getString(R.string.txt_reply_to) + parentComment.author.nickname
            chapter != null -> getString(R.string.txt_comment_to) + chapter.orderTitle
            else -> ""
        }
        viewBinding?.clContent?.setBackgroundResource(if (ReadSettingManager.getInstance().pageStyleIndex == 1) R.drawable.sp_bg_read_setting_2 else R.drawable.sp_bg_read_setting_1)
        viewBinding?.vBg?.setBackgroundResource(if (ReadSettingManager.getInstance().pageStyleIndex == 1) R.drawable.sp_bg_comment_input_2 else R.drawable.sp_bg_comment_input_1)
        viewBinding?.ivSend?.setOnClickListener {
            // When CommentPermissionEngine requires login, the login screen opens and no request
            // is built.
            if (CommentPermissionEngine.needLoginBeforeSend(chapter)) {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
                LogManager.logClick(this, it, "send, need login")
            } else {
                // The request carries only the ids that exist, so a top-level comment has null
                // reply and parent fields.
                val req = CommentSendRequest(
                    bid = chapter?.bid,
                    cid = chapter?.id,
                    replyUserId = replayUser?.userId,
                    replyDeviceId = replayUser?.deviceId,
                    parentId = parentComment?.id,
                    content = viewBinding?.etInput?.text?.toString()
                )
                SoftKeyboardUtils.hideSoftKeyboard(viewBinding?.etInput)
                viewModel.loadData(req)
                LogManager.logClick(
                    this,
                    it,
                    "send, submit comment or reply, bid = ${chapter?.bid}, cid = ${chapter?.id}, pid = ${req.parentId}, replyUId = ${replayUser?.userId}, content = ${viewBinding?.etInput?.text?.toString()}"
                )
            }
        }

        // uniqueOnly delivers each distinct state once, so the toast and the event are not
        // repeated for the same result.
        viewModel.onEach(SingleState<CommentSendResponse>::state, uniqueOnly()) {
            val isSuccess = it is NetworkState.Succeed
            when (it) {
                is NetworkState.Succeed -> {
                    val comment = it.result.data
                    // The callback runs only when the response actually contains a comment, but
                    // the dialog closes on success either way.
                    comment?.let(sentCallback)
                    // Clearing the text first lets the dismiss hook close the sheet without
                    // offering the unsent-text confirmation.
                    viewBinding?.etInput?.setText(null)
                    dismissAllowingStateLoss()
                }
                is NetworkState.Error -> {
                    ToastUtils.show(R.string.tip_send_failure)
                }
                else -> {
                }
            }
            // Only final outcomes are logged, with result "1" for success and "0" for error; other
            // states are ignored.
            if (isSuccess || it is NetworkState.Error) {
                EventEngine.log(
                    EventName.click(EventPoint.send_chapter_comment),
                    bundleOf(
                        "comment_id" to (parentComment?.id.orEmpty()),
                        "bid" to chapter?.bid.orEmpty(),
                        "title" to bookTitle.orEmpty(),
                        "cid" to chapter?.id.orEmpty(),
                        "result" to if (isSuccess) "1" else "0"
                    )
                )
            }
            // The subscription lambda must return Unit, so the when expression's value is
            // discarded.
            Unit
        }

        SoftKeyboardUtils.registerKeyboardHeightListener(
            requireActivity(),
            object : SoftKeyboardUtils.KeyboardHeightListener {
                override fun onKeyboardHeightChanged(height: Int) {
                    // The animation starts from the current bottom padding; without a binding it
                    // starts and ends at the new height.
                    val start = viewBinding?.clContent?.paddingBottom ?: height
                    ValueAnimator.ofInt(start, height)
                        .setDuration(200)
                        .apply {
                            addUpdateListener {
                                val animatedValue = it.animatedValue as? Int
                                animatedValue?.let {
                                    // Padding the content by the keyboard height keeps the input
                                    // above the keyboard through the 200 ms animation.
                                    viewBinding?.clContent?.setPadding(0, 0, 0, animatedValue)
                                }
                            }
                            start()
                        }
                }
            })
        viewBinding?.etInput?.requestFocus()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The hook hides the keyboard on every dismiss attempt before deciding whether to let the
        // dismissal go through.
        return BlockDismissBottomSheetDialog(requireContext(), this.theme, dismissBlock = {
            SoftKeyboardUtils.hideSoftKeyboard(viewBinding?.etInput)
            if (!tearingDown && (viewBinding?.etInput?.text?.length ?: 0) > 0 && CommentNoSendDialog.needShow()) {
                // Confirming clears the input before dismissing, so the second pass through this
                // hook takes the plain path.
                CommentNoSendDialog.show(childFragmentManager) {
                    viewBinding?.etInput?.setText(null)
                    dismissAllowingStateLoss()
                }
                // Returning true after opening the confirmation keeps this sheet on screen while
                // the user decides.
                true
            } else {
                // The keyboard listener is removed only on the path that returns false.
                SoftKeyboardUtils.unregisterKeyboardHeightListener(requireActivity())
                false
            }
        })

    }

    override fun onDestroyView() {
        // Teardown dismisses the sheet directly, without asking to keep the typed text.
        tearingDown = true
        super.onDestroyView()
        // Resetting the flag lets later dismissals offer the confirmation again.
        tearingDown = false
    }

    /**
     * Left empty because the screen reacts to state only through the onEach subscription in
     * onViewCreated.
     */
    override fun invalidate() {
    }

}
