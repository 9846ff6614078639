/*
 * Runs a screen with three book-list tabs in a ViewPager, a banner carousel, a search icon and a
 * check-in icon. A tab tap and a page swipe both go through setIndexInner, which swaps label fonts
 * and updates the shared mNowIndex, and then through cutIndex, which colours the labels and shows
 * one underline. cutIndex is always passed mNowIndex, so setIndexInner has to run first. Banner
 * data is requested in onResume and rendered by the observer set up in initPresenter. The static
 * sShowBanner flag hides the banner for every instance once the user closes it.
 */
package com.teltavik.bookreader.page.home.fragment

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
import androidx.viewpager.widget.ViewPager
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.bumptech.glide.Glide
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.BannerAdapter
import com.teltavik.bookreader.adapter.MainPageAdapter
import com.teltavik.bookreader.base.BaseVBFragment
import com.teltavik.bookreader.bean.ActiveDataBean
import com.teltavik.bookreader.bean.BannerBean
import com.teltavik.bookreader.bean.TagBean
import com.teltavik.bookreader.bean.res.BannerResponse
import com.teltavik.bookreader.databinding.FragmentBookListBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.rewards.RewardsActivity
import com.teltavik.bookreader.page.search.SearchActivity
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.util.DeeplinkUtils
import com.teltavik.bookreader.vm.BannerVM
import com.youth.banner.Banner

class BookListFragment : BaseVBFragment<FragmentBookListBinding>(), MavericksView {
    companion object {
        /**
         * Static and shared by all instances for the life of the process; once false, onResume
         * stops fetching banners and the observer keeps llBanner hidden.
         */
        @JvmField
        var sShowBanner = true
    }

    private val bannerVM: BannerVM by fragmentViewModel(BannerVM::class)

    private lateinit var adapter: MainPageAdapter
    private var bannerView: Banner<BannerBean, BannerAdapter>? = null
    private val mFragments = ArrayList<BookListContentFragment>()
    /**
     * Starts at 1, so the middle tab (tvPicks) is selected first; setIndexInner reads the old
     * value to know which label to unbold.
     */
    var mNowIndex = 1
    private val titleList = ArrayList<String>()
    private val bannerAdapter = BannerAdapter()

    override fun initView() {
        // Looked up through the root view rather than the binding, so this stays null when no view
        // exists and every later banner call is skipped.
        bannerView = view?.findViewById(R.id.banner)

        // These starting fonts match mNowIndex = 1, with tvPicks bold and the other two medium.
        viewBinding?.tvPopular.appFontMedium()
        viewBinding?.tvPicks.appFontBold()
        viewBinding?.tvNew.appFontMedium()


        titleList.add(getString(R.string.book_list_tip))
        titleList.add(getString(R.string.book_list_tip1))
        titleList.add(getString(R.string.book_list_tip2))
        viewBinding?.ivSearch?.setOnClickListener { v ->
            if (v.isSingleTap()) {
                SearchActivity.start(requireContext(), eventPageName)
                LogManager.logClick(
                    this,
                    v,
                    "searchIcon",
                )
            }
        }
        // With this behaviour only the page fragment being shown reaches the resumed state; the
        // others stop at started.
        adapter = MainPageAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        viewBinding?.viewpager?.adapter = adapter
        viewBinding?.tvPopular?.setOnClickListener { v ->
            if (v.isSingleTap()) {
                // The same three steps run for each tab. When setting currentItem really changes
                // the page, onPageSelected repeats setIndexInner and cutIndex with the same index,
                // and the end state is the same.
                setIndexInner(0)
                viewBinding?.viewpager?.currentItem = mNowIndex
                cutIndex(mNowIndex)
                LogManager.logClick(
                    this@BookListFragment, v
                )
            }
        }
        viewBinding?.tvPicks?.setOnClickListener { v ->
            if (v.isSingleTap()) {
                setIndexInner(1)
                viewBinding?.viewpager?.currentItem = mNowIndex
                cutIndex(mNowIndex)
                LogManager.logClick(
                    this@BookListFragment, v
                )
            }
        }
        viewBinding?.tvNew?.setOnClickListener { v ->
            if (v.isSingleTap()) {
                setIndexInner(2)
                viewBinding?.viewpager?.currentItem = mNowIndex
                cutIndex(mNowIndex)
                LogManager.logClick(
                    this@BookListFragment, v
                )
            }
        }

        // List order must match the tab indices 0 to 2, because showPicksTag reaches the Picks
        // page as mFragments[1].
        mFragments.add(BookListContentFragment(0))
        mFragments.add(BookListContentFragment(1))
        mFragments.add(BookListContentFragment(2))
        adapter.setData(mFragments)
        // The page-change listener is not attached yet, so selecting the first page here fires no
        // onPageSelected.
        viewBinding?.viewpager?.currentItem = mNowIndex

        viewBinding?.viewpager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Swipes use the same path as tab taps, so fonts, colours and underlines stay in
                // step with the page that is shown.
                setIndexInner(position)
                cutIndex(mNowIndex)
            }

            override fun onPageScrollStateChanged(state: Int) = Unit

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) = Unit

        })

        viewBinding?.ivCheckIn?.setOnClickListener { v ->
            if (v.isSingleTap()) {
                RewardsActivity.gotoRewardsPage(v.context, 2, eventPageName)
                LogManager.logClick(
                    this,
                    v,
                    "checkIn",
                )
            }
        }

        viewBinding?.ivBannerClose?.setOnClickListener { v ->
            if (v.isSingleTap()) {
                // Besides hiding the banner now, clearing the flag stops later banner requests in
                // onResume.
                sShowBanner = false
                viewBinding?.llBanner?.visibility = View.GONE
                LogManager.logClick(
                    this,
                    v,
                    "closeBanner",
                )
            }
        }
        bannerView?.setUserInputEnabled(false)
        bannerView?.setAdapter(bannerAdapter, true)
        bannerView?.addBannerLifecycleObserver(this)
        // Only a non-empty jumpUrl opens a deeplink and logs the click; taps on banners without
        // one do nothing.
        bannerView?.setOnBannerListener { bean, _ ->
            if (!bean?.jumpUrl.isNullOrEmpty()) {
                DeeplinkUtils.jump(requireActivity(), bean?.jumpUrl, false)
                bannerView?.run {
                    LogManager.logClick(
                        this@BookListFragment,
                        this,
                        "bannerClick, url = ${bean?.jumpUrl}",
                    )
                }
            }
        }
    }

    /**
     * Unbolds the label for the old mNowIndex, stores the new position, then bolds its label. Any
     * value other than 0 or 1 maps to tvNew. Example: mNowIndex 1 and position 2 make tvPicks
     * medium and tvNew bold.
     */
    fun setIndexInner(position: Int) {
        when (mNowIndex) {
            0 -> viewBinding?.tvPopular.appFontMedium()
            1 -> viewBinding?.tvPicks.appFontMedium()
            else -> viewBinding?.tvNew.appFontMedium()
        }
        mNowIndex = position
        when (mNowIndex) {
            0 -> viewBinding?.tvPopular.appFontBold()
            1 -> viewBinding?.tvPicks.appFontBold()
            else -> viewBinding?.tvNew.appFontBold()
        }
    }

    /**
     * The selected label gets user_text_bg and a VISIBLE underline, and the other two get
     * favorite_tag_unselect_bg with INVISIBLE underlines, which keeps their layout space. An index
     * outside 0 to 2 changes nothing.
     */
    fun cutIndex(index: Int) {
        if (index == 0) {
            viewBinding?.run {
                tvPopular.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.user_text_bg)
                )
                vPopularLine.visibility = View.VISIBLE
                tvPicks.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.favorite_tag_unselect_bg
                    )
                )
                vPicksLine.visibility = View.INVISIBLE
                tvNew.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.favorite_tag_unselect_bg
                    )
                )
                vNewLine.visibility = View.INVISIBLE
            }
        } else if (index == 1) {
            viewBinding?.run {
                tvPopular.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.favorite_tag_unselect_bg
                    )
                )
                vPopularLine.visibility = View.INVISIBLE
                tvPicks.setTextColor(
                    ContextCompat.getColor(
                        requireContext(
                        ), R.color.user_text_bg
                    )
                )
                vPicksLine.visibility = View.VISIBLE
                tvNew.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.favorite_tag_unselect_bg
                    )
                )
                vNewLine.visibility = View.INVISIBLE
            }
        } else if (index == 2) {
            viewBinding?.run {
                tvPopular.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.favorite_tag_unselect_bg
                    )
                )
                vPopularLine.visibility = View.INVISIBLE
                tvPicks.setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.favorite_tag_unselect_bg
                    )
                )
                vPicksLine.visibility = View.INVISIBLE
                tvNew.setTextColor(
                    ContextCompat.getColor(
                        requireContext(
                        ), R.color.user_text_bg
                    )
                )
                vNewLine.visibility = View.VISIBLE
            }
        }
    }

    fun updateSignIcon(data: ActiveDataBean?) {
        updateSignView(data)
    }

    private fun updateSignView(data: ActiveDataBean?) {
        // The icon shows only when isAtyExist is exactly true, so a null bean or null flag hides
        // both the icon and the tip.
        val show = data?.isAtyExist == true
        if (show) {
            if (data?.isSigned != true) {
                // An unsigned user gets an animated GIF with a static placeholder. If the binding
                // is gone, the `?: return` leaves the whole method and the visibility updates
                // below are skipped.
                Glide.with(this).asGif().load(R.mipmap.ic_check_in_f)
                    .placeholder(R.mipmap.ic_check_in)
                    .into(viewBinding?.ivCheckIn ?: return)
                viewBinding?.run {
                    tvCheckInTip.text = getString(
                        R.string.txt_sign_in_bottom_bonus,
                        data?.todayBonus ?: 0
                    )
                }
            } else {
                viewBinding?.run {
                    ivCheckIn.setImageResource(R.mipmap.ic_check_in_success)
                }
            }
        }
        // The tip needs three things: the activity exists, the user is not signed, and the bonus
        // is above 0. Example: isAtyExist true, isSigned false and todayBonus 0 show the icon but
        // hide the tip.
        viewBinding?.run {
            ivCheckIn.visibility = if (show) View.VISIBLE else View.GONE
            llCheckInTip.visibility =
                if (show && data?.isSigned != true && (data?.todayBonus ?: 0) > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * A null tag or empty name does nothing. Otherwise it moves to the Picks tab through tvPicks'
     * click handler, the same path as a user tap, and passes the tag to the Picks page.
     */
    fun showPicksTag(tag: TagBean?) {
        if (!tag?.name.isNullOrEmpty()) {
            if (mNowIndex != 1) viewBinding?.tvPicks?.performClick()
            mFragments.getOrNull(1)?.showTag(tag)
        }
    }

    /**
     * Any index other than 0 or 2, including out-of-range ones, selects Picks.
     */
    fun setIndex(index: Int){
        if(index == 0) {
            viewBinding?.tvPopular?.performClick()
        } else if(index == 2) {
            viewBinding?.tvNew?.performClick()
        } else {
            viewBinding?.tvPicks?.performClick()
        }
    }

    override fun initPresenter() {
        // With uniqueOnly the block runs only when the state value changes. On success the banner
        // list is copied, and a null data list gives an empty list, which hides llBanner. An error
        // hides it as well, and any other state leaves the banner as it is.
        bannerVM.onEach(SingleState<BannerResponse>::state, uniqueOnly()) {
            if (it is NetworkState.Succeed) {
                val list = ArrayList<BannerBean>(it.result.data?.size ?: 0)
                it.result.data?.let { data -> list.addAll(data) }
                bannerView?.setDatas(list)
                viewBinding?.llBanner?.setVisibility(if (sShowBanner && list.isNotEmpty()) View.VISIBLE else View.GONE)
            } else if (it is NetworkState.Error) {
                viewBinding?.llBanner?.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (sShowBanner) {
            // Banners are requested again on each resume while the flag is set, so a closed banner
            // is never fetched again in this process.
            bannerVM.getList(1)
        }
    }

    override fun onStart() {
        super.onStart()
        // Carousel playback follows the fragment's visible lifetime: it starts here, stops in
        // onStop and is released in onDestroy.
        bannerView?.start()
    }

    override fun onStop() {
        super.onStop()
        bannerView?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerView?.destroy()
    }

    /**
     * Left empty; state is rendered through the onEach subscription in initPresenter.
     */
    override fun invalidate() {

    }

    val eventPageIndex: Int
        get() = viewBinding?.viewpager?.currentItem ?: 1

    /**
     * Each access builds a new page descriptor from the current tab index, which search and
     * rewards navigation receive.
     */
    val eventPageName: EventPage.Discover
        get() = EventPage.Discover(eventPageIndex)
}
