/*
 * Shows a book's cover, title, author and chapter list in a bottom sheet, and reports the chapter
 * the reader picks. ChapterDialog is created through gen and holds one ChapterListDialogInner. It
 * passes new data, style and current chapter to that fragment before show adds it to a
 * FragmentManager. The inner fragment keeps its own copy of the chapters, which updateData
 * replaces and the adapter redraws. Style and chapter are stored right away but reach the views
 * only once the fragment is added, so onViewCreated applies them again. From onViewCreated until
 * onDestroy the fragment listens to the chapter downloader and shows finished-to-total progress on
 * the download button.
 */
package com.teltavik.bookreader.dialog

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.CategoryAdapter
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.databinding.DialogChapterListBinding
import com.teltavik.bookreader.download.BookChapterContentDownloader
import com.teltavik.bookreader.download.BookContentDownloadListener
import com.teltavik.bookreader.download.BookContentDownloadTask
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.getImgUrl
import com.teltavik.bookreader.ktx.isAddedSafely
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.CenterImageSpan
import com.teltavik.bookreader.util.FontStyle
import com.teltavik.bookreader.util.FontUtils
import com.teltavik.bookreader.widget.WrapLinearLayoutManager

/**
 * The constructor is private, so instances come only from gen; every call afterwards goes to the
 * single inner fragment.
 */
class ChapterDialog private constructor(
    coverUrl: String?,
    title: String?,
    author: String?,
    chapterList: ArrayList<BookChapterBean>?,
    onDetailCallback: (() -> Boolean)? = null,
    onChapterCallback: (Int, BookChapterBean) -> Unit,
    onDismissCallback: (() -> Unit)? = null,
) {

    /**
     * One fragment per wrapper, so showing the same wrapper again reuses this instance and its
     * stored list, style and chapter.
     */
    private val dialog = ChapterListDialogInner(
        coverUrl,
        title,
        author,
        chapterList,
        onDetailCallback,
        onChapterCallback,
        onDismissCallback
    )

    fun updateData(chapters: List<BookChapterBean>?) {
        dialog.updateData(chapters)
    }

    /**
     * A destroyed manager stops the call before anything is stored. A saved-state manager or a
     * dialog that is already showing stops it only after style and chapter are stored, so those
     * values still take effect on the next view creation.
     */
    fun show(fragmentManager: FragmentManager, curChapter: Int? = null, style: Int? = null) {
        Log.e("ChapterDialog", "ChapterDialog show!")
        if (fragmentManager.isDestroyed) return
        style?.let {
            dialog.setStyle(it)
        }
        curChapter?.let {
            dialog.setChapter(it)
        }
        if (fragmentManager.isStateSaved) return
        if (this.isShown) {
            Log.e("ChapterDialog", "ChapterDialog isShon!")
            return
        }

        dialog.show(fragmentManager, dialog.fragmentTag)
    }

    /**
     * Both the safe-added check and the base class's shown flag must be true.
     */
    val isShown: Boolean
        get() = dialog.isAddedSafely() && dialog.isShown

    fun dismiss() {
        dialog.dismiss()
    }

    companion object {
        fun gen(
            coverUrl: String?,
            title: String?,
            author: String?,
            chapterList: ArrayList<BookChapterBean>?,
            onDetailCallback: (() -> Boolean)? = null,
            onChapterCallback: (Int, BookChapterBean) -> Unit,
            onDismissCallback: (() -> Unit)? = null,
        ): ChapterDialog {
            return ChapterDialog(
                coverUrl,
                title,
                author,
                chapterList,
                onDetailCallback,
                onChapterCallback,
                onDismissCallback
            )
        }
    }


    class ChapterListDialogInner(
        private val coverUrl: String?,
        val title: String?,
        private val author: String?,
        chapterList: ArrayList<BookChapterBean>?,
        private val onDetailCallback: (() -> Boolean)? = null,
        private val onChapterCallback: (Int, BookChapterBean) -> Unit,
        private val onDismissCallback: (() -> Unit)? = null,
    ) : BaseBottomDialogFragment(), BookContentDownloadListener {

        /**
         * The framework rebuilds fragments through this no-argument constructor. A rebuilt
         * instance has an empty list, no detail or dismiss callbacks, and a chapter callback that
         * does nothing.
         * onCreate closes a dialog rebuilt this way.
         */
        constructor() : this(null, null, null, null, null, { _, _ -> })

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
            if (savedInstanceState != null) dismissAllowingStateLoss()
        }

        private var viewBinding: DialogChapterListBinding? = null

        private var adapter: CategoryAdapter? = null

        /**
         * The chapters passed in are copied into this list, and the caller's list object is not
         * kept. Clicks, downloads and event logging all read from this copy.
         */
        val list = arrayListOf<BookChapterBean>()

        /**
         * Null means no style chosen yet. onViewCreated then picks 2 in night mode and 0
         * otherwise.
         */
        private var style: Int? = null

        private var curChapter: Int? = null

        init {
            chapterList?.let { list.addAll(it) }
        }

        override fun onStart() {
            super.onStart()
            view?.parent?.let {
                val view = it as? View
                if (view != null) {
                    runCatching {
                        BottomSheetBehavior.from(view).apply {
                            // The sheet opens to the screen height minus 89dp. For example, a
                            // 2400px screen at density 3 gives 2400 - 267 = 2133px. runCatching
                            // keeps the default sizing if the parent has no BottomSheetBehavior.
                            peekHeight =
                                requireContext().resources.displayMetrics.heightPixels - TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    89f,
                                    Resources.getSystem().displayMetrics
                                )
                                    .toInt()
                            maxHeight =
                                requireContext().resources.displayMetrics.heightPixels - TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    89f,
                                    Resources.getSystem().displayMetrics
                                )
                                    .toInt()

                            // When hiding, the sheet skips the collapsed state.
                            skipCollapsed = true
                        }
                    }
                }
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View? {
            // The binding outlives the view, so a later onCreateView reuses it. The root is
            // detached from any old parent first, because a view attached to one parent cannot be
            // added to another.
            if (viewBinding == null) {
                viewBinding = DialogChapterListBinding.inflate(inflater)
            }
            (viewBinding?.root?.parent as? ViewGroup)?.removeView(viewBinding?.root)
            return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            viewBinding?.ivClose?.setOnClickListener {
                dismiss()
                LogManager.logClick(
                    this@ChapterListDialogInner,
                    it,
                    "close"
                )
            }
            // A tap elsewhere on the sheet runs the detail callback. The dialog stays open only if
            // the callback returns true; a null callback or false closes it.
            viewBinding?.root?.setOnClickListener {
                if (onDetailCallback?.invoke() != true) {
                    dismiss()
                }

                LogManager.logClick(
                    this@ChapterListDialogInner,
                    it,
                    "root"
                )
            }
            viewBinding?.ivCover?.let {
                Glide.with(this)
                    .load(coverUrl.getImgUrl())
                    .placeholder(R.mipmap.welcome)
                    .into(it)
            }
            viewBinding?.tvTitle.appFontBold()
            setTitle()

            viewBinding?.tvAuthor.appFontMedium()
            viewBinding?.tvAuthor?.text =
                getString(R.string.txt_by, author)

            viewBinding?.rvChapter?.layoutManager = WrapLinearLayoutManager(requireContext())

            adapter = CategoryAdapter(requireContext())
            adapter?.setOnItemClickListener(object : CategoryAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, chapter: BookChapterBean) {
                    // 锁定的章节只有第一个可以直接打开
                    if (chapter.isLocked) {
                        // For example, if chapters 5, 6 and 7 are locked, tapping 5 opens it,
                        // while tapping 6 or 7 shows the unlock-first toast.
                        val firstChapterLockIndex = list.indexOfFirst { it.isLocked }
                        if (firstChapterLockIndex != position) {
                            ToastUtils.show(R.string.tip_unlock_first_chapter)
                            return
                        }
                    }
                    // The callback gets the adapter position as the chapter index, and then the
                    // sheet closes.
                    onChapterCallback.invoke(position, chapter)
                    dismiss()
                }
            })
            adapter?.refreshItems(list)
            viewBinding?.rvChapter?.adapter = this.adapter

            // A style set through setStyle before the view existed is kept here; a default is
            // chosen only when none was set.
            if (style == null) {
                style = if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    2
                } else {
                    0
                }
            }
            // setStyle sets a background only for 0 and 1, so the night default 2 leaves the
            // layout's own background.
            setStyle(style!!)
            // Calls to setChapter made before the view existed only stored the value, so it is
            // applied here.
            setChapter(curChapter)
            viewBinding?.tpDownload?.setTextFace(FontUtils.getCommonTypeface(FontStyle.Bold, requireContext()))
            viewBinding?.tpDownload?.setOnClickListener {
                if (it.isSingleTap()) {
                    // The book id comes from the first chapter and is empty when the list is
                    // empty.
                    val bookId = list.firstOrNull()?.bid ?: ""
                    BookContentDownloadDialog.show(
                        parentFragmentManager,
                        ReadSettingManager.getInstance().pageStyleIndex,
                        list,
                        bookId,
                        "",
                        title,
                        EventPage.Catalog,
                        {}
                    )

                    LogManager.logClick(
                        this@ChapterListDialogInner,
                        it,
                        "download"
                    )
                }
            }
            // This event is logged every time the view is created, whether or not the button is
            // tapped.
            EventEngine.log(
                EventName.click(EventPoint.access_download_access),
                bundleOf(
                    "page" to EventPage.Catalog.name(),
                    "bid" to (list.firstOrNull()?.bid ?: ""),
                    "cid" to "",
                    "title" to (title ?: "")
                )
            )
            // Download progress for any task now reaches onDownloadCount until onDestroy
            // unregisters this fragment.
            BookChapterContentDownloader.getInstance().registerDownloadListener(this)
        }

        override fun onStartDownload(task: BookContentDownloadTask) {}

        override fun onDownloadCount(
            finishCount: Int,
            count: Int,
            task: BookContentDownloadTask
        ) {
            // A zero total would divide by zero below, so nothing is updated.
            if (count == 0) {
                return
            }
            // Integer division rounds down, and the result is clamped to 0–100. For example, 3 of
            // 8 gives 300 / 8 = 37.
            val progress = (finishCount * 100 / count).coerceAtLeast(0).coerceAtMost(100)
            viewBinding?.tpDownload?.setProgress(progress)
            // The formatted label takes the task's needDownloadIndex and the percentage, and a
            // percent sign is added after it.
            viewBinding?.tpDownload?.setText(
                "${
                    String.format(
                        getString(R.string.txt_download_btn_progress),
                        task.downloadBean.needDownloadIndex,
                        progress
                    )
                }%")
            // When every item is finished, the button goes back to view type 0 with the plain
            // download label, replacing the progress text set just above.
            if (finishCount == count) {
                viewBinding?.tpDownload?.setViewType(0)
                viewBinding?.tpDownload?.setText(getString(R.string.txt_download))
            }
        }

        override fun onFailed(task: BookContentDownloadTask) {}

        override fun onSuccess(task: BookContentDownloadTask) {}

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            // Runs on every dismissal, whether from close, a chapter tap or a root tap.
            onDismissCallback?.invoke()
        }

        override fun onDestroy() {
            // Unregistering comes before super so that no further progress reaches a fragment
            // being torn down.
            BookChapterContentDownloader.getInstance().unRegisterDownloadListener(this)
            super.onDestroy()
        }

        private fun setTitle() {
            // A space is added at the end so the arrow icon span can take over that last
            // character.
            val string = SpannableString("$title ")
            string.setSpan(
                CenterImageSpan(requireContext(), R.mipmap.ic_arrow_chapter_book_name),
                string.length - 1,
                string.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            viewBinding?.tvTitle?.text = string
        }

        /**
         * The list contents are replaced in place, and null simply clears them. Before the view
         * exists the adapter is null, and onViewCreated loads the list later.
         */
        fun updateData(chapterList: List<BookChapterBean>?) {
            list.clear()
            chapterList?.let { list.addAll(it) }
            adapter?.refreshItems(list)
        }

        /**
         * The value is always stored, but the background changes only while the fragment is added.
         * Values other than 0 and 1 change nothing visible.
         */
        fun setStyle(it: Int) {
            style = it
            if (!this.isAddedSafely()) return
            when (it) {
                0 -> {
                    viewBinding?.root?.setBackgroundResource(R.drawable.sp_bg_read_setting_1)
                }
                1 -> {
                    viewBinding?.root?.setBackgroundResource(R.drawable.sp_bg_read_setting_2)
                }
            }
        }

        override fun onResume() {
            super.onResume()
            // The status bar is hidden and its font is dark outside night mode. The navigation bar
            // uses the style-1 color for style 1 and the other color for every other style.
            val immersionBar = ImmersionBar.with(this@ChapterListDialogInner, false)
            immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            immersionBar.statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            immersionBar.navigationBarDarkIcon(ReadSettingManager.getInstance().isNightMode)
            immersionBar.navigationBarColor(
                when (style) {
                    1 -> R.color.color_read2_bg_opt
                    else -> R.color.color_read1_bg_opt
                }, 1f
            )
            immersionBar.init()
        }

        /**
         * Null is stored and otherwise ignored. A number highlights that adapter position and
         * scrolls to it, but only while the fragment is added.
         */
        fun setChapter(it: Int?) {
            curChapter = it
            if (!this.isAddedSafely()) return
            if (it != null) {
                adapter?.setChapter(it)
                viewBinding?.rvChapter?.scrollToPosition(it)
            }
        }
    }
}
