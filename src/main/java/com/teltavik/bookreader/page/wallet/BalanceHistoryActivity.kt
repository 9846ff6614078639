/*
 * Shows a paged list of balance history records with pull-to-refresh and load-more. It swaps in a
 * login prompt or an empty view when the first page comes back empty. Each fetch goes through
 * viewModel.getList(page), and initPresenter observes the result, fills or extends the adapter and
 * advances page. That makes page shared state that refresh, resume and the observer all reset or
 * bump. When a page holds fewer than 10 rows, a trail item is appended and load-more stays off
 * until the next refresh turns it back on.
 */
package com.teltavik.bookreader.page.wallet

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.BalanceHistoryAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BalanceHistoryBean
import com.teltavik.bookreader.bean.res.BalanceHistoryResponse
import com.teltavik.bookreader.databinding.ActivityBalanceHistoryBinding
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.vm.BalanceHistoryVM
import com.teltavik.bookreader.widget.ClassicsFooterWrap
import com.teltavik.bookreader.widget.RefreshHeader
import com.teltavik.bookreader.widget.WrapLinearLayoutManager

class BalanceHistoryActivity : BaseVBActivity<ActivityBalanceHistoryBinding>(),MavericksView {

    private val viewModel: BalanceHistoryVM by viewModel()

    /**
     * Next page to request; it starts at 1 and grows only after a non-empty response, so an empty
     * load-more asks for the same page again.
     */
    var page=1
    /**
     * Login status seen at the last check; onResume compares against it so the list reloads only
     * after the user logged in or out.
     */
    var isLogin = LoginUtils.isLogin()
    val adapter: BalanceHistoryAdapter by lazy { BalanceHistoryAdapter() }

    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false)
                .statusBarColor(R.color.d_f7f7f7_n_black)
                .navigationBarColor(R.color.d_f7f7f7_n_black)
                .statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
                .autoDarkModeEnable(true)
                .init()
        viewBinding?.tvTitle?.apply {
            val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this@BalanceHistoryActivity)
            this.layoutParams = layoutParams
        }
        viewBinding?.includeEmpty?.noDataTxt.appFontMedium()
        viewBinding?.includeEmpty?.noDataTxt?.setText(R.string.empty_record)
        viewBinding?.refresh?.setRefreshHeader(RefreshHeader(this@BalanceHistoryActivity))
        viewBinding?.refresh?.setRefreshFooter(ClassicsFooterWrap(this@BalanceHistoryActivity))
        viewBinding?.refresh?.setOnRefreshListener {
            // Turns load-more back on, since addTrail switches it off after a short last page.
            viewBinding?.refresh?.setEnableLoadMore(true)
            page = 1
            viewModel.getList(page)
        }
        viewBinding?.refresh?.setOnLoadMoreListener {
            // No increment here, because the observer already advanced page after the previous
            // non-empty result.
            viewModel.getList(page)
        }
        viewBinding?.rvContent?.layoutManager = WrapLinearLayoutManager(this@BalanceHistoryActivity)
        viewBinding?.rvContent?.adapter = adapter
        viewBinding?.tlv?.setMsg(R.string.tip_empty_orders_to_login_bh)
        page = 1
        viewModel.getList(page)
    }

    override fun onResume() {
        super.onResume()
        val newLoginStatus = LoginUtils.isLogin()
        if (newLoginStatus != isLogin) {
            isLogin = newLoginStatus
            // Only when one of the two empty-state views is showing is it switched to match the
            // new login state; for example, logging in while the prompt shows replaces it with the
            // empty view.
            val isTargetState = (viewBinding?.tlv?.isVisible == true) ||
                    (viewBinding?.includeEmpty?.root?.isVisible == true)
            viewBinding?.tlv?.visibility = if (isTargetState && !newLoginStatus) View.VISIBLE else View.GONE
            viewBinding?.includeEmpty?.root?.visibility = if (isTargetState && newLoginStatus) View.VISIBLE else View.GONE
            page = 1
            viewModel.getList(page)
        }
    }

    override fun invalidate() = Unit

    override fun initPresenter() {
        viewModel.onEach(SingleState<BalanceHistoryResponse>::state, uniqueOnly()) { state ->
            handleLoadingState(state) { response: BalanceHistoryResponse? ->
                val list = response?.data?.rows
                val isEmpty = list.isNullOrEmpty()
                // A page counts as the last one when it has fewer than 10 rows: 7 rows means no
                // more pages, while a full 10 keeps load-more open.
                val isNoMore = list.isNullOrEmpty() || list.size < 10
                // Ends the footer animation at once and marks no-more-data when isNoMore holds.
                viewBinding?.refresh?.finishLoadMore(0,true,isNoMore)
                if (page == 1) {
                    // An empty first page hides the whole refresh layout, so only the prompt or
                    // the empty view is seen.
                    viewBinding?.refresh?.isVisible = !isEmpty

                    // 列表为空时，未登录显示登录提示，已登录显示空视图
                    isLogin = LoginUtils.isLogin()
                    viewBinding?.tlv?.visibility = if (isEmpty && !isLogin) View.VISIBLE else View.GONE
                    viewBinding?.includeEmpty?.root?.visibility = if (isEmpty && isLogin) View.VISIBLE else View.GONE

                    // The trail item goes only on a non-empty short page; an empty first page
                    // passes the list through with no trail.
                    if (!isEmpty && isNoMore) {
                        val newList = ArrayList<BalanceHistoryBean>()
                        addTrail(newList, list)
                        adapter.setData(newList)
                    } else {
                        adapter.setData(list)
                    }
                } else {
                    // Rows from later pages are appended 500 ms after the load-more finishes.
                    viewBinding?.refresh?.postDelayed(
                        {
                            if (isNoMore) {
                                val newList = ArrayList<BalanceHistoryBean>()
                                addTrail(newList, list)
                                adapter.appendData(newList)
                            } else {
                                adapter.appendData(list)
                            }
                        }, 500
                    )
                }
                if (!isEmpty) {
                    page += 1
                }
            }
        }
    }

    /**
     * Copies the rows, adds one BalanceHistoryBean with isTrail set as the final item and
     * turns load-more off until the next pull-to-refresh.
     */
    fun addTrail(rows: ArrayList<BalanceHistoryBean>, list: List<BalanceHistoryBean?>?) {
        viewBinding?.refresh?.setEnableLoadMore(false)
        list?.let { rows.addAll(it as Collection<BalanceHistoryBean>) }
        // Placeholder row whose only set values are 0L and isTrail = true, always added after the
        // copied rows.
        rows.add(BalanceHistoryBean(null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, 0L, isTrail = true))
    }

    override fun showLoadingDialog() {
        // Later pages rely on the footer animation instead of the dialog. The first page shows the
        // dialog only while the list is still empty, so a refresh over existing rows uses just the
        // header.
        if (page > 1) {
            return
        }
        if (adapter.itemCount < 1) {
            super.showLoadingDialog()
        }
    }

    override fun dismissLoadingDialog() {
        // Stops both the header and footer animations whenever loading ends, whichever of them
        // started it.
        viewBinding?.refresh?.finishRefresh()
        viewBinding?.refresh?.finishLoadMore()
        super.dismissLoadingDialog()
    }

}
