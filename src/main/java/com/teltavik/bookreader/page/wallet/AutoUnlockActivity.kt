/*
 * Shows the user's books that have auto-unlock turned on, in a pull-to-refresh list backed by a
 * Mavericks view model. initViews styles the system bars, wires the list, refresh and retry
 * actions, then requests the list. initPresenter subscribes to two state properties: the list
 * fetch fills or empties the list and toggles the error view, and the turn-off request reloads the
 * list. The loading-dialog overrides link the spinner and the pull-to-refresh header to the same
 * loading calls.
 */
package com.teltavik.bookreader.page.wallet

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.AutoUnlockAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.databinding.ActivityAutoUnlockBinding
import com.teltavik.bookreader.dialog.AutoUnlockConfirmDialog
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.state.AutoUnlockState
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.vm.AutoUnlockVM
import com.teltavik.bookreader.widget.RefreshHeader
import com.teltavik.bookreader.widget.WrapLinearLayoutManager

class AutoUnlockActivity : BaseVBActivity<ActivityAutoUnlockBinding>(), MavericksView {

    private val viewModel: AutoUnlockVM by viewModel()

    /**
     * Clicking an item opens a confirmation dialog, and only confirming sends the turn-off request
     * for that item's bid; its result arrives through autoUnlockState.
     */
    private val adapter by lazy {
        AutoUnlockAdapter {
            AutoUnlockConfirmDialog.show(supportFragmentManager) {
                viewModel.offAutoUnlock(it.bid)
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false)
            .statusBarColor(R.color.d_f7f7f7_n_black)
            .navigationBarColor(R.color.d_f7f7f7_n_black)
            .statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            .autoDarkModeEnable(true)
            .init()
        // Offsets the title by the status bar height so it sits below the bar.
        viewBinding?.tvTitle?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = ImmersionBar.getStatusBarHeight(this@AutoUnlockActivity)
        }
        viewBinding?.tvEmpty.appFontMedium()
        viewBinding?.refresh?.apply {
            setRefreshHeader(RefreshHeader(this@AutoUnlockActivity))
            // Pull-to-refresh uses the same fetch as the first load and the retry button.
            setOnRefreshListener {
                viewModel.getAutoUnlockList()
            }
        }
        viewBinding?.rvContent?.apply {
            layoutManager = WrapLinearLayoutManager(this@AutoUnlockActivity)
            adapter = this@AutoUnlockActivity.adapter
        }
        viewBinding?.errorView?.setOnRetryCallback(EventPage.Other) { viewModel.getAutoUnlockList() }
        viewModel.getAutoUnlockList()
    }

    override fun invalidate() {
    }

    override fun initPresenter() {
        // With uniqueOnly, the block runs only when the fetch state changes. Null or empty rows
        // hide the list and show the empty layout, but they never reach the adapter, so earlier
        // rows stay in it while hidden.
        viewModel.onEach(AutoUnlockState::autoUnlockStateGet, uniqueOnly()) {
            handleLoadingState(it, {}) { response ->
                val isEmpty = response?.data?.rows.isNullOrEmpty()
                if (!isEmpty) adapter.setData(response?.data?.rows)
                viewBinding?.llEmpty?.isVisible = isEmpty
                viewBinding?.rvContent?.isVisible = !isEmpty
            }
            val isSuccess = it is NetworkState.Succeed
            if (isSuccess || it is NetworkState.Error) {
                if (isSuccess) {
                    viewBinding?.errorView?.reset()
                    viewBinding?.errorView?.hide()
                } else if (adapter.itemCount <= 1) {
                    viewBinding?.errorView?.show()
                }
            }
        }
        // After the turn-off request succeeds, the list is fetched again so it reflects the
        // change.
        viewModel.onEach(AutoUnlockState::autoUnlockState, uniqueOnly()) {
            handleLoadingState(it, {}) {
                viewModel.getAutoUnlockList()
            }
        }
    }

    override fun showLoadingDialog() {
        // The spinner appears only while the list is empty, so a reload over existing rows shows
        // no dialog.
        if (adapter.itemCount < 1) super.showLoadingDialog()
    }

    override fun dismissLoadingDialog() {
        // Ends the pull-to-refresh animation every time loading is dismissed.
        viewBinding?.refresh?.finishRefresh()
        super.dismissLoadingDialog()
    }
}
