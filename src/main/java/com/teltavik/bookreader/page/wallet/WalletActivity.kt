/*
 * Shows the wallet screen: coin and bonus balances, a countdown for expiring free bonus, links to
 * top-up and history screens, and a retry button for purchases that are still unverified. Balances
 * arrive through a lambda that initPresenter registers with WalletEngine and onDestroy removes
 * again. onResume and pull-to-refresh each ask WalletEngine for a fresh wallet, ask WalletVM for
 * the bonus expiry info, and recheck the stored unverified orders. The expiry state is observed
 * from WalletVM and drawn as styled text. Tapping verify hands the first unverified order to
 * GooglePayEngine, whose two callbacks reset the button and decide whether the retry row stays.
 */
package com.teltavik.bookreader.page.wallet

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.WalletBean
import com.teltavik.bookreader.bean.db.PurchaseRecordDB
import com.teltavik.bookreader.databinding.ActivityWalletBinding
import com.teltavik.bookreader.dialog.PayOderErrorDialog
import com.teltavik.bookreader.engine.GooglePayEngine
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.engine.PurchaseRecordEngine
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.top_up.TopUpActivity
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.state.WalletState
import com.teltavik.bookreader.util.FontStyle
import com.teltavik.bookreader.util.FontUtils
import com.teltavik.bookreader.vm.WalletVM
import com.teltavik.bookreader.widget.RefreshHeader
import java.text.SimpleDateFormat

class WalletActivity : BaseVBActivity<ActivityWalletBinding>(), MavericksView {

    private val viewModel: WalletVM by viewModel()

    /**
     * Holds the same lambda instance given to WalletEngine.addCallback, so that onDestroy can
     * remove exactly that instance.
     */
    private var callback: ((WalletBean?) -> Unit)? = null
    private var simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        // Both bars use the day/night color; status bar icons are dark only when the reader is not
        // in night mode.
        ImmersionBar.with(this, false).statusBarColor(R.color.d_f7f7f7_n_black)
            .navigationBarColor(R.color.d_f7f7f7_n_black)
            .statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode).autoDarkModeEnable(true)
            .init()
        //最顶部的View
        viewBinding?.tvTitle?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Pushes the title down by the status bar height so it is not drawn under the status
            // bar.
            topMargin = ImmersionBar.getStatusBarHeight(this@WalletActivity)
        }
        //bold字体
        viewBinding?.tvCoins.appFontBold()
        viewBinding?.tvBonus.appFontBold()
        //normal字体
        viewBinding?.tvCoinsTitle.appFont()
        viewBinding?.tvBonusTitle.appFont()
        //medium字体
        viewBinding?.tvTopUp.appFontMedium()
        viewBinding?.tvBalanceHistory.appFontMedium()
        viewBinding?.tvUsageHistory.appFontMedium()
        viewBinding?.tvAutoUnlock.appFontMedium()

        viewBinding?.tvVerify?.appFont()
        viewBinding?.tvPayErrorTip?.appFont()
        viewBinding?.countDown?.appFont()

        viewBinding?.refresh?.setRefreshHeader(RefreshHeader(this))
        // The lambda passed to fetchWallet shows its argument as a toast and stops the spinner;
        // the balance callback in initPresenter also stops it once data arrives.
        viewBinding?.refresh?.setOnRefreshListener {
            WalletEngine.fetchWallet {
                ToastUtils.show(it)
                viewBinding?.refresh?.finishRefresh()
            }
            viewModel.getFreeBonusExpireInfo()
            updateFailOrderUI()
        }
        viewBinding?.refresh?.setEnableRefresh(true)
        // Only pull-down refresh is used; there is no paged list to load more into.
        viewBinding?.refresh?.setEnableLoadMore(false)

        viewBinding?.tvTopUp?.setOnClickListener {
            // Each click handler here acts only when isSingleTap is true for the clicked view.
            if (it.isSingleTap()) {
                TopUpActivity.start(this, lastPage = EventPage.Wallet)
                EventEngine.log(EventName.click(EventPoint.top_up_button_top_up_default), bundleOf("page" to EventPage.Wallet.name()))
                LogManager.logClick(this, it)
            }
        }
        viewBinding?.tvBalanceHistory?.setOnClickListener {
            if (it.isSingleTap()) {
                val intent = Intent(this, BalanceHistoryActivity::class.java)
                startActivity(intent)
                LogManager.logClick(this, it)
            }
        }
        viewBinding?.tvUsageHistory?.setOnClickListener {
            if (it.isSingleTap()) {
                val intent = Intent(this, UsageHistoryActivity::class.java)
                startActivity(intent)
                LogManager.logClick(this, it)
            }
        }
        viewBinding?.tvAutoUnlock?.setOnClickListener {
            if (it.isSingleTap()) {
                val intent = Intent(this, AutoUnlockActivity::class.java)
                startActivity(intent)
                LogManager.logClick(this, it)
            }
        }
        // Hides the retry row at start when PurchaseRecordEngine returns no unverified orders.
        updateFailOrderUI()
        viewBinding?.tvVerify?.setOnClickListener {
            if (it.isSingleTap()) {
                // isSelected works as an in-progress flag: while one verification is running the
                // button is selected, and further taps do nothing.
                if (viewBinding?.tvVerify?.isSelected != true) {
                    val orders: MutableList<PurchaseRecordDB>? = PurchaseRecordEngine.queryNoVerifyOrder()
                    // If the orders are gone by the time of the tap, the row is hidden and the
                    // wallet is fetched again.
                    if (orders.isNullOrEmpty()) {
                        viewBinding?.tvVerify?.isSelected = false
                        viewBinding?.rlVerify?.isVisible = false
                        WalletEngine.fetchWallet()
                    } else {
                        viewBinding?.tvVerify?.text = getString(R.string.txt_connection_unstable_verifying)
                        viewBinding?.tvVerify?.isSelected = true
                        viewBinding?.tvVerify?.setBackgroundResource(R.drawable.sp_bg_pink_verifying)
                        // Only the first order is sent per tap; any others stay in the list for
                        // later taps.
                        orders.firstOrNull()?.let { order ->
                            GooglePayEngine.getInstance(this).verifyOrder(false, order, null, {
                                viewBinding?.tvVerify?.isSelected = false
                                viewBinding?.tvVerify?.text = getString(R.string.txt_connection_unstable_verify)
                                viewBinding?.tvVerify?.setBackgroundResource(R.drawable.sp_bg_pink_verify)
                                ToastUtils.show(getString(R.string.txt_pay_try_again))
                                // 60 * 60 * 1000 * 24 is 86,400,000 ms, one day. An order bought
                                // more than a day ago is dropped from the list and from
                                // PurchaseRecordEngine, and the error dialog is shown instead of
                                // leaving it to retry.
                                if (order.purchaseTime < (System.currentTimeMillis() - 60 * 60 * 1000 * 24)) {
                                    orders.remove(order)
                                    PurchaseRecordEngine.remove(order)
                                    PayOderErrorDialog.show(supportFragmentManager) {}
                                }
                            }, {
                                // This callback drops the order from the local list, resets the
                                // button, keeps the row only while orders remain, and refetches
                                // balances.
                                orders.remove(order)
                                viewBinding?.tvVerify?.isSelected = false
                                viewBinding?.tvVerify?.text = getString(R.string.txt_connection_unstable_verify)
                                viewBinding?.tvVerify?.setBackgroundResource(R.drawable.sp_bg_pink_verify)

                                viewBinding?.rlVerify?.isVisible = !orders.isNullOrEmpty()
                                WalletEngine.fetchWallet()
                            })
                        }
                        LogManager.logClick(this, it)
                    }
                }
            }
        }

    }

    override val eventPage: EventPage.Wallet
        get() = EventPage.Wallet

    /**
     * Recomputes row visibility from the stored orders; called on start, resume and refresh.
     */
    private fun updateFailOrderUI() {
        val orders = PurchaseRecordEngine.queryNoVerifyOrder()
        viewBinding?.rlVerify?.isVisible = !orders.isNullOrEmpty()
    }

    /**
     * Runs each time the screen returns to the front, so balances change after coming back from
     * top-up.
     */
    override fun onResume() {
        super.onResume()
        WalletEngine.fetchWallet {
            ToastUtils.show(it)
            viewBinding?.refresh?.finishRefresh()
        }
        viewModel.getFreeBonusExpireInfo()
        updateFailOrderUI()
    }

    @SuppressLint("SetTextI18n")
    override fun initPresenter() {
        // A null bean or a null field shows as 0.
        callback = {
            viewBinding?.tvCoins?.text = "${it?.coinsLeft?.toString() ?: 0}"
            viewBinding?.tvBonus?.text = "${it?.bonusLeft?.toString() ?: 0}"
            viewBinding?.refresh?.finishRefresh()
        }
        WalletEngine.addCallback(callback!!)

        // uniqueOnly makes this block run only when freeBonusExpireState changes to a value not
        // equal to the previous one.
        viewModel.onEach(WalletState::freeBonusExpireState, uniqueOnly()) {
            // The first lambda hides the countdown; the success block gets the response.
            handleLoadingState(it, {
                viewBinding?.countDown?.isVisible = false
            }) success@{ response ->
                val expireCount: Long = response?.data?.count ?: 0L
                // A missing or zero count hides the countdown and ends the block early; e.g. count
                // 0 leaves the text unchanged.
                viewBinding?.countDown?.isVisible = expireCount > 0
                if (viewBinding?.countDown?.isVisible != true) {
                    return@success
                }
                val stringCountDown = getString(R.string.txt_expire_remind, expireCount)
                val spannableString = SpannableString(stringCountDown)
                val colorBlue = getColor(R.color.color_47C0FA)
                // Color and bold cover the first N characters, where N is the number of digits in
                // the count; for 15 that is characters 0 and 1.
                val length = expireCount.toString().length
                spannableString.setSpan(ForegroundColorSpan(colorBlue), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                // TypefaceSpan taking a Typeface exists only from API 28; older versions fall back
                // to a plain bold StyleSpan.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    spannableString.setSpan(TypefaceSpan(FontUtils.getCommonTypeface(FontStyle.Bold)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // 提取"today"字符串
                val keyword = getString(R.string.txt_today)
                // indexOf gives -1 when the keyword is not in the text, which makes setSpan throw;
                // runCatching swallows that, so the text is still shown without the highlight.
                val startIndex = spannableString.indexOf(keyword)
                val endIndex = startIndex + keyword.length
                runCatching {
                    spannableString.setSpan(ForegroundColorSpan(colorBlue), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                viewBinding?.countDown?.text = spannableString
            }
        }
    }

    /**
     * Nothing is rendered here; state is handled in the onEach subscription.
     */
    override fun invalidate() {

    }

    /**
     * While the pull-to-refresh spinner is showing, no second loading dialog is opened.
     */
    override fun showLoadingDialog() {
        if (viewBinding?.refresh?.isRefreshing == true) {
            return
        }
        super.showLoadingDialog()
    }

    override fun onDestroy() {
        // Unregisters the balance lambda so WalletEngine no longer holds one that touches this
        // activity's views.
        callback?.let {
            WalletEngine.removeCallback(it)
        }
        super.onDestroy()
    }

}
