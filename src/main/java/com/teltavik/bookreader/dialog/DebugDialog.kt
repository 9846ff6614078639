/*
 * Full-screen dialog that shows the headers returned by HttpRequest.addHeader() and the collected
 * network error messages, with buttons to select all the text or copy it. onCreateView builds the
 * binding once and reuses it afterwards. onCreateDialog drops the title bar. onStart styles the
 * system bars and stretches the window over the whole screen with a transparent, undimmed
 * background. Tapping anywhere on the root view closes the dialog.
 */
package com.teltavik.bookreader.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Selection
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.databinding.DialogDebugInfoBinding
import com.teltavik.bookreader.net.http.HttpRequest
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.ClipboardUtils

/**
 * 调试信息弹框，显示请求头与网络错误
 */
class DebugDialog : DialogFragment() {
    companion object {
        // 显示弹框
        fun show(activity: FragmentActivity): DebugDialog {
            // A new instance is created on each call and shown with its qualified class name as
            // the fragment tag, and that same instance is returned.
            return DebugDialog().apply {
                show(activity.supportFragmentManager, DebugDialog::class.qualifiedName)
            }
        }
    }

    private var viewBinding: DialogDebugInfoBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding and its text are built only for the first view of this instance, so errors
        // recorded later are not shown when the view is recreated.
        if (viewBinding == null) {
            viewBinding = DialogDebugInfoBinding.inflate(inflater).apply {
                val logHeader = HttpRequest.addHeader().toString()
                // Errors are joined one per line, and with no errors a fixed placeholder sentence
                // is shown instead.
                val logMsg = HttpRequest.errorMsgSet.joinToString(separator = "\n")
                val reqText: String = if (logMsg.isEmpty()) "It is seems nothing wrong here." else logMsg
                val string = "Header:\n${logHeader}Error：\n${reqText}"
                tvInfo.text = string
                // Selecting all turns on select-all-on-focus, selects the whole text, focuses the
                // view and then performs a long click on it.
                tvAll.setOnClickListener {
                    tvInfo.apply {
                        isSelectAllOnFocus = true
                        Selection.selectAll(text as? Spannable)
                        requestFocus()
                        performLongClick()
                    }
                }
                tvCopy.setOnClickListener {
                    // Copies the same combined header and error string that is shown on screen.
                    ClipboardUtils.copy(requireContext(), string)
                    ToastUtils.show("Network error request copied to the system")
                }
                root.setOnClickListener {
                    dismiss()
                }
            }
        }
        (viewBinding?.root?.parent as? ViewGroup)
            ?.removeView(viewBinding?.root)
        // The default view is used only if the binding is null.
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature has to be requested before the dialog's content is set, which is why
        // this happens right after the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Status bar icons are dark only while night mode is off.
        ImmersionBar.with(this, false)
            .statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg)
            .statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            .autoDarkModeEnable(true)
            .init()
        // 设置全屏的宽和高
        dialog?.window?.let { window ->
            window.decorView.setPadding(0, 0, 0, 0)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 设置窗口的背景。
            val layoutParams = window.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT // 设置窗口的宽度为屏幕宽度。
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT // 设置窗口的高度为屏幕高度。
            layoutParams.dimAmount = 0f // 设置窗口的背景暗化程度，值范围为0.0到1.0，0.0表示完全透明，1.0表示完全不透明。
            // The edited attributes take effect only once they are assigned back to the window.
            window.attributes = layoutParams
        }
    }
}
