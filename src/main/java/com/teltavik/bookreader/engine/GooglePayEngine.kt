/*
 * Runs a Google Play in-app purchase from product lookup through the billing screen, consumption
 * of the bought item and upload of the order for verification, all held in one process-wide
 * engine. A caller enters through buy, which checks Google Play services, queries product details
 * and launches the billing flow. The result arrives in purchasesUpdatedListener, which passes each
 * purchase to handlePurchase; that method consumes it and sends its token to
 * verifyOrderWithPurchase, which calls PurchaseRecordEngine.requestPay. Each consume, launch and
 * query call goes through exe, which runs it at once when connected or otherwise starts a
 * connection and parks it until setup succeeds. The callbacks, product, origin page, current
 * purchase and counters are shared fields, so starting a new buy replaces the state of the
 * previous one, and the debug methods swap the billing steps for confirm dialogs.
 */
package com.teltavik.bookreader.engine

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseActivity
import com.teltavik.bookreader.bean.TopUpBean
import com.teltavik.bookreader.bean.db.PurchaseRecordDB
import com.teltavik.bookreader.bean.event.PayEventBean
import com.teltavik.bookreader.dialog.ConfirmDialog
import com.teltavik.bookreader.util.ActivityUtils
import com.teltavik.bookreader.util.LocalPair
import com.teltavik.bookreader.util.LogUtil
import java.lang.ref.SoftReference

/**
 * Built only through getInstance; the first activity passed in supplies the application context
 * for the billing client and the initial activity reference.
 */
class GooglePayEngine private constructor(aty: FragmentActivity) {
    /**
     * A soft reference lets the activity be reclaimed while the engine lives on; getInstance
     * replaces it on every call, and showLoading and dismissLoading skip their work when it is
     * gone or destroyed.
     */
    private var atyRef = SoftReference(aty)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The purchase being processed. handlePurchase, verifyOrderWithPurchase and debugPay set it,
     * buyInter clears it, and its orderId is what the success callbacks receive.
     */
    private var currentPurchase: Purchase? = null
    private var orderOrigin: Int = 1 // 本次交易订单的来源页面
    /**
     * Counts reconnect attempts made by exe and by disconnect retries; only getInstance resets it,
     * so if the client is still not connected on the fourth exe call after that reset, the flow
     * fails with code -1.
     */
    private var retryCount = 0
    /**
     * first holds the orderId last sent for verification and second how many times that same order
     * was verified again; getVerifyCount exposes second.
     */
    private val verifyCount: LocalPair<String?, Int> = LocalPair("", 0)
    private var payEventBean: PayEventBean? = null
    private var topUpBean: TopUpBean? = null // 用户购买的商品信息

    companion object {
        private var sInstance: GooglePayEngine? = null
        private const val TAG = "Google Pay"

        /**
         * The lock object is the application context, which every activity shares, and sInstance
         * is checked again inside the lock so two callers arriving together construct only one
         * engine.
         */
        fun getInstance(aty: FragmentActivity): GooglePayEngine {
            if (sInstance == null) {
                synchronized(aty.applicationContext) {
                    if (sInstance == null) {
                        sInstance = GooglePayEngine(aty)
                    }
                }
            }
            // Each call resets the retry budget and points the engine at the given activity, so
            // callers fetch the instance again before each purchase or verification.
            sInstance?.retryCount = 0
            sInstance?.setActivity(aty)
            return sInstance!!
        }
    }

    private fun setActivity(aty: FragmentActivity) {
        atyRef = SoftReference(aty)
    }

    private var errorCallback: ((String?) -> Unit)? = null
    private var succeedCallback: ((String?) -> Unit)? = null

    /**
     * 连接状态
     */
    private var clientConnected: Boolean = false

    /**
     * 如果客户端还没有连接Google Pay服务，那么会进行重连操作，
     * 重连成功后，之前执行的操作会通过这个参数加入到执行队列中
     */
    private var runnable: Runnable? = null

    /**
     * Runs the action directly when connected. Otherwise it counts an attempt: on counts 1 to 3 it
     * starts a connection and stores the action, replacing any action already stored; on count 4
     * it shows the timeout toast, sends "-1" to the error callback and logs the error.
     */
    private fun exe(i: Runnable) {
        if (clientConnected) {
            i.run()
        } else {
            retryCount++
            if (retryCount > 3) {
                ToastUtils.show(R.string.tip_google_pay_time_out)
                errorCallback?.invoke("-1")
                PurchaseRecordEngine.logPayErrorEvent(
                    payEventBean, topUpBean?.amount, "-1"
                )
            } else {
                startConnection()
                runnable = i
            }
        }
    }

    /**
     * 支付结果监听
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        when (billingResult.responseCode) {
            // An OK result with a null list does nothing; otherwise every purchase in the list is
            // recorded and, if purchased, consumed and verified.
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    for (purchase in purchases) {
                        handlePurchase(purchase)
                    }
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                showFailure(BillingClient.BillingResponseCode.USER_CANCELED)
            }

            else -> {
                // No retry is passed here, so a SERVICE_DISCONNECTED code reaching showFailure
                // from this listener produces no toast and no callback.
                showFailure(billingResult.responseCode)
            }
        }
    }

    /**
     * 连接监听
     */
    private val billingClientStateListener = object : BillingClientStateListener {
        // Only an OK setup marks the client connected and releases the parked action. On other
        // codes the error is logged and the parked action stays stored, running only after a later
        // setup succeeds.
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            PurchaseRecordEngine.addOptLog("Billing connection finish, code = ${billingResult.responseCode}")
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                clientConnected = true
                if (runnable != null) {
                    // 先取出待执行的操作，再清空
                    val pending = runnable
                    // The action runs later on the main looper, and runnable is cleared right
                    // after posting so a following successful setup does not run it twice.
                    handler.post { pending?.run() }
                    runnable = null
                }
            } else {
                PurchaseRecordEngine.logPayErrorEvent(
                    payEventBean, topUpBean?.amount,
                    "BillingSetupFinished Error, Code = ${billingResult.responseCode}"
                )
            }
        }

        // Only the flag is cleared here; the next exe call notices it and reconnects.
        override fun onBillingServiceDisconnected() {
            PurchaseRecordEngine.addOptLog("Billing disconnected")
            Log.d(TAG, "onBillingServiceDisconnected")
            clientConnected = false
        }
    }

    /**
     * Built from the application context so it is not tied to one activity; enablePendingPurchases
     * is required by the billing library before it accepts pending purchases.
     */
    private var billingClient: BillingClient = BillingClient.newBuilder(aty.applicationContext)
        .setListener(purchasesUpdatedListener).enablePendingPurchases().build()

    /**
     * 处理支付结果
     */
    private fun handlePurchase(purchase: Purchase) {
        // Every purchase is first recorded with the product and origin page of the latest buy, but
        // only PURCHASED ones are consumed; pending purchases stop after recording. Consuming lets
        // the same one-time product be bought again. After a successful consume, verification runs
        // with the error dialog enabled and the engine's stored callbacks, read when the consume
        // finishes.
        currentPurchase = purchase
        PurchaseRecordEngine.onPurchaseResult(purchase, topUpBean, orderOrigin)
        // 已经支付用来消耗商品了
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // 手动消耗商品
            val consumeParams =
                ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()

            val consumeResponseListener =
                ConsumeResponseListener { billingResult, purchaseToken ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Consume succeeded: show loading, upload the order, and log the payment
                        // success.
                        PurchaseRecordEngine.addOptLog("Consume success, id = ${purchase.products.firstOrNull()}, orderId = ${purchase.orderId}")
                        showLoading()
                        verifyOrderWithPurchase(
                            purchase,
                            purchaseToken,
                            false,
                            true,
                            errorCallback,
                            succeedCallback
                        )
                        PurchaseRecordEngine.logPaySuccess(
                            topUpBean,
                            purchase,
                            purchaseToken,
                            payEventBean,
                            orderOrigin
                        )
                    } else {
                        // 进入重试模式
                        showFailure(billingResult.responseCode, Runnable { handlePurchase(purchase) })
                    }
                }
            // On a failed consume the retry re-enters handlePurchase, but showFailure only runs a
            // retry for SERVICE_DISCONNECTED.
            exe {
                PurchaseRecordEngine.addOptLog("Consume start")
                billingClient.consumeAsync(consumeParams, consumeResponseListener)
            }

        }
    }


    /**
     * Returns 0 for the first verification of an order, 1 for its first repeat, and so on.
     */
    fun getVerifyCount(): Int = verifyCount.second

    /**
     * Re-verifies a stored purchase record; the given payEventBean replaces the stored one, and
     * the default keeps the current value.
     */
    fun verifyOrder(
        showErrorDialog: Boolean,
        purchase: PurchaseRecordDB,
        payEventBean: PayEventBean? = this.payEventBean,
        errorCallback: ((String?) -> Unit)? = null, succeedCallback: ((String?) -> Unit)?
    ) {
        this.payEventBean = payEventBean
        verifyOrderWithRecord(purchase, false, showErrorDialog, errorCallback, succeedCallback)
    }

    /**
     * 账单校验
     */
    fun verifyOrder(
        showErrorDialog: Boolean,
        purchase: Purchase? = null,
        purchaseToken: String? = null,
        payEventBean: PayEventBean? = this.payEventBean,
        errorCallback: ((String?) -> Unit)? = null, succeedCallback: ((String?) -> Unit)?
    ) {
        // With purchase and token left null, the engine's currentPurchase and its token are
        // verified.
        this.payEventBean = payEventBean
        verifyOrderWithPurchase(
            purchase, purchaseToken, false, showErrorDialog, errorCallback, succeedCallback
        )
    }

    /**
     * 账单校验
     * @param purchase 订单
     * @param mockError 用于调试，可模拟校验失败的场景。
     * @param showErrorDialog 发生网络请求错误时，是否显示错误弹窗提示。
     * @param errorCallback 错误的回调
     * @param succeedCallback 成功的回调
     */
    private fun verifyOrderWithRecord(
        purchase: PurchaseRecordDB, mockError: Boolean,
        showErrorDialog: Boolean,
        errorCallback: ((String?) -> Unit)?,
        succeedCallback: ((String?) -> Unit)?
    ) {
        // The origin page comes from the record, but the success callback passes currentPurchase's
        // orderId, not a value from the record.
        PurchaseRecordEngine.requestPay(
            atyRef.get(),
            payEventBean,
            purchase,
            purchase.orderOrigin,
            mockError,
            showErrorDialog,
            {
                errorCallback?.invoke(it)
                dismissLoading()
            },
            {
                succeedCallback?.invoke(currentPurchase?.orderId)
                dismissLoading()
            }
        )
    }

    /**
     * 账单校验
     * @param purchase 订单
     * @param mockError 用于调试，可模拟校验失败的场景。
     * @param showErrorDialog 发生网络请求错误时，是否显示错误弹窗提示。
     * @param errorCallback 错误的回调
     * @param succeedCallback 成功的回调
     */
    private fun verifyOrderWithPurchase(
        purchase: Purchase?,
        purchaseToken: String?, mockError: Boolean,
        showErrorDialog: Boolean,
        errorCallback: ((String?) -> Unit)?,
        succeedCallback: ((String?) -> Unit)?
    ) {
        // A null purchase keeps the existing currentPurchase. Example: first verify of order A
        // sets first to A and second to 0; verifying A again makes second 1; a success resets
        // first to "" and second to 0.
        if (purchase != null) {
            this.currentPurchase = purchase
        }
        if (verifyCount.first == currentPurchase?.orderId) {
            verifyCount.second++
        } else {
            verifyCount.first = currentPurchase?.orderId
            verifyCount.second = 0
        }
        // With no current purchase the product id becomes an empty string; an empty or null token
        // argument falls back to the current purchase's token.
        val productId = currentPurchase?.products?.getOrNull(0) ?: ""
        val orderId = currentPurchase?.orderId
        val purchaseToken =
            if (purchaseToken.isNullOrEmpty()) currentPurchase?.purchaseToken else purchaseToken
        // topUpBean and orderOrigin come from the engine fields, that is from the latest buyInter,
        // not from the purchase.
        PurchaseRecordEngine.requestPay(
            atyRef.get(), payEventBean, topUpBean, productId, orderId, purchaseToken, orderOrigin, mockError, showErrorDialog,
            errorCallback = { err ->
                if (verifyCount.first != orderId) {
                    // If another verification changed the counter meanwhile, it is rebound to this
                    // order with a count of 0.
                    verifyCount.first = orderId
                    verifyCount.second = 0
                }
                errorCallback?.invoke(err)
                dismissLoading()
            },
            succeedCallback = {
                verifyCount.first = ""
                verifyCount.second = 0
                succeedCallback?.invoke(currentPurchase?.orderId)
                dismissLoading()
            })
    }

    /**
     * 开始
     */
    private fun startConnection() {
        // The outcome is delivered to billingClientStateListener, which sets clientConnected and
        // runs the parked action.
        PurchaseRecordEngine.addOptLog("Billing connection start")
        billingClient.startConnection(billingClientStateListener)
    }

    /**
     * Maps a billing code to a toast or follow-up. ITEM_ALREADY_OWNED queries owned purchases, so
     * an earlier unconsumed item gets consumed and verified. Afterwards every code except 0 (OK)
     * and -1 (SERVICE_DISCONNECTED) goes to the stored error callback and the error log. Example:
     * USER_CANCELED shows the cancel toast, logs a cancel, then calls errorCallback("1").
     */
    private fun showFailure(responseCode: Int, retry: Runnable? = null) {
        PurchaseRecordEngine.addOptLog("ERROR, responseCode = $responseCode, retry = ${retry != null}")
        when (responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                ToastUtils.show(R.string.payment_cancelled)
                PurchaseRecordEngine.logPayCancel(payEventBean)
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                queryPurchases() // 查询交易记录
            }

            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                ToastUtils.show("SERVICE UNAVAILABLE")
            }

            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                ToastUtils.show("BILLING UNAVAILABLE")
            }

            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                ToastUtils.show("ITEM UNAVAILABLE")
            }

            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                ToastUtils.show(R.string.tip_google_pay_time_out)
            }

            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                ToastUtils.show("NOT SUPPORTED")
            }

            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> { // 服务断开,需要重新初始化
                // The counter rises here and again inside exe if still disconnected, so one
                // disconnect retry can spend two of the three attempts: 0 becomes 1 here, then 2
                // in exe, which reconnects.
                if (retry != null) {
                    retryCount++
                    if (retryCount <= 3) {
                        exe {
                            retry.run()
                        }
                    }
                }
            }

            BillingClient.BillingResponseCode.OK -> {
            }

            else -> {
                ToastUtils.show("UNKNOWN ERROR")
            }
        }
        if (responseCode != 0 && responseCode != -1) {
            errorCallback?.invoke("$responseCode")
            PurchaseRecordEngine.logPayErrorEvent(
                payEventBean, topUpBean?.amount, "$responseCode"
            )
        }
    }

    /**
     * Wraps one product's details into billing flow parameters and launches the purchase screen
     * through exe.
     */
    private fun buyWithProductDetail(activity: Activity, productDetails: ProductDetails) {
        // 构建请求
        // 构造启动计费流程参数以发起所需的 BillingResult
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams
                .newBuilder()
                // fetch the productDetails from querying in ProductDetailsResponseListener
                .setProductDetails(productDetails)
                .build()
        )

        val billingFlowParams =
            BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                .build()
        // 拉起支付
        exe {
            PurchaseRecordEngine.addOptLog("Launch billing start, id = ${productDetails.productId}")
            // This result only tells whether the screen opened; the purchase outcome arrives later
            // in purchasesUpdatedListener.
            val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.e(TAG, "Launch Success.")
                PurchaseRecordEngine.addOptLog("Launch billing success, id = ${productDetails.productId}")
            } else {
                Log.e(
                    TAG,
                    "Launch Failure. code = ${billingResult.responseCode}, msg = ${billingResult.debugMessage}"
                )
                // The retry relaunches with the same activity and details, and runs only for
                // SERVICE_DISCONNECTED.
                showFailure(billingResult.responseCode, Runnable {
                    buyWithProductDetail(
                        activity, productDetails
                    )
                })
            }
        }
    }


    /**
     * 发起支付
     * @param activity  Activity
     * @param prd 商品（其 productId 对应Google Play上设置的商品ID）
     * @param orderOrigin 本次交易订单的来源页面
     */
    fun buy(
        activity: Activity,
        prd: TopUpBean?,
        orderOrigin: Int,
        payEventBean: PayEventBean? = this.payEventBean,
        errorCallback: ((String?) -> Unit)? = null,
        succeedCallback: ((String?) -> Unit)?
    ) {
        // Public entry point: stores the event bean for later logging, then runs the purchase
        // flow.
        PurchaseRecordEngine.addOptLog("Pay button click, Page = $orderOrigin")
        this.payEventBean = payEventBean
        // 内部支付
        buyInter(activity, prd, orderOrigin, errorCallback, succeedCallback)
    }

    /**
     * 发起支付
     */
    internal fun buyInter(
        activity: Activity,
        prd: TopUpBean?,
        orderOrigin: Int,
        errorCallback: ((String?) -> Unit)? = null,
        succeedCallback: ((String?) -> Unit)?
    ) {
        // Clears the previous purchase and counter first, so a later verification does not reuse
        // an old order.
        currentPurchase = null
        verifyCount.first = ""
        verifyCount.second = 0
        val resultCode = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(activity)
        // Without a working Google Play services install the flow stops, passing the availability
        // code as text to the error callback.
        if (resultCode != ConnectionResult.SUCCESS) {
            PurchaseRecordEngine.addOptLog("Google check failed, No GMS.")
            ToastUtils.show(R.string.tip_pay_no_gms)
            errorCallback?.invoke(resultCode.toString())
            PurchaseRecordEngine.logPayErrorEvent(
                payEventBean,
                topUpBean?.amount,
                resultCode.toString()
            )
            return
        }
        // A null prd falls back to a fixed product id, and topUpBean then becomes null.
        val prdId = prd?.productId ?: "1001coins100"
        topUpBean = prd
        this.orderOrigin = orderOrigin
        // Callbacks are kept in fields because the purchase result arrives in
        // purchasesUpdatedListener, which has no access to these arguments.
        this.succeedCallback = succeedCallback
        this.errorCallback = errorCallback
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder().setProductId(prdId)
                        .setProductType(BillingClient.ProductType.INAPP).build()
                )
            ).build()

        // Only the first returned product is bought. An OK response with an empty list reaches
        // showFailure with code 0, which shows nothing and calls no callback.
        exe {
            PurchaseRecordEngine.addOptLog("Query SKU start, id = $prdId")
            billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (productDetailsList.isNotEmpty()) {
                        PurchaseRecordEngine.addOptLog("Query SKU success, id = $prdId")
                        val productDetail = productDetailsList[0]
                        buyWithProductDetail(activity, productDetail)
                    } else {
                        showFailure(billingResult.responseCode, Runnable {
                            buyInter(activity, prd, orderOrigin, errorCallback, succeedCallback)
                        })
                    }
                } else {
                    // Retries rerun the whole flow, including the services check and a fresh
                    // query.
                    showFailure(billingResult.responseCode, Runnable {
                        buyInter(activity, prd, orderOrigin, errorCallback, succeedCallback)
                    })
                }
            }
        }
    }

    /**
     * 发起支付
     */
    internal fun debugPay(
        activity: FragmentActivity,
        prd: TopUpBean?,
        orderOrigin: Int,
        errorCallback: ((String?) -> Unit)?,
        succeedCallback: ((String?) -> Unit)?
    ) {
        // Closing the dialog does nothing. Cancel acts as a cancelled payment, and OK acts as a
        // success after a short delay.
        ConfirmDialog.show(activity.supportFragmentManager,
            titleRes = R.string.debug_title_pay,
            confirmBtnRes = R.string.debug_positive,
            msgRes = R.string.debug_msg_pay,
            dismissCallback = {
            },
            cancelCallback = {
                // google pay 支付失败
                ToastUtils.show(R.string.payment_cancelled)
                errorCallback?.invoke(activity.getString(R.string.payment_cancelled))
                PurchaseRecordEngine.logPayCancel(payEventBean)
            },
            confirmCallback = {
                Handler(Looper.getMainLooper()).postDelayed({
                    // Test ids are built from the current time; the Purchase is made from JSON
                    // holding only orderId and purchaseToken with an empty signature, so
                    // currentPurchase reports those two values.
                    val orderId = "GPA.OrderId.Test." + System.currentTimeMillis()
                    val orderTrans = "GPA.OrderTrans.Test." + System.currentTimeMillis()
                    currentPurchase = Purchase(
                        "{\"orderId\":\"$orderId\",\"purchaseToken\":\"$orderTrans\"}", ""
                    )
                    // google pay 支付成功
                    PurchaseRecordEngine.logPaySuccess(
                        prd, currentPurchase, orderTrans, payEventBean, orderOrigin
                    )
                    // A second dialog picks whether the upload pretends to fail.
                    debugPayUpload(activity, prd, orderOrigin, errorCallback, succeedCallback)
                }, 500)
            }).isCancelable = false
    }

    /**
     * The dialog cannot be dismissed, so one of the two buttons must be pressed to upload.
     */
    internal fun debugPayUpload(
        activity: FragmentActivity,
        prd: TopUpBean?,
        orderOrigin: Int,
        errorCallback: ((String?) -> Unit)?,
        succeedCallback: ((String?) -> Unit)?
    ) {
        // The cancel button uploads normally; OK uploads with mockError set.
        ConfirmDialog.show(activity.supportFragmentManager,
            titleRes = R.string.debug_title_pay,
            confirmBtnRes = R.string.debug_positive,
            msgRes = R.string.debug_msg_pay_upload,
            dismissCallback = {
            },
            cancelCallback = {
                // 上报服务器，不模拟失败
                debugMockPayUpload(prd, orderOrigin, false, errorCallback, succeedCallback)
            },
            confirmCallback = {
                // 上报服务器，模拟失败
                debugMockPayUpload(prd, orderOrigin, true, errorCallback, succeedCallback)
            }).isCancelable = false
    }

    /**
     * Uploads the fake purchase left in currentPurchase by debugPay with the error dialog enabled;
     * on error it stores prd as topUpBean and reports "PayError".
     */
    private fun debugMockPayUpload(
        prd: TopUpBean?,
        orderOrigin: Int,
        mockError:Boolean,
        errorCallback: ((String?) -> Unit)?,
        succeedCallback: ((String?) -> Unit)?
    ) {
        // 上报服务器过程
        showLoading()
        PurchaseRecordEngine.requestPay(
            atyRef.get(),
            payEventBean,
            prd,
            prd?.productId,
            currentPurchase?.orderId,
            currentPurchase?.purchaseToken,
            orderOrigin,
            mockError, true,
            errorCallback = {
                this.topUpBean = prd
                errorCallback?.invoke("PayError")
                dismissLoading()
            },
            succeedCallback = {
                succeedCallback?.invoke(currentPurchase?.orderId)
                dismissLoading()
            })
    }

    /**
     * Fetches every owned in-app purchase and passes each through handlePurchase, so each is
     * consumed and verified with the stored callbacks; a non-OK result is silently dropped.
     */
    fun queryPurchases() {
        val queryPurchasesParams =
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        exe {
            billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, list ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    PurchaseRecordEngine.addOptLog("Query purchase success")
                    for (purchase in list) {
                        handlePurchase(purchase)
                    }
                }
            }
        }
    }

    /**
     * Consumes finishing after this call verify with a null success callback, since handlePurchase
     * reads the field when the consume completes.
     */
    fun removeSucceedCallback() {
        succeedCallback = null
    }

    /**
     * Does nothing when the activity is gone, destroyed or not a BaseActivity; the dialog call is
     * posted to the main looper.
     */
    private fun showLoading(){
        LogUtil.e(javaClass.simpleName, "showLoading, start ")
        val ac = atyRef.get()
        if (ActivityUtils.isActivityDestroyed(ac)) {
            LogUtil.e(javaClass.simpleName, "showLoading, ActivityDestroyed ")
            return
        }
        runCatching {
            if (ac is BaseActivity) {
                handler.post {
                    ac.showLoadingDialog()
                }
            }
        }
    }

    /**
     * Mirrors showLoading: the same checks, then the dismiss is posted to the main looper.
     */
    private fun dismissLoading(){
        val ac = atyRef.get()
        if (ActivityUtils.isActivityDestroyed(ac)) return
        runCatching {
            if (ac is BaseActivity) {
                handler.post {
                    ac.dismissLoadingDialog()
                }
            }
        }
    }
}
