/*
 * Shows a paged list of wish-draw records. initViews sets up the screen and requests the first
 * page. The state observer in initPresenter then fills or extends the adapter and advances the
 * page counter. Pull-to-refresh resets the counter to 1. The counter is shared by the listeners,
 * the observer and the loading-dialog override.
 */
package com.teltavik.bookreader.page.rewards

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.WishRecordAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.databinding.ActivityWishRecordBinding
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.bean.res.WishRecordResponse
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.vm.WishRecordVM
import com.teltavik.bookreader.widget.ClassicsFooterWrap
import com.teltavik.bookreader.widget.RefreshHeader
import com.teltavik.bookreader.widget.WrapLinearLayoutManager

//愿望抽奖记录
class WishRecordActivity : BaseVBActivity<ActivityWishRecordBinding>(),
    MavericksView {
    private val viewModel: WishRecordVM by viewModel()

    /**
     * Next page to request. It advances only after a non-empty result, so an empty response leaves
     * it unchanged.
     */
    private var page = 1
    private val adapter: WishRecordAdapter by lazy {
        WishRecordAdapter()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).run {
            statusBarColor(R.color.login_bg)
            navigationBarColor(R.color.login_bg)
            statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            navigationBarDarkIcon(!ReadSettingManager.getInstance().isNightMode)
            autoDarkModeEnable(true)
            init()
        }
        viewBinding?.tvTitle?.apply {
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                ImmersionBar.getStatusBarHeight(this@WishRecordActivity)
            // Assigning the params back makes the view apply the new top margin, which pushes the
            // title below the status bar.
            layoutParams = layoutParams
        }
        viewBinding?.includeEmpty?.noDataImg?.setImageResource(R.mipmap.ic_empty_auto_lock)
        viewBinding?.includeEmpty?.noDataTxt.appFontMedium()
        viewBinding?.includeEmpty?.noDataTxt?.setText(R.string.empty_wish_record)

        viewBinding?.refresh?.setRefreshHeader(RefreshHeader(this))
        viewBinding?.refresh?.setRefreshFooter(ClassicsFooterWrap(this))
        viewBinding?.refresh?.setOnRefreshListener {
            // Re-enables load-more, because an earlier short page may have ended paging.
            viewBinding?.refresh?.setEnableLoadMore(true)
            page = 1
            viewModel.get(page)
        }
        viewBinding?.refresh?.setOnLoadMoreListener {
            viewModel.get(page)
        }

        viewBinding?.rvContent?.layoutManager =
            WrapLinearLayoutManager(
                this
            )
        viewBinding?.rvContent?.adapter = adapter
        viewModel.get(page)

        EventEngine.log(EventName.show(EventPoint.reward_list_wish_draw))
    }

    override fun initPresenter() {
        viewModel.onEach(SingleState<WishRecordResponse>::state, uniqueOnly()) {
            handleLoadingState(it) {
                it?.data?.records.let { res ->
                    val dataEmpty = res.isNullOrEmpty()
                    // A page holds up to 10 records. Seven records end paging, while exactly 10
                    // keep load-more open.
                    val isFinished = res == null || res.size < 10
                    viewBinding?.refresh?.finishLoadMore(0, true, isFinished)
                    // On page 1 the list is replaced and the empty view is toggled. For example, 0
                    // records hide the list and show the empty view.
                    if (page == 1) {
                        viewBinding?.refresh?.visibility = if (dataEmpty) View.GONE else View.VISIBLE
                        viewBinding?.includeEmpty?.root?.visibility =
                            if (dataEmpty) View.VISIBLE else View.GONE
                        adapter.setData(res);
                    } else {
                        adapter.appendData(res);
                    }
                    // For example, after page 1 returns 10 records, page becomes 2 and the next
                    // load-more asks for page 2.
                    if (!dataEmpty) {
                        page += 1
                    }
                }
            }
        }
    }

    override fun invalidate() = Unit

    override fun showLoadingDialog() {
        // The dialog appears only for a first-page load into an empty list. Later pages and
        // refreshes over existing items rely on the header or footer instead.
        if (page > 1) {
            return
        }
        if (adapter.itemCount < 1) {
            super.showLoadingDialog()
        }
    }

    override fun dismissLoadingDialog() {
        // Ends the refresh animation whenever loading stops, whether or not new data arrived.
        viewBinding?.refresh?.finishRefresh()
        super.dismissLoadingDialog()
    }

}
