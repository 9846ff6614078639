/*
 * Shows a bottom dialog that cannot be cancelled while a stored flag (true by default) is set, and
 * offers two buttons. "Later" closes the host activity and leaves the flag set. "Continue" clears
 * the flag: right away when logged out, or after a request through PreferenceVM succeeds when
 * logged in. The companion keeps the one live instance, which blocks a second dialog until
 * onDismiss releases it.
 */
package com.teltavik.bookreader.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.bean.res.PreferenceResponse
import com.teltavik.bookreader.databinding.DialogTeenagerBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.isAddedSafely
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.read.ReadActivity
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.util.ProtocolUtils
import com.teltavik.bookreader.vm.PreferenceVM

class TeenagerDialog : BaseBottomDialogFragment(), MavericksView {

    companion object {

        /**
         * Preference key for the flag. A missing value reads as true, so the dialog is due until
         * it is cleared.
         */
        private const val KEY_IS_TEENAGER = "key_is_teenager"

        /**
         * 当前显示的弹窗实例
         */
        private var instance: TeenagerDialog? = null

        /**
         * True only when an instance is recorded, is added to its host, and its own isShown
         * reports true.
         */
        fun isShown(): Boolean {
            return instance != null && instance?.isAddedSafely() == true
                    && instance?.isShown == true
        }

        fun isTeenager(): Boolean {
            return SPUtils.getInstance().getBoolean(KEY_IS_TEENAGER, true)
        }

        fun setTeenager(isTeenager: Boolean) {
            SPUtils.getInstance().put(KEY_IS_TEENAGER, isTeenager)
        }

        /**
         * Returns true only when a new dialog was shown. It is skipped when the activity is
         * finishing or destroyed, the flag is cleared, or an instance is already recorded.
         */
        fun showIfNeed(activity: FragmentActivity): Boolean {
            if (!activity.isFinishing
                && !activity.isDestroyed
                && isTeenager()
                && instance == null
            ) {
                TeenagerDialog().also {
                    // The instance is recorded before show(), so a second call made before the
                    // fragment attaches still returns false.
                    instance = it
                    it.show(activity.supportFragmentManager, TeenagerDialog::class.qualifiedName)
                    return true
                }
            }
            return false
        }
    }

    /**
     * The binding is kept after it is inflated, so later onCreateView calls reuse the same view
     * tree.
     */
    private var viewBinding: DialogTeenagerBinding? = null

    private val viewModel: PreferenceVM by fragmentViewModel()

    override fun invalidate() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (viewBinding == null) {
            viewBinding = DialogTeenagerBinding.inflate(inflater).apply {
                tvTitle.appFontBold()
                tvLater.appFontBold()
                tvContinue.appFontBold()
                tvContent.appFont()

                tvTip.appFont()
                val context = tvTip.context
                val txtPP = context.getString(R.string.top_up_pp_pp)
                // The tapped link text is passed to the callback and compared with txtPP, the only
                // link listed in forms.
                ProtocolUtils.set(
                    textView = tvTip,
                    linkColor = context.getColor(R.color.login_hint_bg),
                    content = context.getString(R.string.below_18_dialog_tip),
                    forms = listOf(txtPP)
                ) {
                    when (it) {
                        txtPP -> ProtocolUtils.openPP(context)
                    }
                }
            }
        }
        // A reused root may still hang from its old parent. Adding a view that already has a
        // parent throws, so it is detached first.
        val parent = viewBinding?.root?.parent
        if (parent is ViewGroup) {
            parent.removeView(viewBinding?.root)
        }
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches do nothing, so the dialog closes only through the
        // buttons.
        isCancelable = false
        viewBinding?.tvLater?.apply {
            setOnClickListener {
                if (it.isSingleTap()) {
                    // The host activity finishes, but the flag stays set, so the dialog is due
                    // again next time.
                    activity?.apply {
                        finish()
                    }
                    LogManager.logClick(
                        this@TeenagerDialog,
                        this,
                        "later, isLogin = ${LoginUtils.isLogin()}"
                    )
                }
            }
        }

        viewBinding?.tvContinue?.apply {
            setOnClickListener {
                if (it.isSingleTap()) {
                    // When logged in, the flag is cleared and the dialog closed only in the
                    // Succeed branch below. When logged out, both happen here.
                    if (LoginUtils.isLogin()) {
                        viewModel.set(false)
                    } else {
                        setTeenager(false)
                        dismiss()
                    }
                    // The login state is read again at log time, after the action above.
                    LogManager.logClick(
                        this@TeenagerDialog,
                        this,
                        "continue, isLogin = ${LoginUtils.isLogin()}"
                    )
                }
            }
        }

        // uniqueOnly() skips repeated equal states. The loading dialog is shown only when the host
        // is a ReadActivity.
        viewModel.onEach(SingleState<PreferenceResponse>::state, uniqueOnly()) {
            val activity = activity as? ReadActivity
            when (it) {
                is NetworkState.Init -> {}
                is NetworkState.Loading -> {
                    activity?.showLoadingDialog()
                }
                is NetworkState.Succeed -> {
                    activity?.dismissLoadingDialog()
                    setTeenager(false)
                    dismiss()
                }
                is NetworkState.Error -> {
                    activity?.dismissLoadingDialog()
                    // On error the dialog stays open and the flag stays set, so the user can tap
                    // Continue again.
                    ToastUtils.show(it.msg)
                }
            }
        }

        // The navigation bar colour follows the reading style: index 1 uses the read2 colour and
        // any other index uses read1. The status bar is hidden.
        ImmersionBar.with(this, false).apply {
            navigationBarColor(
                when (ReadSettingManager.getInstance().pageStyleIndex) {
                    1 -> R.color.color_read2_bg_opt
                    else -> R.color.color_read1_bg_opt
                }
            )
            hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
        }.init()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Releasing the instance lets showIfNeed show a new dialog later.
        instance = null
    }
}
