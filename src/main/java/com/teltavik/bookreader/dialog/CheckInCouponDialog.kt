/*
 * Shows a non-cancelable dialog with a check-in coupon message, a coupon count and rules. The
 * static show() builds the dialog from a bean and an optional confirm callback, shows it and keeps
 * it as sInstance. The view binding is inflated once and reused. The confirm button either closes
 * the dialog or hands control to the callback, depending on the bean's fillStatus.
 */
package com.teltavik.bookreader.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseDialogFragment
import com.teltavik.bookreader.bean.CheckInCouponEnableBean
import com.teltavik.bookreader.databinding.DialogCheckInCouponBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.engine.RemoteConfig
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.isSingleTap

/**
 * The no-arg constructor lets the framework recreate the fragment, but then the bean and callback
 * are both null, so onCreate closes it.
 */
class CheckInCouponDialog private constructor(private val bean: CheckInCouponEnableBean?, private val confirmCallback: (() -> Boolean)?): BaseDialogFragment() {
    /**
     * Inflated on the first onCreateView and kept for later calls, so initView runs once per
     * dialog instance.
     */
    private var viewBinding: DialogCheckInCouponBinding? = null

    constructor(): this(null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (viewBinding == null) {
            viewBinding = DialogCheckInCouponBinding.inflate(inflater).also {
                initView(it)
            }
        }

        // The cached view is reused, so detach it from any previous parent first
        viewBinding?.root?.parent.let {
            (it as? ViewGroup)
        }?.run {
            removeView(viewBinding?.root)
        }
        // super is reached only if the binding is still null, which cannot happen after the
        // inflate above.
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun initView(binding: DialogCheckInCouponBinding) {
        binding.tvMsg.appFontBold()
        binding.tvCouponCount.appFont()
        binding.tvConfirm.appFontBold()
        binding.tvRule.appFont()
        binding.ivClose?.setOnClickListener {
            if (it.isSingleTap()) {
                dismiss()
                LogManager.logClick(
                    binding,
                    it,
                    "Close"
                )
            }
        }
        binding.tvConfirm?.setOnClickListener {
            if (it.isSingleTap()) {
               // With fillStatus true, a callback returning true keeps the dialog open, while
               // false or no callback closes it; any other status just closes it.
               if (bean?.fillStatus == true) {
                    if (confirmCallback?.invoke() != true) {
                        dismiss()
                    }
                } else {
                    dismiss()
                }
                LogManager.logClick(
                    binding,
                    it as TextView,
                    "Coupon count = ${bean?.fillNum}, Coupon enable = ${bean?.fillStatus}"
                )
            }
        }
        binding.tvMsg.text = bean?.message
        // Picks the label with the same fillStatus test the click handler uses.
        binding.tvConfirm.setText(if (bean?.fillStatus == true) R.string.txt_confirm else R.string.txt_got_it2)
        binding.tvRule.text = RemoteConfig.getCheckInCouponRules()
        // If the fragment has no context, the count text is set to null.
        binding.tvCouponCount.text = context?.getString(R.string.txt_check_in_coupon_count_format, bean?.fillNum)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing only when this is the stored instance keeps an older dialog's destruction from
        // dropping a newer one.
        if (sInstance === this) {
            sInstance = null
        }
    }

    companion object {
        /**
         * Holds the dialog most recently created by show(), until that dialog is destroyed.
         */
        private var sInstance: CheckInCouponDialog? = null

        fun show(activity: FragmentActivity, bean: CheckInCouponEnableBean?, confirmCallback: (() -> Boolean)? = null): CheckInCouponDialog {
            return CheckInCouponDialog(bean, confirmCallback).apply {
                // Because it is not cancelable, it is closed by its buttons or by code, not by
                // back press or outside taps.
                isCancelable = false
                show(activity.supportFragmentManager, this.javaClass.simpleName)
            }.also {
                // sInstance is set after show() is called and replaces any earlier dialog without
                // dismissing it.
                sInstance = it
            }
        }
    }
}
