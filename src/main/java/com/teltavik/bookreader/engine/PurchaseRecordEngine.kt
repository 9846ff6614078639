/*
 * Keeps a local greenDAO table of top-up orders and a table of operation log lines, and drives the
 * server check of each Google Play purchase. The public requestPay overloads build a
 * RechargeCheckRequest from a TopUpBean or a stored record and pass it to the private requestPay,
 * which posts it; the reply leads either to requestSucceed or to onPurchaseRequestResult followed
 * by onPayError. Every check outcome is written back to the record table through
 * onPurchaseRequestResult. uploadLogs and uploadLog2API later send stored rows and log lines,
 * deleting them only after the server accepts them. A first-purchase step id kept in SPUtils links
 * requestPay to the first-charge flag set in onPayError and onPaySucceed.
 */
package com.teltavik.bookreader.engine

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.android.billingclient.api.Purchase
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.AppManager
import com.teltavik.bookreader.bean.PurchaseRecordUploadBean
import com.teltavik.bookreader.bean.TopUpBean
import com.teltavik.bookreader.bean.db.PurchaseOptLogDB
import com.teltavik.bookreader.bean.db.PurchaseRecordDB
import com.teltavik.bookreader.bean.event.PayEventBean
import com.teltavik.bookreader.bean.req.PurchaseLogUploadRequest
import com.teltavik.bookreader.bean.req.PurchaseRecordUploadRequest
import com.teltavik.bookreader.bean.req.RechargeCheckRequest
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.dialog.PayOrderWaitingDialog
import com.teltavik.bookreader.dialog.PayVerifyDialog
import com.teltavik.bookreader.dialog.TopUpLoginConfirmDialog
import com.teltavik.bookreader.dialog.TopUpSuccessDialog
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.page.login.LoginActivity
import com.teltavik.bookreader.read.local.DaoDbHelper
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.read.local.gen.PurchaseRecordDBDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 充值记录操作
 */
class PurchaseRecordEngine private constructor() {

    companion object {
        /**
         * Holds the stepId of a TopUpBean whose isFirst was true when its payment was requested;
         * onPayError and onPaySucceed read it back to decide whether to set the first-charge flag.
         */
        private const val KEY_FIRST_PURCHASE_STEP_ID = "key_first_purchase_step_id"

        // 日志上传到API
        private var isUploading = false
        /**
         * A getter, so the DAO is fetched from the current session on each access rather than
         * cached.
         */
        private val optLogDao get() = DaoDbHelper.getInstance().session.purchaseOptLogDBDao

        /**
         * 上传
         */
        fun requestPay(
            activity: FragmentActivity?,
            payEventBean: PayEventBean?,
            purchase: PurchaseRecordDB?,
            orderOrigin: Int,
            mockError: Boolean = false,
            showErrorDialog: Boolean,
            errorCallback: ((msg: String) -> Unit)? = null,
            succeedCallback: ((orderId: String) -> Unit)? = null,
        ) {
            // A null record still yields a request, built from null fields with the default
            // product id.
            requestPay(
                activity,
                payEventBean,
                getPayRequest(purchase, orderOrigin),
                mockError,
                showErrorDialog,
                errorCallback,
                succeedCallback
            )
        }

        fun requestPay(
            activity: FragmentActivity?,
            payEventBean: PayEventBean?,
            purchase: TopUpBean?,
            prdId: String?,
            orderId: String?,
            orderTrans: String?,
            orderOrigin: Int,
            mockError: Boolean = false,
            showErrorDialog: Boolean,
            errorCallback: ((msg: String) -> Unit)? = null,
            succeedCallback: ((orderId: String) -> Unit)? = null,
        ) {
            // Saved before the check is sent so both outcome paths can compare against it; a
            // non-first purchase leaves any earlier saved id in place.
            if (purchase?.isFirst == true) {
                SPUtils.getInstance().put(KEY_FIRST_PURCHASE_STEP_ID, purchase.id)
            }
            requestPay(
                activity,
                payEventBean,
                getPayRequest(purchase, prdId, orderId, orderTrans, orderOrigin),
                mockError,
                showErrorDialog,
                errorCallback,
                succeedCallback
            )
        }

        /**
         * Mirrors a Play Billing Purchase into the record table. An existing row with the same
         * orderId only gets its state and times refreshed. Otherwise a new row combines the
         * purchase's token and time with the TopUpBean's plan, step, amount and quantities. A
         * purchase whose orderId is null or empty never matches, because queryByOrderId returns
         * null for it, so a new row is inserted.
         */
        fun onPurchaseResult(purchase: Purchase, topUpBean: TopUpBean?, orderOrigin: Int) {
            val dao = recordDao ?: return
            val record = queryByOrderId(dao, purchase.orderId)
            if (record != null) {
                record.purchaseState = purchase.purchaseState
                record.purchaseTime = purchase.purchaseTime
                record.updateTime = System.currentTimeMillis()
                dao.update(record)
            } else {
                // 本地没有记录，保存进本地
                val productId = purchase.products.getOrNull(0) ?: ""
                val purchaseRecord = PurchaseRecordDB().also {
                    it.orderId = purchase.orderId
                    it.orderTrans = purchase.purchaseToken
                    it.purchaseState = purchase.purchaseState
                    it.purchaseTime = purchase.purchaseTime
                    it.productId = if (productId.isEmpty()) topUpBean?.productId else productId
                    it.stepId = topUpBean?.id
                    it.planId = topUpBean?.planId
                    it.amount = topUpBean?.amount
                    it.bouns = topUpBean?.bonusQuantity ?: 0
                    it.coins = topUpBean?.coinsQuantity ?: 0
                    it.orderOrigin = orderOrigin
                    it.createTime = System.currentTimeMillis()
                    it.updateTime = it.createTime
                }
                recordDao?.insert(purchaseRecord)
            }
        }

        /**
         * Upserts by request.orderNo: uploadState becomes 1 after an accepted check and 2 after a
         * failure. uploadLogs picks only rows with 1, and the unverified queries take any value
         * other than 1.
         */
        internal fun onPurchaseRequestResult(
            request: RechargeCheckRequest,
            isSucceed: Boolean,
            purchaseState: Int = Purchase.PurchaseState.PURCHASED
        ) {
            // 已经有存储的直接修改状态
            val dao = recordDao
            // With no DAO, record is null and the insert branch runs, where recordDao?.insert is
            // skipped as well.
            val record = if (dao != null) queryByOrderId(dao, request.orderNo) else null
            if (record != null) {
                record.purchaseState = purchaseState
                record.uploadState = if (isSucceed) 1 else 2
                record.updateTime = System.currentTimeMillis()
                dao.update(record)
            } else {
                val purchaseRecord = PurchaseRecordDB().also {
                    it.orderId = request.orderNo
                    it.orderTrans = request.orderTrans
                    it.uploadState = if (isSucceed) 1 else 2
                    it.purchaseState = purchaseState
                    it.purchaseTime = System.currentTimeMillis()
                    it.productId = request.productId
                    it.stepId = request.stepId
                    it.planId = request.planId
                    it.amount = request.amount
                    // Strings from the request are parsed back: "100" gives 100, while null or
                    // "abc" gives 0.
                    it.bouns = request.bouns?.toIntOrNull() ?: 0
                    it.coins = request.coins?.toIntOrNull() ?: 0
                    // A request without an origin is stored with origin 1.
                    it.orderOrigin = request.orderOrigin ?: 1
                    it.createTime = System.currentTimeMillis()
                    it.updateTime = it.createTime
                }
                recordDao?.insert(purchaseRecord)
            }
        }

        /**
         * 直接上传日志
         */
        fun uploadLogs() {
            // runCatching swallows any DAO or query failure. The return statements inside leave
            // uploadLogs itself, because the lambda is inline.
            runCatching {
                val dao = recordDao ?: return
                // Only rows the server has already accepted (uploadState 1) are reported.
                val reportQuery = dao.queryBuilder()
                    .where(PurchaseRecordDBDao.Properties.UploadState.`in`(1))
                    .build()
                val list = reportQuery.list()
                if (list.isEmpty()) return
                val items = list.map { item ->
                    PurchaseRecordUploadBean(
                        productId = item.productId,
                        reOrderId = item.orderId,
                        orderTrans = item.orderTrans,
                        rePlanId = item.planId,
                        reStepId = item.stepId,
                        paymentTimestamp = item.purchaseTime,
                    )
                }
                val request = PurchaseRecordUploadRequest(items)
                // Only the ids captured in list are deleted, so rows stored after the query wait
                // for the next call. A response that is not a success keeps every row.
                Http.post(
                    request,
                    EmptyResponse::class.java,
                    onResponse = { response ->
                        if (response.isSucceed) {
                            // 删除本地数据
                            dao.deleteByKeyInTx(list.map { it.id })
                        }
                    }
                )
            }
        }

        private val recordDao
            get() = DaoDbHelper.getInstance().session.purchaseRecordDBDao

        /**
         * Null or empty ids return null without querying. Any exception thrown by the query also
         * becomes null.
         */
        private fun queryByOrderId(dao: PurchaseRecordDBDao, orderId: String?): PurchaseRecordDB? {
            orderId ?: return null
            if (orderId.isEmpty()) return null
            val query = dao.queryBuilder()
                .where(PurchaseRecordDBDao.Properties.OrderId.eq(orderId))
                .limit(1)
                .build()
            return runCatching {
                query.unique()
            }.getOrNull()
        }

        /**
         * 获取没上传服务器也没验证的订单列表
         */
        fun queryNoVerifyOrder(): MutableList<PurchaseRecordDB>? {
            // Selects rows not accepted by the server (uploadState other than 1) whose
            // purchaseState is 1, the value Play Billing uses for PURCHASED. A query failure
            // returns null instead of throwing.
            val builder = recordDao.queryBuilder()
            val query = builder
                .where(
                    builder.and(
                        PurchaseRecordDBDao.Properties.UploadState.notEq(1),
                        PurchaseRecordDBDao.Properties.PurchaseState.eq(1)
                    )
                )
                .build()
            return runCatching {
                query.list()
            }.getOrNull()
        }

        /**
         * Counts candidate rows for onPayError: not accepted, purchaseState 1 or 2, and a stepId
         * different from the given one. A null or empty stepId returns null, which the caller
         * treats as zero.
         */
        private fun queryNoVerifyOrderByStepId(stepId: String?): List<PurchaseRecordDB>? {
            stepId ?: return null
            if (stepId.isEmpty()) return null
            val builder = recordDao.queryBuilder()
            val query = builder
                .where(
                    builder.and(
                        PurchaseRecordDBDao.Properties.UploadState.notEq(1),
                        PurchaseRecordDBDao.Properties.StepId.notEq(stepId),
                        PurchaseRecordDBDao.Properties.PurchaseState.`in`(1, 2)
                    )
                )
                .build()
            return runCatching {
                query.list()
            }.getOrNull()
        }

        fun remove(record: PurchaseRecordDB) {
            recordDao?.delete(record)
        }

        /**
         * The DAO is checked before the message, and a null message is dropped without storing
         * anything.
         */
        fun addOptLog(msg: String?) {
            val dao = optLogDao ?: return
            msg ?: return
            dao.insert(PurchaseOptLogDB(msg))
        }

        /**
         * isUploading stops overlapping uploads. It is cleared on every exit path: an empty table,
         * an HTTP error callback, or after the response has been handled.
         */
        fun uploadLog2API() {
            if (isUploading) return
            isUploading = true
            // The first query runs on the IO dispatcher, so reading the table never blocks the
            // caller.
            CoroutineScope(Dispatchers.IO).launch {
                val list = optLogDao?.queryBuilder()?.build()?.list()
                if (list.isNullOrEmpty()) {
                    isUploading = false
                    return@launch
                }
                val msgList = list.map { it.msg }
                Http.post(
                    PurchaseLogUploadRequest(msgList),
                    EmptyResponse::class.java,
                    errorCallback = { isUploading = false },
                    onResponse = { res ->
                        CoroutineScope(Dispatchers.IO).launch {
                            // Deletion happens only on success and uses ids captured before the
                            // post, so lines added meanwhile survive. Deletion runs in a new IO
                            // coroutine because the response callback may arrive on another
                            // thread.
                            if (res.isSucceed) {
                                optLogDao?.deleteByKeyInTx(list.map { it.id })
                            }
                            isUploading = false
                        }
                    }
                )
            }
        }

        /**
         * Shared failure handling for requestPay and PayErrorRunnable: an optional dialog, the
         * first-charge heuristic, then the failure analytics event.
         */
        internal fun onPayError(
            fragmentManager: FragmentManager?,
            pageBean: PayEventBean?,
            amount: String?,
            msg: String?,
            showErrorDialog: Boolean
        ) {
            if (showErrorDialog) {
                val fm = fragmentManager
                // The dialog is skipped when one is already up, or when the manager is missing,
                // destroyed or has saved its state.
                if (!PayVerifyDialog.isShown() && fm != null
                    && !fm.isDestroyed && !fm.isStateSaved
                ) {
                    // 支付失败弹窗
                    PayVerifyDialog.show(fm) {}
                }
            }
            // 未验证的订单达到三条时，视为已首充
            val stepId = SPUtils.getInstance().getString(KEY_FIRST_PURCHASE_STEP_ID)
            if (!stepId.isNullOrEmpty()) {
                // Example: saved stepId "s1" and three unaccepted rows with stepIds "s2", "s3",
                // "s2" in state 1 give a size of 3, so the flag is set. Rows with stepId "s1" are
                // not counted.
                if ((queryNoVerifyOrderByStepId(stepId)?.size ?: 0) >= 3) {
                    ReadSettingManager.getInstance().setHasFirstCharged(true)
                }
            }
            logPayErrorEvent(pageBean, amount, msg)
        }

        fun logPayErrorEvent(
            payEventBean: PayEventBean?,
            amount: String?,
            msg: String?
        ) {
            // Missing page fields are sent as "", and a missing reason is sent as "Unknown".
            EventEngine.log(
                EventName.show(EventPoint.fail_top_up_default), bundleOf(
                    "page" to (payEventBean?.page ?: ""),
                    "bid" to (payEventBean?.bid ?: ""),
                    "title" to (payEventBean?.bookTitle ?: ""),
                    "cid" to (payEventBean?.cid ?: ""),
                    "last_page" to (payEventBean?.lastPage ?: ""),
                    "charge_amount" to (amount ?: ""),
                    "charge_channel" to "google",
                    "fail_reason" to (msg ?: "Unknown"),
                )
            )
        }

        /**
         * The passed activity is preferred; otherwise the top activity is used if it is a
         * FragmentActivity. Closing the success dialog opens the login confirm dialog, whose
         * action starts LoginActivity. Without any activity only a toast is shown.
         */
        private fun onPaySucceed(activity: FragmentActivity?, request: RechargeCheckRequest) {
            val topActivity = activity ?: AppManager.topActivity as? FragmentActivity
            if (topActivity != null) {
                PayOrderWaitingDialog.dismissIfShown()
                // Quantities missing from the request are shown as "0".
                TopUpSuccessDialog.show(topActivity, request.coins ?: "0", request.bouns ?: "0") {
                    TopUpLoginConfirmDialog.show(topActivity.supportFragmentManager) {
                        topActivity.startActivity(
                            Intent(
                                topActivity,
                                LoginActivity::class.java
                            )
                        )
                    }
                }
            } else {
                ToastUtils.show(R.string.top_up_success)
            }
            // The wallet is refetched in both branches.
            WalletEngine.fetchWallet()

            // 首充记录
            val stepId = SPUtils.getInstance().getString(KEY_FIRST_PURCHASE_STEP_ID)
            // The flag is set only when this request's stepId equals the saved first-purchase
            // step.
            if (!stepId.isNullOrEmpty() && stepId == request.stepId) {
                ReadSettingManager.getInstance().setHasFirstCharged(true)
            }
        }

        fun logPayCancel(payEventBean: PayEventBean?) {
            EventEngine.log(
                EventName.show(EventPoint.payment_canceled_top_up_default), bundleOf(
                    "page" to (payEventBean?.page ?: ""),
                    "bid" to (payEventBean?.bid ?: ""),
                    "title" to (payEventBean?.bookTitle ?: ""),
                    "cid" to (payEventBean?.cid ?: ""),
                    "last_page" to (payEventBean?.lastPage ?: ""),
                )
            )
        }

        /**
         * With a TopUpBean, the event data is built from it plus the purchase. Without one, it is
         * rebuilt from the stored row for the purchase's orderId, which queryByOrderId returns as
         * null for a null id.
         */
        fun logPaySuccess(
            config: TopUpBean?,
            purchase: Purchase?,
            purchaseToken: String?,
            payEventBean: PayEventBean?,
            orderOrigin: Int
        ) {
            val orderId = purchase?.orderId
            if (config != null) {
                val productId = purchase?.products?.getOrNull(0) ?: ""
                // A non-empty purchaseToken argument takes precedence over the token carried by
                // the purchase.
                val orderTrans = if (purchaseToken.isNullOrEmpty()) {
                    purchase?.purchaseToken
                } else {
                    purchaseToken
                }
                logPaySuccess(
                    request = getPayRequest(
                        config,
                        productId,
                        orderId,
                        orderTrans,
                        orderOrigin
                    ), payEventBean
                )
            } else {
                val dao = recordDao
                logPaySuccess(getPayRequest(queryByOrderId(dao, orderId), orderOrigin), payEventBean)
            }
        }

        /**
         * Sends an AppsFlyer "af_purchase" event with revenue in USD, defaulting to "0.0", then
         * the app's own success event with plan, quantities and order number.
         */
        private fun logPaySuccess(request: RechargeCheckRequest?, pageBean: PayEventBean?) {
            val bundle = bundleOf(
                "af_currency" to "USD",
                "af_content_id" to request?.productId,
                "af_revenue" to (request?.amount ?: "0.0"),
            )
            EventEngine.appsFlyerLog("af_purchase", bundle)

            EventEngine.log(
                EventName.show(EventPoint.success_top_up_default), bundleOf(
                    "page" to (pageBean?.page ?: ""),
                    "bid" to (pageBean?.bid ?: ""),
                    "title" to (pageBean?.bookTitle ?: ""),
                    "cid" to (pageBean?.cid ?: ""),
                    "last_page" to (pageBean?.lastPage ?: ""),
                    "plan_id" to (request?.planId ?: ""),
                    "coins" to (request?.coins ?: "0"),
                    "bonus" to (request?.bouns ?: "0"),
                    "charge_amount" to (request?.amount ?: ""),
                    "charge_channel" to "google",
                    "order" to (request?.orderNo ?: "")
                )
            )
        }

        /**
         * A null request fails at once through errorCallback, with no log line and no record.
         * Otherwise an operation log line is written first, so every check attempt leaves a trace
         * before the request is sent.
         */
        private fun requestPay(
            activity: FragmentActivity?,
            pageBean: PayEventBean?,
            request: RechargeCheckRequest?,
            mockError: Boolean = false,
            showErrorDialog: Boolean,
            errorCallback: ((msg: String) -> Unit)? = null,
            succeedCallback: ((orderId: String) -> Unit)? = null,
        ) {
            if (request == null) {
                errorCallback?.invoke("PayError")
                return
            }
            addOptLog("Order check start, id = ${request.productId}, orderId = ${request.orderNo}")
            // Debug only: a simulated failure takes the rejected-check path without a request.
            if (mockError) {
                PayErrorRunnable(request, activity, pageBean, showErrorDialog, errorCallback).run()
                return
            }
            Http.post(
                request,
                EmptyResponse::class.java,
                errorCallback = { msg ->
                    if (msg == "Duplicate transactions") {
                        // A "Duplicate transactions" error is treated as an accepted check, so the
                        // order runs the full success path with isSucceed true.
                        requestSucceed(
                            request,
                            activity,
                            succeedCallback,
                            true
                        )
                    } else {
                        addOptLog("Order check failed, id = ${request.productId}, orderId = ${request.orderNo}, msg = $msg")
                        // The failure is stored as uploadState 2 before the dialog and event, so
                        // the count in onPayError already includes this order.
                        onPurchaseRequestResult(request, false)
                        onPayError(
                            activity?.supportFragmentManager,
                            pageBean,
                            request.amount,
                            msg,
                            showErrorDialog
                        )
                        errorCallback?.invoke(msg)
                    }
                },
                onResponse = { response ->
                    requestSucceed(
                        request,
                        activity,
                        succeedCallback,
                        response.isSucceed
                    )
                },
            )
        }

        /**
         * Order of steps: log line, record update, comment-permission refresh, success UI and
         * wallet, then the caller's callback. The stored uploadState follows isSucceed, while the
         * steps after it run either way.
         */
        internal fun requestSucceed(
            request: RechargeCheckRequest, activity: FragmentActivity?,
            succeedCallback: ((orderId: String) -> Unit)?, isSucceed: Boolean
        ) {
            addOptLog("Order check success, id = ${request.productId}, orderId = ${request.orderNo}")
            onPurchaseRequestResult(request, isSucceed)
            CommentPermissionEngine.getHasRecharge() // 充值调用一次
            CommentPermissionEngine.getHasFirstCharge() // 首充调用一次
            onPaySucceed(activity, request)
            // An order without a number reaches the callback as "".
            succeedCallback?.invoke(request.orderNo ?: "")
        }

        /**
         * When there is no config and orderId is null or empty, queryByOrderId returns null for
         * that id, so the result is built from null fields. Otherwise an empty prdId falls back to
         * config.productId. Example: prdId "" with config.productId "p1" gives "p1".
         */
        private fun getPayRequest(
            config: TopUpBean?,
            prdId: String?,
            orderId: String?,
            orderTrans: String?,
            orderOrigin: Int
        ): RechargeCheckRequest? {
            if (config == null && orderId.isNullOrEmpty()) {
                val dao = recordDao ?: return null
                return getPayRequest(queryByOrderId(dao, orderId), orderOrigin)
            }
            return getPayRequest(
                if (prdId.isNullOrEmpty()) config?.productId else prdId,
                config?.coinsQuantity,
                config?.bonusQuantity,
                config?.amount,
                config?.planId,
                config?.id,
                orderId, orderTrans, orderOrigin
            )
        }

        /**
         * The origin comes from the argument if given, then from the record, then defaults to 1.
         */
        private fun getPayRequest(config: PurchaseRecordDB?, orderOrigin: Int?): RechargeCheckRequest {
            return getPayRequest(
                config?.productId,
                config?.coins,
                config?.bouns,
                config?.amount,
                config?.planId,
                config?.stepId,
                config?.orderId,
                config?.orderTrans,
                orderOrigin ?: config?.orderOrigin ?: 1
            )
        }

        /**
         * Quantities become strings and the currency is always "USD". Example: coins 100 and bonus
         * null give coins "100" and bouns null. A null or empty prdId is replaced by the fixed
         * product id below.
         */
        private fun getPayRequest(
            prdId: String?,
            coins: Int?,
            bonus: Int?,
            amount: String?,
            planId: String?,
            stepId: String?,
            orderId: String?,
            orderTrans: String?,
            orderOrigin: Int = 1
        ): RechargeCheckRequest {
            return RechargeCheckRequest(
                amount = amount,
                bouns = bonus?.toString(),
                coins = coins?.toString(),
                currency = "USD",
                orderNo = orderId,
                orderTrans = orderTrans,
                planId = planId,
                stepId = stepId,
                orderOrigin = orderOrigin,
                productId = if (prdId.isNullOrEmpty()) "1001coins100" else prdId
            )
        }
    }
}
