/*
 * Bottom-sheet dialog that lets the user retry verifying a purchase order through GooglePayEngine.
 * Tapping the verify button puts it into a selected "verifying" state and starts verifyOrder. The
 * error callback resets the button and dismisses once the engine's verify count reaches 2. The
 * success callback sets succeed and dismisses. On dismiss, succeed decides between opening
 * PayOrderWaitingDialog and notifying PaySucceedObserver, and a companion-held sInstance lets show
 * close a visible earlier dialog before showing a new one.
 */
package com.teltavik.bookreader.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.databinding.DialogPayConnectedErrorBinding
import com.teltavik.bookreader.engine.GooglePayEngine
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.engine.PaySucceedObserver
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isAddedSafely
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.NetworkUtil

class PayVerifyDialog private constructor(
    private val confirmCallback: () -> Unit
) : BaseBottomDialogFragment() {

    /**
     * No-arg constructor with an empty callback, so an instance the framework recreates still has
     * a callable confirmCallback.
     */
    constructor() : this({})

    private var viewBinding: DialogPayConnectedErrorBinding? = null

    /**
     * Set only by the success callback and read in onDismiss to pick the follow-up action.
     */
    private var succeed: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is built once and reused on later onCreateView calls.
        if (viewBinding == null) {
            viewBinding = DialogPayConnectedErrorBinding.inflate(inflater).apply {
                tvTitle.appFontHeavy()
                tvConnectionUnstableTip.appFontMedium()
            }
        }
        // The cached root may still be attached to a previous parent
        viewBinding?.root?.let { (it.parent as? ViewGroup)?.removeView(it) }
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this, false).run {
            statusBarDarkFont(false)
            navigationBarDarkIcon(!ReadSettingManager.getInstance().isNightMode)
            navigationBarColor(R.color.color_read1_bg_opt)
            init()
        }

        viewBinding?.ivClose?.setOnClickListener { v ->
            if (v.isSingleTap()) {
                LogManager.logClick(this, v, "close, isCancelable = ${this@PayVerifyDialog.isCancelable}")
                if (this.isCancelable) {
                    dismiss()
                }
            }
        }

        viewBinding?.tvVerify?.setOnClickListener { v ->
            if (v.isSingleTap()) {
                confirmCallback()
                // isSelected marks a verification in flight. confirmCallback still runs on every
                // single tap, but no second request starts while one is pending.
                if (viewBinding?.tvVerify?.isSelected == true) {
                    return@setOnClickListener
                }
                // Blocks back and outside dismissal during the request, and both callbacks set it
                // back to true.
                isCancelable = false
                val activity = requireActivity()
                val googlePayEngine = GooglePayEngine.getInstance(activity)
                googlePayEngine.verifyOrder(
                    showErrorDialog = false,
                    null,
                    errorCallback = {
                        isCancelable = true
                        if (isAddedSafely() && isShown()) {
                            //显示报错
                            if (!NetworkUtil.isNetworkConnected(context)) {
                                ToastUtils.show(R.string.net_error_not_connect)
                            }
                            val count = googlePayEngine.getVerifyCount()
                            val viewBinding = viewBinding?.tvVerify
                            // Example: with count 2 the dialog closes, and because succeed is
                            // still false, onDismiss opens PayOrderWaitingDialog. With count 1 the
                            // button returns to its retry look and a toast tells a missing network
                            // apart from a failed request.
                            if (count >= 2) {
                                viewBinding?.text = getString(R.string.txt_connection_unstable_verify)
                                viewBinding?.setBackgroundResource(R.drawable.sp_bg_pink_verify)
                                viewBinding?.isSelected = false
                                this@PayVerifyDialog.dismiss()
                            } else {
                                viewBinding?.text = getString(R.string.txt_connection_unstable_verify)
                                viewBinding?.setBackgroundResource(R.drawable.sp_bg_pink_verify)
                                viewBinding?.isSelected = false
                                if (!NetworkUtil.isNetworkConnected(context)) {
                                    ToastUtils.show(R.string.net_error_not_connect)
                                } else {
                                    ToastUtils.show(R.string.net_error_request)
                                }
                            }
                        }
                    },
                    succeedCallback = {
                        succeed = true
                        isCancelable = true
                        if (isAddedSafely() && isShown()) {
                            // Dismissing here runs onDismiss with succeed already true, so
                            // PaySucceedObserver is notified instead of showing the waiting
                            // dialog.
                            this@PayVerifyDialog.dismiss()
                            viewBinding?.tvVerify?.isSelected = false
                        }
                    }
                )
                // These lines run right after verifyOrder is called and mark the button as
                // verifying until a callback resets it.
                viewBinding?.tvVerify?.setBackgroundResource(R.drawable.sp_bg_pink_verifying)
                viewBinding?.tvVerify?.text = getString(R.string.txt_connection_unstable_verifying)
                viewBinding?.tvVerify?.isSelected = true
                LogManager.logClick(this, v)
            }
        }
    }

    /**
     * Clearing sInstance first makes isShown false for any callback that arrives later.
     */
    override fun onDismiss(dialog: DialogInterface) {
        sInstance = null
        if (!succeed) {
            PayOrderWaitingDialog.show(parentFragmentManager) {}
        } else {
            PaySucceedObserver.notifySucceed()
        }
        super.onDismiss(dialog)
    }

    companion object {

        private var sInstance: PayVerifyDialog? = null

        fun isShown(): Boolean {
            // isVisible is false until the dialog is added and shown, so a dialog that is only
            // created does not count.
            return sInstance?.isVisible == true
        }

        fun dismissIfShown(): Boolean {
            if (isShown()) {
                // A failing dismiss is ignored, and the method still reports that a dialog was
                // showing.
                runCatching {
                    sInstance?.dismiss()
                }
                return true
            }
            return false
        }

        fun show(
            fragmentManager: FragmentManager,
            confirmCallback: () -> Unit
        ): PayVerifyDialog {
            return PayVerifyDialog(confirmCallback).apply {
                // runCatching swallows any exception from show. In that case sInstance stays
                // unset, but the new instance is still returned.
                runCatching {
                    dismissIfShown()
                    show(fragmentManager, fragmentTag)
                    sInstance = this
                }
            }
        }
    }
}
