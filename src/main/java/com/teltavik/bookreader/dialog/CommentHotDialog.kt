/*
 * Shows a non-cancelable bottom sheet listing the hot comments passed in when it was built. show()
 * creates the dialog from its arguments and adds it under its class name. onCreateView inflates
 * the layout and binds it, then initView styles the system bars and hands commentList to the
 * adapter. onStart then turns off the dim and sizes both the sheet and the root view to the screen
 * height minus 60dp.
 */
package com.teltavik.bookreader.dialog

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.airbnb.mvrx.MavericksView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.CommentHotAdapter
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.bean.CommentHotBean
import com.teltavik.bookreader.databinding.DialogCommentHotBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.widget.WrapLinearLayoutManager

class CommentHotDialog @JvmOverloads constructor(
    private val bid: String? = null,
    private val bookTitle: String? = null,
    private val commentList: List<CommentHotBean>? = null
) : BaseBottomDialogFragment(), MavericksView {
    companion object {
        fun show(
            fragmentManager: FragmentManager,
            bid: String? = null,
            bookTitle: String? = null,
            commentList: List<CommentHotBean>? = null
        ): CommentHotDialog {
            val commentHotDialog = CommentHotDialog(bid, bookTitle, commentList)
            commentHotDialog.show(fragmentManager, CommentHotDialog::class.simpleName)
            return commentHotDialog
        }
    }

    private var viewBinding: DialogCommentHotBinding? = null
    /**
     * Created once per dialog on first access and attached to the list in initView.
     */
    private val adapter: CommentHotAdapter by lazy { CommentHotAdapter(false) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off back-press dismissal, so the close button is the way out.
        setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        val params: WindowManager.LayoutParams? = dialog?.window?.attributes
        // A dim of zero leaves whatever is behind the sheet undimmed.
        params?.dimAmount = 0f

        // The changed params are assigned back to the window so they take effect.
        dialog?.window?.attributes = params

        (view?.parent as? View)?.let {
            // BottomSheetBehavior.from throws if the parent has no bottom-sheet behavior;
            // runCatching drops that error, and the sheet keeps its default sizing.
            runCatching {
                BottomSheetBehavior.from(it).apply {
                    // Example: on a 2400px screen at density 3, 60dp is 180px, so peek and max
                    // height are 2220px. The dp conversion uses the system density, not the
                    // context's.
                    peekHeight = requireContext().resources.displayMetrics.heightPixels - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 60F, Resources.getSystem().displayMetrics
                    ).toInt()
                    maxHeight = requireContext().resources.displayMetrics.heightPixels - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 60F, Resources.getSystem().displayMetrics
                    ).toInt()
                    // 初始为展开状态
                    skipCollapsed = true
                    isFitToContents = true
                    // 设置是否可以隐藏
                    isHideable = false
                }
            }
        }

        viewBinding?.root?.apply {
            val params = layoutParams
            // The root gets the same height as the sheet so the content fills it.
            params.height = requireContext().resources.displayMetrics.heightPixels - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60F, Resources.getSystem().displayMetrics
            ).toInt()
            layoutParams = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.dialog_comment_hot, container)
        viewBinding = DialogCommentHotBinding.bind(rootView)
        // Runs after viewBinding is set because initView reads it.
        initView()
        return rootView
    }


    private fun initView() {
        ImmersionBar.with(this, false).apply {
            hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            navigationBarDarkIcon(!ReadSettingManager.getInstance().isNightMode)
            navigationBarColor(R.color.main_tab_bg)
        }.init()
        viewBinding?.tvTitle.appFontBold()
        viewBinding?.ivClose?.setOnClickListener {
            dismiss()
            LogManager.logClick(this, it, "close")
        }
        val wrapLinearLayoutManager = WrapLinearLayoutManager(activity)
        // Removing the animator stops item change animations.
        viewBinding?.rvChapterComment?.itemAnimator = null
        viewBinding?.rvChapterComment?.layoutManager = wrapLinearLayoutManager
        viewBinding?.rvChapterComment?.adapter = adapter
        // The list is filled once, from the constructor argument.
        adapter.setData(commentList)
    }

    /**
     * Left empty, so no Mavericks state is rendered here.
     */
    override fun invalidate() {
    }
}
