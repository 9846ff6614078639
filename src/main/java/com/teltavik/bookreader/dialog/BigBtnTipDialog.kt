/*
 * Shows a bottom dialog with one message, one large button and a close icon, created only through
 * the companion's show functions, which pass text and callbacks into the instance. The resource-id
 * and rating variants resolve their strings and then call the CharSequence overload. Tapping the
 * button runs onClick and then dismisses, while the close icon only dismisses. Both routes reach
 * the onDismiss override, which runs the caller's onDismiss. The callbacks exist only as
 * constructor fields, so an instance recreated by the framework is closed in onCreate.
 */
package com.teltavik.bookreader.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.databinding.DialogBigBtnTipBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.setOnTapCallback
import androidx.fragment.app.FragmentActivity

class BigBtnTipDialog private constructor(
    private val msg: CharSequence?,
    private val btnTxt: CharSequence?,
    private val onClick: () -> Unit,
    private val onDismiss: () -> Unit
) : BaseBottomDialogFragment() {

    /**
     * Used when the framework recreates the fragment; text is then null and both callbacks do
     * nothing.
     * onCreate closes a dialog rebuilt this way.
     */
    constructor() : this(null, null, {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Kept across view recreation so that inflation, text and listeners are set up once per
     * instance, not on every onCreateView.
     */
    private var viewBinding: DialogBigBtnTipBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only when no binding exists yet; on later calls the existing views are reused
        // as they are.
        viewBinding = viewBinding ?: DialogBigBtnTipBinding.inflate(inflater).apply {
            tvContent.appFont()
            tvBtn.appFontMedium()
            tvContent.text = msg
            tvBtn.text = btnTxt
            // onClick runs before dismiss(), so the caller's click action happens before its
            // onDismiss callback.
            tvBtn.setOnTapCallback {
                onClick()
                dismiss()
                with(LogManager) { logClick(tvBtn) }
            }
            ivClose.setOnTapCallback {
                dismiss()
                with(LogManager) { logClick(ivClose, "close") }
            }
        }
        (viewBinding?.root?.parent as? ViewGroup)?.removeView(viewBinding?.root)
        // A reused root is first detached from its earlier container, because a View can have only
        // one parent. The super fallback is reached only if the binding is null, which the
        // assignment above prevents.
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Runs the caller's callback before the base class handles the dismissal, for the button, the
     * close icon and any other way the dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onDismiss()
        super.onDismiss(dialog)
    }


    companion object {

        fun show(
            activity: FragmentActivity,
            msg: CharSequence?,
            btnTxt: CharSequence?,
            onClick: () -> Unit,
            onDismiss: () -> Unit
        ): BigBtnTipDialog {
            val dialog = BigBtnTipDialog(msg, btnTxt, onClick, onDismiss)
            // The tag is the class's simple name, so every dialog shown through this function uses
            // the same tag.
            dialog.show(
                activity.supportFragmentManager,
                BigBtnTipDialog::class.simpleName
            )
            return dialog
        }

        fun show(
            activity: FragmentActivity,
            @StringRes msgRes: Int,
            @StringRes btnTxtRes: Int,
            onClick: () -> Unit,
            onDismiss: () -> Unit
        ): BigBtnTipDialog {
            // The ids are resolved through the activity at call time.
            return show(
                activity, activity.getString(msgRes), activity.getString(btnTxtRes),
                onClick, onDismiss
            )
        }

        fun showRatingLow(
            activity: FragmentActivity,
            onClick: () -> Unit,
            onDismiss: () -> Unit
        ): BigBtnTipDialog {
            return show(
                activity, R.string.tip_rating_low, R.string.btn_rating_low, onClick, onDismiss
            )
        }

        fun showRatingHigh(
            activity: FragmentActivity,
            onClick: () -> Unit,
            onDismiss: () -> Unit
        ): BigBtnTipDialog {
            return show(
                activity, R.string.tip_rating_high, R.string.btn_rating_high, onClick, onDismiss
            )
        }
    }
}
