/*
 * Reports a rejected purchase check without contacting the server. It writes a failed record
 * (uploadState 2) through onPurchaseRequestResult, then runs onPayError, then hands the fixed
 * message "PayError" to the optional callback.
 */
package com.teltavik.bookreader.engine

import androidx.fragment.app.FragmentActivity
import com.teltavik.bookreader.bean.event.PayEventBean
import com.teltavik.bookreader.bean.req.RechargeCheckRequest

class PayErrorRunnable(
    private val request: RechargeCheckRequest,
    private val activity: FragmentActivity?,
    private val pageBean: PayEventBean?,
    private val showErrorDialog: Boolean,
    private val errorCallback: ((msg: String) -> Unit)? = null,
) : Runnable {

    override fun run() {
        // Unlike the HTTP failure path in requestPay, no operation log line is added, and the
        // reason passed on is always "PayError".
        PurchaseRecordEngine.onPurchaseRequestResult(request, false)
        PurchaseRecordEngine.onPayError(
            activity?.supportFragmentManager,
            pageBean,
            request.amount,
            "PayError",
            showErrorDialog
        )
        errorCallback?.invoke("PayError")
    }

}
