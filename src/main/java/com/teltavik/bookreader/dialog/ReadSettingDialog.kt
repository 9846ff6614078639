/*
 * A bottom-sheet panel for changing font, page background, brightness, text size and paging mode
 * while a book is open. Each control writes its change to the PageLoader or to ReadSettingManager
 * when the user clicks or releases it. Font and background choices are also reported to the host
 * through the constructor callbacks. initWidget seeds the controls from ReadSettingManager.
 * setTheme repaints the panel and the system bars whenever the style index changes, including on
 * every resume. Without a PageLoader the dialog dismisses itself as soon as its view is created.
 */
package com.teltavik.bookreader.dialog

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.FontTagListAdapter
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.base.FontBean
import com.teltavik.bookreader.databinding.DialogReadSettingBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.BrightnessUtils
import com.teltavik.bookreader.util.ScreenUtils
import com.teltavik.bookreader.widget.WrapLinearLayoutManager
import com.teltavik.bookreader.widget.page.PageLoader
import com.teltavik.bookreader.widget.page.PageMode
import com.teltavik.bookreader.widget.page.PageStyle
import kotlin.math.roundToInt

/**
 * onPageStyleCallback receives 0 or 1 after that background has been applied, or 2 without
 * anything being applied.
 */
class ReadSettingDialog(
    private val pageLoader: PageLoader?,
    private val onFontCallback: (FontBean) -> Unit,
    private val onPageStyleCallback: (Int) -> Unit,
    private val onDismissCallback: (() -> Unit)? = null,
) : BaseBottomDialogFragment() {
    /**
     * Kept across onCreateView calls, so the same view tree is reused.
     */
    private var viewBinding: DialogReadSettingBinding? = null
    private val settingManager = ReadSettingManager.getInstance()
    /**
     * Only 0 and 1 select a theme in setTheme; other values leave the panel's colours unchanged.
     */
    private var pageSettingStyle = 0
    private var fontAdapter: FontTagListAdapter? = null

    /**
     * No-argument form for recreation by the fragment framework; pageLoader is null here, so
     * onViewCreated dismisses at once.
     */
    constructor() : this(null, {}, {})

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (viewBinding == null) {
            viewBinding = DialogReadSettingBinding.inflate(inflater)
        }
        // A reused root may still be attached to an earlier container, and a view that has a
        // parent cannot be added again.
        viewBinding?.root?.parent.let { if (it is ViewGroup) it.removeView(viewBinding?.root) }
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners below use pageLoader without null checks, so the early return guards all
        // of them.
        if (pageLoader == null) {
            dismiss(); return
        }
        val font1 = FontBean(getString(R.string.font_default), 0, false)
        val font2 = FontBean(getString(R.string.font_merriwwather), 1, false)
        val font3 = FontBean(getString(R.string.font_roboto_slab), 2, false)
        val font4 = FontBean(getString(R.string.font_sf_pro), 3, false)
        val fonts = arrayListOf(font1, font2, font3, font4)
        // Selects the font whose id equals the stored text style; if no id matches, no font starts
        // selected.
        fonts.find { it.id == settingManager.getTextStyle() }?.isSelect = true
        viewBinding?.tvPaging.appFontMedium()
        fontAdapter = FontTagListAdapter(requireContext(), fonts)
        fontAdapter?.setOnItemClickListener(object : FontTagListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, fontBean: FontBean) {
                // Keeps exactly one font selected, then redraws the whole list so the old
                // selection clears.
                fonts.forEach { it.isSelect = false }
                fonts.getOrNull(position)?.isSelect = true
                onFontCallback(fontBean)
                fontAdapter?.notifyItemRangeChanged(0, fonts.size)
            }
        })
        viewBinding?.rvFont?.layoutManager =
            WrapLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL)
        viewBinding?.rvFont?.adapter = fontAdapter
        // Makes the panel clickable so that touches on its empty areas are consumed by it.
        viewBinding?.clParent?.setOnClickListener { }
        // The third button is only forwarded as 2; pageSettingStyle and the loader's style are
        // left untouched.
        viewBinding?.rgReadBg?.setOnCheckedChangeListener { _, checkedId ->
            val index = if (checkedId == R.id.rb_read_bg_1) 0
            else if (checkedId == R.id.rb_read_bg_2) 1 else 2
            if (index == 2) {
                onPageStyleCallback(2)
                return@setOnCheckedChangeListener
            }
            pageSettingStyle = index
            // The index is used as the PageStyle ordinal.
            pageLoader.setPageStyle(PageStyle.values()[pageSettingStyle])
            setTheme()
            onPageStyleCallback(pageSettingStyle)
        }
        viewBinding?.sbBrightness?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {// 设置当前 Activity 的亮度
                // Clamps the brightness to 11..244, so 5 becomes 11 and 250 becomes 244; nothing
                // is applied until the thumb is released.
                val progress = seekBar.progress.coerceAtMost(255-11).coerceAtLeast(1+10)
                BrightnessUtils.setBrightness(requireActivity(), progress)
                // 存储亮度进度条
                settingManager.setBrightness(progress)
            }
        })
        viewBinding?.sbText?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The size is 14 sp plus progress/10 sp, clamped to 14..24 sp and converted to
                // pixels with the system display metrics. For example, progress 35 gives 17.5 sp,
                // and at a density scale of 2 that is 35 px; any progress above 100 is capped at
                // 24 sp.
                val baseSp = 14f
                var textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    baseSp,
                    Resources.getSystem().displayMetrics
                )
                val processSp= seekBar.progress*1f/10
                textSize += TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    processSp,
                    Resources.getSystem().displayMetrics
                )
                textSize = textSize.coerceAtMost(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    24f,
                    Resources.getSystem().displayMetrics
                )).coerceAtLeast(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    baseSp,
                    Resources.getSystem().displayMetrics
                ))
                pageLoader.setTextSize(textSize.roundToInt())
            }
        })
        viewBinding?.ivPaging?.setOnClickListener {
            // The new mode comes from the stored mode: SCROLL becomes SLIDE, and any other mode
            // becomes SCROLL. The icon's selected state is flipped separately.
            val pageMode =
                if (settingManager.getPageMode() == PageMode.SCROLL) PageMode.SLIDE else PageMode.SCROLL
            pageLoader.setPageMode(pageMode)
            viewBinding?.ivPaging?.isSelected = viewBinding?.ivPaging?.isSelected?.not() ?: false
            // The logged value is the opposite of the icon's new selected state.
            val paging = viewBinding?.ivPaging?.isSelected?.not() ?: false
            LogManager.logClick(this, it, "paging = $paging")
        }
        initWidget()
    }

    override fun onStart() {
        super.onStart()
        // A dim amount of 0 keeps the page behind the panel from being darkened.
        val lp = dialog?.window?.attributes
        lp?.dimAmount = 0f
        dialog?.window?.attributes = lp
    }

    private fun initWidget() {
        viewBinding?.sbBrightness?.progress = settingManager.getBrightness()
        // Reverses the text seek bar mapping with (sp - 14) * 10, so a stored size of 17.5 sp puts
        // the bar at 35.
        viewBinding?.sbText?.progress = ((ScreenUtils.pxToSp(settingManager.getTextSize())-14)*10).roundToInt()
        // Capped so that only the two themes can be chosen from here.
        pageSettingStyle = settingManager.getPageStyleIndex().coerceAtMost(1)
        val pageMode = settingManager.getPageMode()
        // Selected means any mode other than scrolling.
        viewBinding?.ivPaging?.isSelected = pageMode != PageMode.SCROLL
        setTheme()
    }

    private fun setTheme() {
        when (pageSettingStyle) {
            0 -> theme1()
            1 -> theme2()
        }
        // In night mode the third button is checked. If this changes the checked button, the
        // checked-change listener runs and reports 2 to onPageStyleCallback.
        if (settingManager.isNightMode()) {
            viewBinding?.rgReadBg?.check(R.id.rb_read_bg_3)
        }
        // Hides the status bar and uses dark bar icons only outside night mode. The navigation bar
        // colour follows style 1, or style 0 for any other index.
        val immersionBar = ImmersionBar.with(this,false)
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
        immersionBar.statusBarDarkFont(settingManager.isNightMode().not())
        immersionBar.navigationBarDarkIcon(settingManager.isNightMode().not())
        immersionBar.navigationBarColor(if(pageSettingStyle==1) R.color.color_read2_bg_opt else R.color.color_read1_bg_opt)
        immersionBar.init()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the stored index without the cap used in initWidget.
        pageSettingStyle = settingManager.getPageStyleIndex()
        setTheme()
    }

    private fun theme1() {
        if (settingManager.isNightMode().not())
            viewBinding?.rgReadBg?.check(R.id.rb_read_bg_1)
        // Lets the font chips match the current background style.
        fontAdapter?.setBg(pageSettingStyle)
        viewBinding?.clParent?.setBackgroundResource(R.drawable.sp_bg_read_setting_1)
        viewBinding?.sbBrightness?.progressDrawable =
            resources.getDrawable(R.drawable.seekbar_bg1_selector)
        viewBinding?.sbText?.progressDrawable =
            resources.getDrawable(R.drawable.seekbar_bg1_selector)
        viewBinding?.ivPaging?.setImageResource(R.drawable.sr_ic_switch_in_white)
    }

    private fun theme2() {
        if (settingManager.isNightMode().not())
            viewBinding?.rgReadBg?.check(R.id.rb_read_bg_2)
        fontAdapter?.setBg(pageSettingStyle)
        viewBinding?.clParent?.setBackgroundResource(R.drawable.sp_bg_read_setting_2)
        viewBinding?.sbBrightness?.progressDrawable =
            resources.getDrawable(R.drawable.seekbar_bg2_selector)
        viewBinding?.sbText?.progressDrawable =
            resources.getDrawable(R.drawable.seekbar_bg2_selector)
        viewBinding?.ivPaging?.setImageResource(R.drawable.sr_ic_switch_in_orange)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal handling.
        onDismissCallback?.invoke()
    }
}
