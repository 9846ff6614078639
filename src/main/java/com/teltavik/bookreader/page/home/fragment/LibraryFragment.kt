/*
 * Shows the library screen: a pager with a favorites page and a history page, tab labels to switch
 * between them, an edit mode for selecting and deleting items, a search entry and a check-in icon.
 * The `tab` string and the pager's current item are kept in step. Each label's click handler moves
 * the pager, and the pager's page listener clicks the matching label, so a swipe and a tap take
 * the same path. Entering edit mode swaps the title bar for the edit bar and tells the visible
 * child through ILibraryContent. cancelEdit undoes all of it and is reached from the back key, the
 * back icon, the delete dialog and onResume.
 */
package com.teltavik.bookreader.page.home.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.MainPageAdapter
import com.teltavik.bookreader.base.BaseVBFragment
import com.teltavik.bookreader.bean.ActiveDataBean
import com.teltavik.bookreader.databinding.FragmentLibraryBinding
import com.teltavik.bookreader.dialog.ConfirmDialog
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.rewards.RewardsActivity
import com.teltavik.bookreader.page.search.SearchActivity

class LibraryFragment : BaseVBFragment<FragmentLibraryBinding>() {

    /**
     * True while the edit bar is shown; while it is set, both tab handlers ignore clicks.
     */
    var isEdit : Boolean = false
    /**
     * Holds the two child pages in pager order: CollectFragment at 0, HistoryFragment at 1.
     */
    private val fragments: ArrayList<Fragment> = ArrayList(2)
    /**
     * Either "favorite" or "history"; getCurContent finds the active child by it, and the delete
     * dialog picks its message from it.
     */
    var tab = "favorite"

    override fun initPresenter() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key listener only receives keys while the root view holds focus, so it is made
        // focusable and focused first.
        requireView().isFocusableInTouchMode = true
        requireView().requestFocus()
        // Back is consumed (true) only to leave edit mode; otherwise false lets the host handle it
        // as usual.
        requireView().setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (isEdit) {
                    cancelEdit()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
    }

    override fun initView() {

        viewBinding?.tvTitle?.appFontHeavy()
        viewBinding?.favoriteTagTxt?.appFontBold()
        viewBinding?.historyTagTxt?.appFontMedium()

        viewBinding?.favoriteTagTxt?.setOnClickListener {
            if (it.isSingleTap()) {
                LogManager.logClick(
                    this,
                    it,
                    "curTab = $tab"
                )
                // This guard makes clicks on the active tab do nothing and also ends the loop with
                // the page listener. A swipe to page 0 clicks this label, tab becomes "favorite",
                // and setCurrentItem(0) then targets the page already shown.
                if (tab != "favorite" && !isEdit) {
                    if (EventEngine.lastPage.index != 5) {
                        EventEngine.lastPage = EventPage.Library.History
                    }
                    tab = "favorite"
                    viewBinding?.favoriteTagTxt?.appFontBold()
                    viewBinding?.historyTagTxt?.appFontMedium()
                    viewBinding?.favoriteTagTxt?.setTextColor(resources.getColor(R.color.user_text_bg))
                    viewBinding?.favoriteTagSelectTxt?.visibility = View.VISIBLE
                    viewBinding?.historyTagTxt?.setTextColor(resources.getColor(R.color.favorite_tag_unselect_bg))
                    viewBinding?.historyTagSelectTxt?.visibility = View.INVISIBLE
                    viewBinding?.vpContent?.setCurrentItem(0, true)
                }
            }
        }
        viewBinding?.historyTagTxt?.setOnClickListener {
            if (it.isSingleTap()) {
                LogManager.logClick(
                    this,
                    it,
                    "curTab = $tab"
                )
                // Same guard as the favorite label, mirrored for page 1 and "history".
                if (tab != "history" && !isEdit) {
                     EventEngine.lastPage = EventPage.Library.Collect(null)
                    tab = "history"
                    viewBinding?.favoriteTagTxt?.appFontMedium()
                    viewBinding?.historyTagTxt?.appFontBold()
                    viewBinding?.favoriteTagTxt?.setTextColor(resources.getColor(R.color.favorite_tag_unselect_bg))
                    viewBinding?.favoriteTagSelectTxt?.visibility = View.INVISIBLE
                    viewBinding?.historyTagTxt?.setTextColor(resources.getColor(R.color.user_text_bg))
                    viewBinding?.historyTagSelectTxt?.visibility = View.VISIBLE
                    viewBinding?.vpContent?.setCurrentItem(1, true)
                }
            }
        }

        viewBinding?.titleSearchImg?.setOnClickListener {
            if (it.isSingleTap()) {
                // eventPageName is derived from the pager's current page, so search is told which
                // list was visible.
                SearchActivity.start(requireContext(), eventPageName)
                LogManager.logClick(
                    this,
                    it,
                    "searchIcon"
                )
            }
        }

        viewBinding?.titleMoreImg?.setOnClickListener {
            if (it.isSingleTap()) {
                // Only the visible child gets editMode(true); the other page is not told.
                viewBinding?.libraryTitleRl?.visibility = View.GONE
                viewBinding?.libraryEditRl?.visibility = View.VISIBLE
                isEdit = true
                viewBinding?.vpContent?.callSwipe = false
                getCurContent()?.editMode(isEdit)

                EventEngine.log(
                    EventName.click(EventPoint.manage_library_default),
                    bundleOf(
                        "page" to eventPageName.name()
                    )
                )
                LogManager.logClick(
                    this,
                    it,
                    "toEdit"
                )
            }
        }

        viewBinding?.titleBackImg?.setOnClickListener {
            if (it.isSingleTap()) {
                cancelEdit()
                LogManager.logClick(
                    this,
                    it,
                    "cancelEdit"
                )
            }
        }

        viewBinding?.titleSelectImg?.setOnClickListener {
            if (it.isSingleTap()) {
                // The icon's own selected state holds the select-all toggle; onSelectedAll lets a
                // child set it back to match its selection.
                it.isSelected = !it.isSelected
                getCurContent()?.selectAll(it.isSelected)
                LogManager.logClick(
                    this,
                    it,
                    "selectAll"
                )
            }
        }

        viewBinding?.titleDeleteImg?.setOnClickListener {
            if (it.isSingleTap()) {
                val content = getCurContent()
                // A null content counts as nothing selected, so the toast is shown instead of the
                // dialog.
                if (content?.hasSelected() == true) {

                    ConfirmDialog.show(childFragmentManager,
                        if (tab == "history") R.string.history_tip1 else R.string.library_tip2,
                        0,
                        0,
                        {
                            // This callback leaves edit mode 100 ms later, posted on the delete
                            // icon; confirmCallback removes the selected items through whichever
                            // child matches tab at that moment.
                            it.postDelayed(
                                { cancelEdit() }, 100
                            )
                        },
                        confirmCallback = {
                            getCurContent()?.remove()
                        })
                } else {
                    ToastUtils.show(R.string.history_tip)
                }
                LogManager.logClick(
                    this,
                    it,
                    "delete"
                )
            }
        }

        viewBinding?.ivCheckIn?.setOnClickListener {
            if (it.isSingleTap()) {
                RewardsActivity.gotoRewardsPage(it.context, 2, eventPageName)
                LogManager.logClick(
                    this,
                    it,
                    "checkIn"
                )
            }
        }

        // Clearing first keeps the list at exactly two entries if initView runs again.
        fragments.clear()
        fragments.add(CollectFragment())
        fragments.add(HistoryFragment())
        // Children live in childFragmentManager, which is where getCurContent later searches for
        // them.
        val adapter = MainPageAdapter(childFragmentManager, 1)
        adapter.setData(fragments)
        // With two pages and a limit of 2, neither child is destroyed when off screen, so
        // getCurContent can find either one.
        viewBinding?.vpContent?.offscreenPageLimit = 2
        viewBinding?.vpContent?.adapter = adapter
        viewBinding?.vpContent?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Routing swipes through the label clicks updates fonts, colours, indicators, tab
                // and lastPage the same way a tap does.
                if (position == 0) {
                    viewBinding?.favoriteTagTxt?.performClick()
                } else if (position == 1) {
                    viewBinding?.historyTagTxt?.performClick()
                }
            }
        })
    }

    /**
     * Returns the first child matching tab. The as? cast turns a missing or non-ILibraryContent
     * child into null, which every caller skips via ?.
     */
    private fun getCurContent() =
        childFragmentManager.fragments.firstOrNull {
            when (tab) {
                "favorite" -> it is CollectFragment
                "history" -> it is HistoryFragment
                else -> false
            }
        } as? ILibraryContent

    /**
     * Lets a child page sync the select-all icon with its own selection.
     */
    fun onSelectedAll(selectedAll: Boolean) {
        viewBinding?.titleSelectImg?.isSelected = selectedAll
    }

    override fun onResume() {
        super.onResume()
        // Edit mode is dropped whenever the fragment resumes.
        if (isEdit) {
            cancelEdit()
        }
    }

    fun cancelEdit() {
        viewBinding?.libraryTitleRl?.visibility = View.VISIBLE
        viewBinding?.libraryEditRl?.visibility = View.GONE
        // Clears the select-all icon so the next edit session starts unselected.
        viewBinding?.titleSelectImg?.isSelected = false
        isEdit = false
        viewBinding?.vpContent?.callSwipe = true
        // isEdit is already false here, so the child is switched out of edit mode.
        getCurContent()?.editMode(isEdit)
    }

    val eventPageIndex: Int
        get() {
            // Falls back to 0, the favorites page, when the binding is gone.
            return viewBinding?.vpContent?.currentItem ?: 0
        }

    fun setIndex(index: Int) {
        // Any index other than 0 selects history, e.g. 2 or -1. Going through performClick keeps
        // the tab guard, so no switch happens while editing.
        if (index == 0) {
            viewBinding?.favoriteTagTxt?.performClick()
        } else {
            viewBinding?.historyTagTxt?.performClick()
        }
    }

    val eventPageName: EventPage.Library
        get() {
            // Page 0 maps to Collect with a null argument; every other index maps to History.
            return if (eventPageIndex == 0) EventPage.Library.Collect(null) else EventPage.Library.History
        }

    fun updateSignIcon(data: ActiveDataBean?) {
        updateSignView(data)
    }

    private fun updateSignView(data: ActiveDataBean?) {
        // The check-in icon needs non-null data with isAtyExist true; null data hides both the
        // icon and the tip.
        val visible = data != null && data.isAtyExist == true
        if (visible) {
            if (data?.isSigned == false) {
                // An unsigned day shows the animated GIF with the static icon as placeholder. If
                // the binding is null, `?: return` leaves updateSignView at once and skips the
                // visibility lines below.
                Glide.with(this)
                    .asGif()
                    .load(R.mipmap.ic_check_in_f)
                    .placeholder(R.mipmap.ic_check_in)
                    .into(viewBinding?.ivCheckIn ?: return)
                // A null todayBonus is formatted as 0.
                viewBinding?.tvCheckInTip?.text = getString(R.string.txt_sign_in_bottom_bonus, data?.todayBonus ?: 0)
            } else {
                viewBinding?.ivCheckIn?.setImageResource(R.mipmap.ic_check_in_success)
            }
        }
        // For example, isAtyExist true, isSigned false and todayBonus 20 show the GIF and the tip.
        // With isSigned true the success image shows and the tip is hidden.
        viewBinding?.ivCheckIn?.visibility = if (visible) View.VISIBLE else View.GONE
        // The bonus tip only shows while today's sign-in is still open and pays something
        viewBinding?.llCheckInTip?.visibility =
            if (visible && data != null && !data.isSigned && data.todayBonus > 0) View.VISIBLE else View.GONE
    }
}
