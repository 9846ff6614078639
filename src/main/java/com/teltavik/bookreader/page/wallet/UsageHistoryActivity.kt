/*
 * Shows a paged list of usage-history records with pull-to-refresh and load-more, and switches
 * between the list, a login prompt and an empty view. initViews sets up the bars, refresh
 * callbacks and adapter, then asks the view model for page 1. initPresenter observes the view
 * model's state and either replaces or appends rows. The page field is shared: refresh and a
 * change in login status reset it to 1, and each non-empty response moves it forward. A page with
 * fewer than ten rows gets a trailing marker row and turns load-more off.
 */
package com.teltavik.bookreader.page.wallet

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.UsageHistoryAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.UsageHistoryBean
import com.teltavik.bookreader.bean.res.UsageHistoryResponse
import com.teltavik.bookreader.databinding.ActivityUsageHistoryBinding
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.vm.UsageHistoryVM
import com.teltavik.bookreader.widget.ClassicsFooterWrap
import com.teltavik.bookreader.widget.RefreshHeader
import com.teltavik.bookreader.widget.WrapLinearLayoutManager

class UsageHistoryActivity: BaseVBActivity<ActivityUsageHistoryBinding>(),MavericksView{

    private val viewModel:UsageHistoryVM by viewModel()

    /**
     * Next page to request; it only advances after a non-empty response, so load-more after an
     * empty page asks for the same page again.
     */
    var page = 1
    /**
     * Login status last seen; onResume compares against it to notice a login or logout and reload
     * from page 1.
     */
    var isLogin = LoginUtils.isLogin()

    private val adapter by lazy { UsageHistoryAdapter() }


    override fun initViews(savedInstanceState: Bundle?)
    {
        ImmersionBar.with(this,false)
            .statusBarColor(R.color.d_f7f7f7_n_black)
            .navigationBarColor(R.color.d_f7f7f7_n_black)
            .statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            .autoDarkModeEnable(true).init()
        viewBinding?.tvTitle?.let {
            val lp = it.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = ImmersionBar.getStatusBarHeight(this)
            it.layoutParams = lp
        }

        viewBinding?.includeEmpty?.noDataTxt.appFontMedium()
        viewBinding?.includeEmpty?.noDataTxt?.setText(R.string.empty_record)

        viewBinding?.refresh?.setRefreshHeader(RefreshHeader(this))
        viewBinding?.refresh?.setRefreshFooter(ClassicsFooterWrap(this))
        viewBinding?.refresh?.setOnRefreshListener {
            // Turned back on because addTrail switches load-more off once the last page has been
            // shown.
            viewBinding?.refresh?.setEnableLoadMore(true)
            page = 1
            viewModel.getList(page)
        }
        viewBinding?.refresh?.setOnLoadMoreListener {
            viewModel.getList(page)
        }
        viewBinding?.rvContent?.layoutManager = WrapLinearLayoutManager(this)
        viewBinding?.rvContent?.adapter = adapter
        viewBinding?.tlv?.setMsg(R.string.tip_empty_orders_to_login_uh)
        viewModel.getList(page)
    }



    override fun onResume() {
        super.onResume()
        val isLog = LoginUtils.isLogin()
        if (isLog != isLogin) {
            isLogin = isLog
            // The login prompt and the empty view trade places only if one of them was already
            // showing; if the list was visible, neither appears here.
            val isShow = viewBinding?.tlv?.isVisible == true || viewBinding?.includeEmpty?.root?.isVisible == true
            viewBinding?.tlv?.isVisible = !isLog && isShow
            viewBinding?.includeEmpty?.root?.isVisible = isLog && isShow
            page = 1
            viewModel.getList(page)
        }
    }

    override fun initPresenter() {
        viewModel.onEach(SingleState<UsageHistoryResponse>::state, uniqueOnly()) {
            handleLoadingState(it) { result ->
                val list = result?.data?.rows
                val isEmpty = list.isNullOrEmpty()
                // Fewer than ten rows (for example 7), or a null list, marks this as the last
                // page.
                val isLast = list == null || list.size < 10
                viewBinding?.refresh?.finishLoadMore(0, true, isLast)
                if (page == 1) {
                    viewBinding?.refresh?.isVisible = !isEmpty
                    isLogin = LoginUtils.isLogin()
                    viewBinding?.tlv?.isVisible = isEmpty && !isLogin
                    viewBinding?.includeEmpty?.root?.isVisible = isEmpty && isLogin
                    // A single short first page gets the end marker straight away.
                    if (!isEmpty && isLast) {
                        val rows = ArrayList<UsageHistoryBean>()
                        addTrail(rows, list)
                        adapter.setData(rows)
                    } else {
                        adapter.setData(list)
                    }
                } else {
                    // Rows are appended 500 ms later, after finishLoadMore has been called.
                    viewBinding?.refresh?.postDelayed({
                        if (isLast) {
                            val rows = ArrayList<UsageHistoryBean>()
                            addTrail(rows, list)
                            adapter.appendData(rows)
                        } else {
                            adapter.appendData(list)
                        }
                    }, 500)

                }
                // An empty page leaves page unchanged.
                if (!isEmpty) page++
            }
        }
    }

    /**
     * Copies list into data, adds a marker row whose last argument is true, and disables further
     * load-more.
     */
    private fun addTrail(data: ArrayList<UsageHistoryBean>, list: List<UsageHistoryBean>?) {
        viewBinding?.refresh?.setEnableLoadMore(false)
        if (list != null) data.addAll(list)
        // trailing end-of-list marker item
        data.add(
            UsageHistoryBean(null, null, null, null, null, null, null, null, null, null, null, 0L, true)
        )
    }

    override fun showLoadingDialog()
    {
        // The blocking dialog appears only for page 1 while the adapter is empty; later pages rely
        // on the footer instead.
        if (page > 1) return
        if (adapter.itemCount < 1) super.showLoadingDialog()
    }

    override fun dismissLoadingDialog()
    {
        // Ends the pull-to-refresh animation whenever loading finishes.
        viewBinding?.refresh?.finishRefresh()
        super.dismissLoadingDialog()
    }

    override fun invalidate()
    {


    }

}
