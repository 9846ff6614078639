/*
 * Shows a bottom sheet that splits a book's chapter list into up to four download tiers and lets
 * the reader pick one. The selected tier is either downloaded directly or has its locked chapters
 * unlocked with wallet funds first. calculateDownloadBean builds the tiers, and showItemView and
 * selected draw them. onItemClicked keeps the status label, download button and balance warning in
 * step with the chosen tier. The download button runs storage and network checks, then download()
 * either queues the tier with the shared BookChapterContentDownloader or calls toUnlock, which
 * opens a top-up when funds are short and otherwise sends a batch unlock whose success reply
 * starts the download. Progress comes back through mDownloadListener and is drawn into the slot of
 * the tier being downloaded.
 */
package com.teltavik.bookreader.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseActivity
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.DownloadBean
import com.teltavik.bookreader.bean.WalletBean
import com.teltavik.bookreader.databinding.DialogDownloadListBinding
import com.teltavik.bookreader.download.BookChapterContentDownloader
import com.teltavik.bookreader.download.BookContentDownloadListener
import com.teltavik.bookreader.download.BookContentDownloadTask
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.isAddedSafely
import com.teltavik.bookreader.ktx.setOnTapCallback
import com.teltavik.bookreader.net.data.presenter.ChapterBatchUnlockPresenter
import com.teltavik.bookreader.net.data.view.ChapterBatchUnlockView
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.NetworkUtil
import com.teltavik.bookreader.util.StorageUtils
import kotlin.math.roundToInt

/**
 * Holds everything it needs as constructor values. style picks one of two reading themes (0 or 1)
 * for the background and bars, page and the ids only feed the analytics events, and
 * onDismissCallback runs each time the dialog is dismissed.
 */
class BookContentDownloadDialog private constructor(
    private val chapterList: List<BookChapterBean>,//图书内容列表
    private val bid: String?,
    private val cid: String?,
    private val title: String?,
    private val page: EventPage?,
    private val style: Int?,
    private val onDismissCallback: (() -> Unit)? = null
) : BaseBottomDialogFragment(), ChapterBatchUnlockView {
    companion object {
        private const val TAG = "DialogDownload"

        /**
         * Builds the dialog from the given values and shows it at once under fragmentTag. The
         * returned instance is already showing.
         */
        fun show(
            fragmentManager: FragmentManager,
            style: Int?,
            chapterList: List<BookChapterBean>,
            bid: String?,
            cid: String?,
            title: String?,
            page: EventPage?,
            onDismissCallback: (() -> Unit)? = null
        ): BookContentDownloadDialog {
            return BookContentDownloadDialog(
                chapterList, bid, cid, title, page, style, onDismissCallback
            ).apply {
                show(fragmentManager, fragmentTag)
            }
        }
    }

    /**
     * The fragment framework recreates dialogs through this no-arg constructor, so a restored
     * instance has an empty chapter list, null ids and no dismiss callback.
     * onCreate closes a dialog rebuilt this way.
     */
    constructor() : this(emptyList(), null, null, null, null, null, null)

    /**
     * Created on the first onCreateView and kept afterwards, so later view creations reuse the
     * same views, listeners and tier state instead of inflating again.
     */
    private var viewBinding: DialogDownloadListBinding? = null

    /**
     * Index of the tier slot the reader has selected, 0 to 3. It decides which tier the download
     * button acts on and which text the progress updates show.
     */
    private var mClickPosition = 0
    /**
     * The tier the download button or the unlock reply acts on. It is set when the button is
     * tapped, or in calculateData when a running download matches a tier.
     */
    private var mSelectedDownloadBean: DownloadBean? = null
    /**
     * Tiers in display order, slot 0 first; replaced as a whole each time calculateData runs.
     */
    private var downloadBeans = ArrayList<DownloadBean>()

    /**
     * Created and attached in onCreate and detached in onDestroy, so an unlock reply only reaches
     * this dialog while it is alive.
     */
    private var mBatchUnlockPresenter: ChapterBatchUnlockPresenter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Only the first call inflates and wires the views. Later calls return the same root,
        // which keeps the selection and progress already shown.
        if (viewBinding == null) {
            viewBinding = DialogDownloadListBinding.inflate(inflater)
            initView(viewBinding!!)
        }

        // A view can only have one parent, so the kept root is taken out of any container from an
        // earlier dialog window before it is returned again.
        if (viewBinding?.root?.parent != null) {
            (viewBinding?.root?.parent as? ViewGroup)?.removeView(viewBinding?.root)
        }

        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Runs once per inflation: sets fonts and theme, wires the close, tier and download taps,
     * builds the tiers and logs the show events, then listens to the downloader.
     */
    private fun initView(binding: DialogDownloadListBinding) {
        binding.run {
            tvTitleDownload.appFontBold()
            tvDownloadTip.appFont()
            tvDownloadStatus.appFontBold()
            tvInsufficientBalance.appFont()
            tvDownloadTitle1.appFontBold()
            tvDownloadTitle2.appFontBold()
            tvDownloadTitle3.appFontBold()
            tvDownloadTitle4.appFontBold()
            tvDownloadUnlock1.appFont()
            tvDownloadUnlock2.appFont()
            tvDownloadUnlock3.appFont()
            tvDownloadUnlock4.appFont()

            // A null style leaves the layout's own background and bar settings.
            style?.let { setStyle(it) }

            ivClose.setOnClickListener {
                dismiss()
                LogManager.logClick(binding, it, "Close")
            }

            // Must run before logShowEvent, which reads the tiers this call builds.
            calculateData(binding)
            logShowEvent()

            // Each row passes a fixed slot index. A slot without a tier just gets a null item,
            // which onItemClicked shows with the unlock label.
            rlItemDownload1.setOnTapCallback {
                onItemClicked(this, 0)
            }

            rlItemDownload2.setOnTapCallback {
                onItemClicked(this, 1)
            }

            rlItemDownload3.setOnTapCallback {
                onItemClicked(this, 2)
            }

            rlItemDownload4.setOnTapCallback {
                onItemClicked(this, 3)
            }

            // Only one download runs at a time, so a tap during a running download just shows a
            // toast and does nothing else.
            flDownloadBtn.setOnTapCallback {
                if (BookChapterContentDownloader.getInstance().isDownloading) {
                    ToastUtils.show(R.string.txt_in_downloading)
                    return@setOnTapCallback
                }
                // getOrNull leaves the selection null when the slot has no tier. download() then
                // does nothing and the storage dialog gets 0 chapters.
                mSelectedDownloadBean = downloadBeans.getOrNull(mClickPosition)
                // Less than 500 MB of free internal storage, or mobile data, asks first.
                if (StorageUtils.getAvailableInternalMemorySize() < 524288000L) {
                    InsufficientStorageDialog.show(
                        parentFragmentManager,
                        mSelectedDownloadBean?.needDownloadIndex ?: 0,
                        style
                    )
                    EventEngine.log(EventName.show(EventPoint.popup_download_popup), bundleOf("type" to "1"))
                } else if (NetworkUtil.isMobile(context)) {
                    // On mobile data the download only starts from the dialog's callback, after
                    // the reader agrees there.
                    CollectWifiDialog.show(parentFragmentManager, style) { download() }
                    EventEngine.log(EventName.show(EventPoint.popup_download_popup), bundleOf("type" to "2"))
                } else {
                    download()
                }
                LogManager.logClick(binding, it, "Download")
            }

            // Registered only here, on first inflation, and removed in onDetach.
            BookChapterContentDownloader.getInstance().registerDownloadListener(mDownloadListener)
        }
    }

    /**
     * Rebuilds the tiers from chapterList, refreshes all slots and reselects a tier. downloadIndex
     * marks one tier as already finished. The default -1 gives null from getOrNull, so no tier is
     * marked.
     */
    private fun calculateData(binding: DialogDownloadListBinding, downloadIndex: Int = -1) {
        downloadBeans = calculateDownloadBean(chapterList)
        // Fresh tiers have isDownloadFinish false, so a finished state has to be put back by index
        // after each rebuild.
        downloadBeans.getOrNull(downloadIndex)?.isDownloadFinish = true

        showItemView(downloadBeans.size, downloadBeans)

        // With no download running, the first tier is selected. Otherwise the selection moves to
        // the tier whose item id matches the running download. If nothing matches, it
        // stays at 0.
        var position = 0
        if (BookChapterContentDownloader.getInstance().isDownloading) {
            val id = BookChapterContentDownloader.getInstance().downloadItemID
            for (index in 0 until downloadBeans.size) {
                val downloadBean = downloadBeans.getOrNull(index)
                val bcId = downloadBean?.itemID
                if (id == bcId) {
                    mSelectedDownloadBean = downloadBean
                    mClickPosition = index
                    position = index
                    break
                }
            }
        }
        //如果没有在下载，enable btn
        enableBtnStatus(!BookChapterContentDownloader.getInstance().isDownloading)

        // Redraws the status label, the button state and the balance warning for the chosen slot.
        onItemClicked(binding, position)
    }

    /**
     * Sends one page event that describes the first tier, then one stage event for each tier.
     */
    private fun logShowEvent() {
        // The page-level fields describe tier 0, the tier selected when no download is running.
        // status is "2" only when that tier is the one being downloaded, else "0".
        val firstDownloadBean = downloadBeans.getOrNull(0)
        val pairs = arrayOf(
            "page" to (page?.name() ?: ""),
            "bid" to bid,
            "title" to title,
            "cid" to cid,
            "balance_coins" to WalletEngine.getWallet()?.coinsLeft,
            "balance_bonus" to WalletEngine.getWallet()?.bonusLeft,
            "to_chapter" to (firstDownloadBean?.chapterBeans?.lastOrNull()?.chapterOrder?.toString()
                ?: "0"),
            "n_unlock_chapters" to (firstDownloadBean?.needUnlockSize?.toString() ?: "0"),
            "n_coins" to (firstDownloadBean?.unlockPayCount?.toString() ?: "0"),
            "status" to if (BookChapterContentDownloader.getInstance().isDownloading
                && firstDownloadBean?.itemID == BookChapterContentDownloader.getInstance().downloadItemID
            ) "2" else "0"
        )
        EventEngine.log(EventName.show(EventPoint.button_download_page), bundleOf(*pairs))

        // For each tier, select is "1" only for index 0, whatever tier is actually selected, and
        // to_chapter is the order of the tier's last chapter.
        if (downloadBeans.isNotEmpty()) downloadBeans.forEachIndexed { index, downloadBean ->
            val stagePairs = arrayOf(
                "page" to (page?.name() ?: ""),
                "bid" to bid,
                "title" to title,
                "cid" to cid,
                "select" to if (index == 0) "1" else "0",
                "to_chapter" to (downloadBean?.chapterBeans?.lastOrNull()?.chapterOrder?.toString()
                    ?: "0"),
                "n_unlock_chapters" to (downloadBean.needUnlockSize.toString()),
                "n_coins" to (downloadBean.unlockPayCount.toString())
            )
            EventEngine.log(
                EventName.show(EventPoint.stage_download_page),
                bundleOf(*stagePairs)
            )
        }
    }

    /**
     * Selects a slot and derives the status line from its tier. A finished tier shows complete and
     * blocks the button. Tier 0 shows plain download when it has nothing to unlock, and every
     * other slot always shows download-and-unlock.
     */
    private fun onItemClicked(binding: DialogDownloadListBinding, index: Int) {
        mClickPosition = index
        selected(index)

        val downloadItem = downloadBeans.getOrNull(index)
        // A finished tier keeps the button disabled even when no download is running.
        if (downloadItem != null && downloadItem.isDownloadFinish) {
            binding.tvDownloadStatus.setText(R.string.txt_download_complete)
            binding.ivDownloadStatus.setImageResource(R.mipmap.ic_btn_download_finish)
            enableBtnStatus(false)
        } else {
            // Only slot 0 can be a free tier. Slots 1 to 3 come from the unlock tiers and are
            // always labelled as needing an unlock.
            if (index == 0) {
                val needUnlock = downloadItem?.needUnlockBeans
                if (needUnlock.isNullOrEmpty()) {
                    //不需要解锁
                    binding.tvDownloadStatus.setText(R.string.txt_download)
                    binding.ivDownloadStatus.setImageResource(R.mipmap.ic_btn_download)
                } else {
                    //需要解锁
                    binding.tvDownloadStatus.setText(R.string.txt_download_unlock)
                    binding.ivDownloadStatus.setImageResource(R.mipmap.ic_btn_download_unlock)
                }
            } else {
                //需要解锁
                binding.tvDownloadStatus.setText(R.string.txt_download_unlock)
                binding.ivDownloadStatus.setImageResource(R.mipmap.ic_btn_download_unlock)
            }

            // An unfinished tier can be started only while the downloader is idle.
            enableBtnStatus(!BookChapterContentDownloader.getInstance().isDownloading)
        }

        // A null tier leaves the insufficient-balance line as it was.
        balanceView(downloadItem)
    }

    override fun onStart() {
        super.onStart()
        // The sizing is done on start, when the content view is already inside the bottom sheet
        // container whose behaviour it changes.
        fixHeight()
    }

    /**
     * Sets the sheet's peek height to the full measured content height, so the sheet opens showing
     * the whole content rather than part of it.
     */
    private fun fixHeight() {
        viewBinding?.root?.let {
            val parentView = it.parent as View

            val behavior = BottomSheetBehavior.from<View>(parentView)

            // Passing 0 for both specs measures with no size limit, which gives the height the
            // content wants.
            it.measure(0, 0)
            behavior.peekHeight = it.measuredHeight

            // Puts the sheet container at the top of its coordinator layout.
            val params = parentView.layoutParams as CoordinatorLayout.LayoutParams
            params.gravity = Gravity.TOP
            parentView.layoutParams = params
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs before the fragment finishes its own dismiss handling.
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    /**
     * Disables the button for the duration of the request, then chooses between unlocking and
     * downloading straight away from the tier's price and locked count.
     */
    private fun download() {
        if (mSelectedDownloadBean != null) {
            enableBtnStatus(false)
        }

        mSelectedDownloadBean?.apply {
            // Any price or any locked chapter goes through toUnlock first. Only a tier with
            // neither is handed to the downloader at once, after older queued tasks are cleared.
            if (unlockPayCount > 0 || needUnlockSize > 0) {
                //解锁
                toUnlock(WalletEngine.getWallet(), this)
            } else {
                //下载
                BookChapterContentDownloader.getInstance().clearTasks()
                BookChapterContentDownloader.getInstance().download(this)
            }
        }
    }

    /**
     * Tier waiting for the wallet to be fetched again after a top-up. onWalletCallback consumes it
     * once.
     */
    private var unlockDownloadBean: DownloadBean? = null

    /**
     * Registered with WalletEngine from onCreate to onDestroy. It fires for every wallet update
     * but acts only when a top-up has left a pending tier, then clears it so the unlock is tried
     * once.
     */
    private val onWalletCallback: (WalletBean?) -> Unit = {
        if (unlockDownloadBean != null) {
            toUnlock(it, unlockDownloadBean)
            unlockDownloadBean = null
        }
    }

    /**
     * Unlocks a tier when the wallet covers its price, or opens a top-up for the shortfall. When
     * the top-up dialog's callback runs, the button is enabled again, the tier is parked in
     * unlockDownloadBean and a wallet fetch is started, so onWalletCallback retries with the new
     * balance.
     */
    private fun toUnlock(wallet: WalletBean?, download: DownloadBean?) {
        if (download == null) return

        // A null wallet counts as a total of 0, so any priced tier goes to top-up.
        val total = wallet?.total ?: 0
        // Example: total 30 and price 50 opens a top-up for 20, while total 50 and price 50 goes
        // straight to the unlock request.
        if (total < download.unlockPayCount) {
            // TopUp
            val appCompatActivity = activity as? AppCompatActivity ?: return
            // The top-up dialog gets a chapter built from only this dialog's bid and cid.
            val chapter = BookChapterBean().apply {
                bid = this@BookContentDownloadDialog.bid
                id = this@BookContentDownloadDialog.cid
            }
            TopUpDialog.show(
                appCompatActivity,
                chapter,
                title,
                download.unlockPayCount - total,
                style,
                page ?: EventEngine.lastPage
            ) {
                enableBtnStatus(true)
                unlockDownloadBean = download
                WalletEngine.fetchWallet()
            }
        } else {
            // The reply arrives in withChapterBatchUnlock on success, or in showErr on error.
            val map = buildParams(download)
            mBatchUnlockPresenter?.batchUnlock(map)
        }

        // Redraws the warning for the tier with the wallet as it is now.
        balanceView(download)
    }

    /**
     * Builds the unlock request as a range: the book id of the first locked chapter, and the
     * chapter orders of the first and last locked chapters. needUnlockBeans must not be empty,
     * since index 0 is read directly.
     */
    private fun buildParams(downloadBean: DownloadBean): Map<String, String> {
        val needUnlockBeans = downloadBean.needUnlockBeans
        val startSortNo = needUnlockBeans[0].chapterOrder
        val endSortNo = needUnlockBeans[needUnlockBeans.size - 1].chapterOrder

        return HashMap<String, String>().apply {
            put("bid", needUnlockBeans[0].bid)
            put("endSortNo", endSortNo.toString())
            put("startSortNo", startSortNo.toString())
            Log.d(TAG, "chapter order: $this")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // Created before any view, so taps later in the dialog's life always find a presenter.
        mBatchUnlockPresenter = ChapterBatchUnlockPresenter()
        (mBatchUnlockPresenter as ChapterBatchUnlockPresenter).attachView(this)
        // Paired with removeCallback in onDestroy so WalletEngine does not keep calling into a
        // destroyed dialog.
        WalletEngine.addCallback(onWalletCallback)
    }

    /**
     * Undoes both registrations made in onCreate before the fragment is destroyed.
     */
    override fun onDestroy() {
        mBatchUnlockPresenter?.detachView()
        WalletEngine.removeCallback(onWalletCallback)
        super.onDestroy()
    }

    /**
     * Handles the batch unlock reply. Code 200 marks the selected tier's chapters unlocked, queues
     * it as the only task, locks the tier rows and logs a success event. Any other code shows the
     * server message and enables the button again.
     */
    override fun withChapterBatchUnlock(data: BaseBean) {
        if (data.code == 200) {
            // A success with no selected tier only enables the button again.
            if (mSelectedDownloadBean == null) {
                enableBtnStatus(true)
            }
            mSelectedDownloadBean?.let {
                enableBtnStatus(false)
                // Bonus is spent before coins for the event. Example: bonusLeft 30 and price 50
                // logs bonus 30 and coins 20, while bonusLeft 80 and price 50 logs bonus 50 and
                // coins 0.
                val availableBonus = WalletEngine.getWallet()?.bonusLeft ?: 0
                val bonus = if (availableBonus > 0) {
                    availableBonus.coerceAtMost(it.unlockPayCount)
                } else 0
                val coins = it.unlockPayCount - bonus

                // The bonus split above is read before the wallet is fetched and the price is
                // consumed.
                WalletEngine.fetchWallet()
                WalletEngine.consume(it.unlockPayCount)

                //修改这部分本地数据为已经解锁
                it.chapterBeans?.forEach { c ->
                    c.setChapterUnlock()
                }

                // Clearing first leaves this tier as the only queued task.
                BookChapterContentDownloader.getInstance().clearTasks()
                BookChapterContentDownloader.getInstance().download(it)
                // No tier row can be selected while this download runs. On completion,
                // onDownloadProgress makes the rows clickable again except slot 0.
                itemDisableAll()

                // 日志
                val pairs = arrayOf(
                    "price" to it.unlockPayCount.toString(),
                    "coins" to coins.toString(),
                    "bonus" to bonus.toString(),
                    "bid" to (bid ?: ""),
                    "title" to (title ?: ""),
                    "cid" to (cid ?: ""),
                    "type" to "2"
                )
                // type "2" is sent for unlocks made from this download dialog.
                EventEngine.log(
                    EventName.show(EventPoint.success_chapter_unlock),
                    bundleOf(*pairs)
                )
            }
        } else {
            ToastUtils.show(data.msg)
            enableBtnStatus(true)
        }
    }

    /**
     * Sets clickable, enabled and background together so the button looks the way it behaves.
     */
    private fun enableBtnStatus(isEnable: Boolean) {
        viewBinding?.apply {
            flDownloadBtn?.run {
                isClickable = isEnable
                isEnabled = isEnable
                setBackgroundResource(if (isEnable) R.drawable.login_btn_bg_selector else R.drawable.bg_btn_download_disable)
            }
        }
    }

    /**
     * Shows a coloured coins and bonus breakdown when the wallet total is below the tier's price,
     * and hides the line otherwise. INVISIBLE keeps its layout space, so the sheet height does not
     * change.
     */
    private fun balanceView(downloadBean: DownloadBean?) {
        viewBinding?.apply {
            if (downloadBean == null) return

            val balance = WalletEngine.getWallet()
            // A missing wallet counts as 0, so any tier with a price above 0 shows the warning.
            if ((balance?.total ?: 0) < downloadBean.unlockPayCount) {
                tvInsufficientBalance.visibility = View.VISIBLE

                val color = requireContext().getColor(R.color.color_FF80B9)

                tvInsufficientBalance.text = getString(R.string.insufficient_balance_tip_1)

                // A missing balance is shown as "0".
                val coinLeft = SpannableString(balance?.coinsLeft?.toString() ?: "0")
                coinLeft.setSpan(ForegroundColorSpan(color), 0, coinLeft.length, 33)

                tvInsufficientBalance.append(coinLeft)
                tvInsufficientBalance.append(getString(R.string.insufficient_balance_tip_2))

                val bonusLeft = SpannableString(balance?.bonusLeft?.toString() ?: "0")
                bonusLeft.setSpan(ForegroundColorSpan(color), 0, bonusLeft.length, 33)

                tvInsufficientBalance.append(bonusLeft)
                tvInsufficientBalance.append(getString(R.string.insufficient_balance_tip_3))
            } else {
                tvInsufficientBalance.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Only the per-chapter count callback changes the view. Start, success and failure leave the
     * slots as they are.
     */
    private val mDownloadListener = object : BookContentDownloadListener {
        override fun onStartDownload(task: BookContentDownloadTask) {

        }

        // Called with the finished and total counts of the task being downloaded.
        override fun onDownloadCount(finishCount: Int, count: Int, task: BookContentDownloadTask) {
            updateDownloadStatus(finishCount, count, task)
        }

        override fun onSuccess(task: BookContentDownloadTask) {

        }

        override fun onFailed(task: BookContentDownloadTask) {

        }
    }

    /**
     * Finds the slot of the tier being downloaded and passes it that slot's views with a
     * percentage. A task without an itemID is drawn into the selected slot.
     */
    private fun updateDownloadStatus(
        finishCount: Int, count: Int, task: BookContentDownloadTask
    ) {
        viewBinding?.apply {
            var position = mClickPosition
            val itemID = task.downloadBean?.itemID
            if (itemID != null) {
                // indexOfFirst gives -1 when no tier has this itemID, for example after the tiers
                // were rebuilt. No branch below matches -1, so nothing is drawn.
                position = getPosition(itemID, downloadBeans)
            }
            // A zero or negative count is treated as 1 to avoid dividing by zero, and the result
            // is kept within 1..100. Example: 3 of 40 gives 7.5, rounded to 8, and 0 of 40 gives 1
            // so the bar never shows empty.
            val percent =
                (finishCount * 100f / (if (count <= 0) 1 else count)).roundToInt().coerceAtLeast(1)
                    .coerceAtMost(100)

            // Each branch passes the same values with one slot's progress bar, texts and icons;
            // slots past 3 do not exist.
            when (position) {
                0 -> {
                    //Download1
                    onDownloadProgress(
                        this,
                        position,
                        percent,
                        finishCount,
                        count,
                        pbDownload1,
                        tvDownloadProgress1,
                        ivCoin1,
                        tvPayCount1,
                        tvDownloadUnlock1,
                        ivDownloadFinish1,
                        downloadBeans.getOrNull(position)
                    )
                }

                1 -> {
                    //Download2
                    onDownloadProgress(
                        this,
                        position,
                        percent,
                        finishCount,
                        count,
                        pbDownload2,
                        tvDownloadProgress2,
                        ivCoin2,
                        tvPayCount2,
                        tvDownloadUnlock2,
                        ivDownloadFinish2,
                        downloadBeans.getOrNull(position)
                    )
                }

                2 -> {
                    //Download3
                    onDownloadProgress(
                        this,
                        position,
                        percent,
                        finishCount,
                        count,
                        pbDownload3,
                        tvDownloadProgress3,
                        ivCoin3,
                        tvPayCount3,
                        tvDownloadUnlock3,
                        ivDownloadFinish3,
                        downloadBeans.getOrNull(position)
                    )
                }

                3 -> {
                    //Download4
                    onDownloadProgress(
                        this,
                        position,
                        percent,
                        finishCount,
                        count,
                        pbDownload4,
                        tvDownloadProgress4,
                        ivCoin4,
                        tvPayCount4,
                        tvDownloadUnlock4,
                        ivDownloadFinish4,
                        downloadBeans.getOrNull(position)
                    )
                }
            }
        }
    }

    /**
     * Draws progress into one slot, replacing its price and unlock label with a bar and a
     * percentage. When finishCount reaches count, it switches the slot and the status line to
     * complete and marks the tier finished.
     */
    private fun onDownloadProgress(
        binding: DialogDownloadListBinding,
        position: Int,
        percent: Int,
        finishCount: Int,
        count: Int,
        pbDownload: ProgressBar,
        tvDownloadProgress: TextView,
        ivCoin: View,
        tvPayCount: View,
        tvDownloadUnlock: TextView,
        ivDownloadFinish: View,
        downloadItem: DownloadBean?
    ) {
        pbDownload.visibility = View.VISIBLE
        pbDownload.progress = percent
        tvDownloadProgress.text = "$percent%"
        tvDownloadProgress.visibility = View.VISIBLE
        ivCoin.visibility = View.INVISIBLE
        tvPayCount.visibility = View.INVISIBLE
        tvDownloadUnlock.visibility = View.INVISIBLE
        // The button stays disabled during a download and after it ends.
        enableBtnStatus(false)

        // The status line reads plain downloading when the selected slot is the one downloading.
        // Otherwise it shows the chapter count reached so far.
        if (mClickPosition == position) {
            binding.tvDownloadStatus.setText(R.string.txt_downloading)
        } else {
            binding.tvDownloadStatus.text =
                String.format(getString(R.string.txt_downloading_to), finishCount)
        }

        // Completion is detected only by an exact match of the two counts.
        if (finishCount == count) {
            //下载完成
            ivDownloadFinish.visibility = View.VISIBLE
            tvDownloadUnlock.visibility = View.VISIBLE
            tvDownloadUnlock.text = getString(R.string.txt_download_complete)
            tvDownloadProgress.visibility = View.INVISIBLE
            pbDownload.visibility = View.INVISIBLE

            enableBtnStatus(false)
            binding.tvDownloadStatus.setText(R.string.txt_download_complete)
            binding.ivDownloadStatus.setImageResource(R.mipmap.ic_btn_download_finish)

            downloadItem?.isDownloadFinish = true
            //不是第一项完成后需要刷新一下数据
            if (position > 0) {
                // The chapters this tier unlocked are the same objects chapterList holds, so
                // rebuilding can produce new tiers. The new slot 0 is marked finished, and this
                // slot returns to showing its coin price while slot 0 shows complete.
                viewBinding?.let { calculateData(it, 0) }
                ivDownloadFinish.visibility = View.INVISIBLE
                ivCoin.visibility = View.VISIBLE
                tvPayCount.visibility = View.VISIBLE

                binding.ivCoin1.visibility = View.INVISIBLE
                binding.tvPayCount1.visibility = View.INVISIBLE
                binding.ivDownloadFinish1.visibility = View.VISIBLE
                binding.tvDownloadUnlock1.text = getString(R.string.txt_download_complete)
            }
            // After any completion slot 0 cannot be tapped and the other rows can be again,
            // undoing itemDisableAll.
            itemClickDisable(0)
        }
    }

    /**
     * Stops taps on all four rows. Until itemClickDisable runs, the reader cannot switch tiers.
     */
    private fun itemDisableAll() {
        viewBinding?.apply {
            rlItemDownload1.isClickable = false
            rlItemDownload2.isClickable = false
            rlItemDownload3.isClickable = false
            rlItemDownload4.isClickable = false
        }
    }

    /**
     * Makes only the given slot unclickable and the other three clickable.
     */
    private fun itemClickDisable(index: Int) {
        viewBinding?.apply {
            when (index) {
                0 -> {
                    rlItemDownload1.isClickable = false
                    rlItemDownload2.isClickable = true
                    rlItemDownload3.isClickable = true
                    rlItemDownload4.isClickable = true
                }

                1 -> {
                    rlItemDownload2.isClickable = false
                    rlItemDownload1.isClickable = true
                    rlItemDownload3.isClickable = true
                    rlItemDownload4.isClickable = true
                }

                2 -> {
                    rlItemDownload3.isClickable = false
                    rlItemDownload1.isClickable = true
                    rlItemDownload2.isClickable = true
                    rlItemDownload4.isClickable = true
                }

                3 -> {
                    rlItemDownload4.isClickable = false
                    rlItemDownload1.isClickable = true
                    rlItemDownload2.isClickable = true
                    rlItemDownload3.isClickable = true
                }
            }
        }
    }

    /**
     * Fills slot 1 with its tier: the title carries the chapter count the tier reaches, and the
     * label says all chapters or how many still need unlocking. Slots 2 to 4 below do the same for
     * their own views.
     */
    private fun showItemView1(bean: DownloadBean) {
        viewBinding?.apply {
            tvDownloadTitle1.text = String.format(
                getString(R.string.txt_download_title),
                bean.needDownloadIndex
            )
            if (bean.needUnlockSize == 0) {
                tvDownloadUnlock1.text = getString(R.string.txt_download_all_chapter)
            } else {
                tvDownloadUnlock1.text = String.format(
                    getString(R.string.txt_download_need_unlock),
                    bean.needUnlockSize
                )
            }
            // Shows the tier's price in coins.
            tvPayCount1.text = bean.unlockPayCount.toString()
        }
    }

    private fun showItemView2(bean: DownloadBean) {
        viewBinding?.apply {
            tvDownloadTitle2.text = String.format(
                getString(R.string.txt_download_title),
                bean.needDownloadIndex
            )
            if (bean.needUnlockSize == 0) {
                tvDownloadUnlock2.text = getString(R.string.txt_download_all_chapter)
            } else {
                tvDownloadUnlock2.text = String.format(
                    getString(R.string.txt_download_need_unlock),
                    bean.needUnlockSize
                )
            }
            tvPayCount2.text = bean.unlockPayCount.toString()
        }
    }

    private fun showItemView3(bean: DownloadBean) {
        viewBinding?.apply {
            tvDownloadTitle3.text = String.format(
                getString(R.string.txt_download_title),
                bean.needDownloadIndex
            )
            if (bean.needUnlockSize == 0) {
                tvDownloadUnlock3.text = getString(R.string.txt_download_all_chapter)
            } else {
                tvDownloadUnlock3.text = String.format(
                    getString(R.string.txt_download_need_unlock),
                    bean.needUnlockSize
                )
            }
            tvPayCount3.text = bean.unlockPayCount.toString()
        }
    }

    private fun showItemView4(bean: DownloadBean) {
        viewBinding?.apply {
            tvDownloadTitle4.text = String.format(
                getString(R.string.txt_download_title),
                bean.needDownloadIndex
            )
            if (bean.needUnlockSize == 0) {
                tvDownloadUnlock4.text = getString(R.string.txt_download_all_chapter)
            } else {
                tvDownloadUnlock4.text = String.format(
                    getString(R.string.txt_download_need_unlock),
                    bean.needUnlockSize
                )
            }
            tvPayCount4.text = bean.unlockPayCount.toString()
        }
    }

    /**
     * Shows one slot per tier and hides the slots past the tier count. A count of 0 matches no
     * branch, so every slot keeps what the layout gives it.
     */
    private fun showItemView(count: Int, downloadBeans: ArrayList<DownloadBean>) {
        viewBinding?.apply {
            // Slot 1 is never hidden here; only slots 2 to 4 are switched.
            when (count) {
                1 -> {
                    flItemDownload2.visibility = View.INVISIBLE
                    flItemDownload3.visibility = View.INVISIBLE
                    flItemDownload4.visibility = View.INVISIBLE

                    showItemView1(downloadBeans[0])
                }

                2 -> {
                    flItemDownload2.visibility = View.VISIBLE
                    flItemDownload3.visibility = View.INVISIBLE
                    flItemDownload4.visibility = View.INVISIBLE

                    showItemView1(downloadBeans[0])
                    showItemView2(downloadBeans[1])
                }

                3 -> {
                    flItemDownload2.visibility = View.VISIBLE
                    flItemDownload3.visibility = View.VISIBLE
                    flItemDownload4.visibility = View.INVISIBLE

                    showItemView1(downloadBeans[0])
                    showItemView2(downloadBeans[1])
                    showItemView3(downloadBeans[2])
                }

                4 -> {
                    flItemDownload2.visibility = View.VISIBLE
                    flItemDownload3.visibility = View.VISIBLE
                    flItemDownload4.visibility = View.VISIBLE

                    showItemView1(downloadBeans[0])
                    showItemView2(downloadBeans[1])
                    showItemView3(downloadBeans[2])
                    showItemView4(downloadBeans[3])
                }
            }
        }
    }

    /**
     * Marks one slot as selected: its frame gets the selected image and its row loses the normal
     * box. The other rows get the normal box and lose the frame image, and only the selected title
     * gets isSelected.
     */
    private fun selected(index: Int) {
        viewBinding?.apply {
            when (index) {
                0 -> {
                    flItemDownload1.setBackgroundResource(R.mipmap.ic_item_bg_download_selected)
                    rlItemDownload1.background = null
                    rlItemDownload2.setBackgroundResource(R.drawable.sp_rect_item_download_normal)
                    rlItemDownload3.setBackgroundResource(R.drawable.sp_rect_item_download_normal)
                    rlItemDownload4.setBackgroundResource(R.drawable.sp_rect_item_download_normal)

                    tvDownloadTitle1.isSelected = true
                    tvDownloadTitle2.isSelected = false
                    tvDownloadTitle3.isSelected = false
                    tvDownloadTitle4.isSelected = false

                    flItemDownload2.background = null
                    flItemDownload3.background = null
                    flItemDownload4.background = null
                }

                1 -> {
                    flItemDownload2.setBackgroundResource(R.mipmap.ic_item_bg_download_selected)
                    rlItemDownload2.background = null
                    rlItemDownload1.setBackgroundResource(R.drawable.sp_rect_item_download_normal)
                    rlItemDownload3.setBackgroundResource(R.drawable.sp_rect_item_download_normal)
                    rlItemDownload4.setBackgroundResource(R.drawable.sp_rect_item_download_normal)

                    tvDownloadTitle1.isSelected = false
                    tvDownloadTitle2.isSelected = true
                    tvDownloadTitle3.isSelected = false
                    tvDownloadTitle4.isSelected = false

                    flItemDownload1.background = null
                    flItemDownload3.background = null
                    flItemDownload4.background = null
                }

                2 -> {
                    flItemDownload3.setBackgroundResource(R.mipmap.ic_item_bg_download_selected)
                    rlItemDownload3.background = null
                    rlItemDownload1.setBackgroundResource(R.drawable.sp_rect_item_download_normal)
                    rlItemDownload2.setBackgroundResource(R.drawable.sp_rect_item_download_normal)
                    rlItemDownload4.setBackgroundResource(R.drawable.sp_rect_item_download_normal)

                    tvDownloadTitle1.isSelected = false
                    tvDownloadTitle2.isSelected = false
                    tvDownloadTitle3.isSelected = true
                    tvDownloadTitle4.isSelected = false

                    flItemDownload1.background = null
                    flItemDownload2.background = null
                    flItemDownload4.background = null
                }

                3 -> {
                    flItemDownload4.setBackgroundResource(R.mipmap.ic_item_bg_download_selected)
                    rlItemDownload4.background = null
                    rlItemDownload1.setBackgroundResource(R.drawable.sp_rect_item_download_normal)
                    rlItemDownload2.setBackgroundResource(R.drawable.sp_rect_item_download_normal)
                    rlItemDownload3.setBackgroundResource(R.drawable.sp_rect_item_download_normal)

                    tvDownloadTitle1.isSelected = false
                    tvDownloadTitle2.isSelected = false
                    tvDownloadTitle3.isSelected = false
                    tvDownloadTitle4.isSelected = true

                    flItemDownload1.background = null
                    flItemDownload2.background = null
                    flItemDownload3.background = null
                }
            }
        }
    }

    /**
     * Splits the chapters into at most four tiers. Tier 0 is the leading run of unlocked or free
     * chapters, if any. Each later tier runs from chapter 0 up to the next multiple of 20, capped
     * at the list size, and lists the locked chapters it adds. Each tier contains all chapters of
     * the tiers before it.
     */
    private fun calculateDownloadBean(chapterBeanList: List<BookChapterBean>): ArrayList<DownloadBean> {
        val downloadBeans = ArrayList<DownloadBean>()

        val downloadBean = DownloadBean()
        var needDownloadIndex = -1

        // leading run of chapters that are already unlocked or free
        val chapterBeans = ArrayList<BookChapterBean>()
        // The scan stops at the first chapter that is neither unlocked nor free. Later unlocked
        // chapters are still counted into the tiers below.
        for (i in 0..<chapterBeanList.size) {
            if (chapterBeanList[i].isUnlock || chapterBeanList[i].isFree) {
                chapterBeans.add(chapterBeanList[i])
                needDownloadIndex = i
                continue
            }
            break
        }
        // After the increment, needDownloadIndex is the number of leading unlocked chapters, 0
        // when the first chapter is locked.
        val noneUnlocked = needDownloadIndex == -1
        needDownloadIndex += 1
        downloadBean.chapterBeans = chapterBeans
        downloadBean.needDownloadIndex = needDownloadIndex

        // A book whose first chapter is locked gets no free tier, so its first unlock tier fills
        // slot 1.
        if (chapterBeans.isNotEmpty()) downloadBeans.add(downloadBean)

        // Both branches give size minus the leading run, since that run is 0 when noneUnlocked.
        // Example: 100 chapters with 25 leading unlocked gives 75.
        val needUnlockSize = if (noneUnlocked) {
            chapterBeanList.size
        } else {
            chapterBeanList.size - needDownloadIndex
        }

        val startIter = if (noneUnlocked) 0 else 1
        // With every chapter unlocked, or an empty list, only tier 0 is returned, and for an empty
        // list nothing is returned.
        if (needUnlockSize <= 0) return downloadBeans
        // When noneUnlocked, i = 0 gives num 0 and is not added. So every returned list has at
        // most four tiers, one for each slot.
        iter@ for (i in startIter..3) {
            val downloadBean2 = DownloadBean()
            // Example with 100 chapters and 25 unlocked: i = 1 gives num 40 with 15 to check, i =
            // 2 gives num 60 with 35, and i = 3 gives num 80 with 55.
            var num = (needDownloadIndex / 20 + i) * 20
            var needUnlockSizePer = i * 20 - needDownloadIndex % 20

            var finish = false
            // Reaching the end of the list caps the tier at the list size and stops the loop after
            // this tier. Example with 30 chapters and 25 unlocked: i = 1 gives num 40, capped to
            // 30.
            if (num >= chapterBeanList.size) {
                num = chapterBeanList.size
                finish = true
            }
            // Caps the range to check at the chapters left. In the 30-chapter example, 15 becomes
            // 5, so indices 25 to 29 are checked.
            if (needUnlockSizePer >= needUnlockSize) {
                needUnlockSizePer = needUnlockSize
            }

            downloadBean2.needDownloadIndex = num
            downloadBean2.needUnlockSize = needUnlockSizePer

            val chapterBeans2 = ArrayList<BookChapterBean>()
            // The tier holds references to the same chapter objects as chapterList, so marking
            // them unlocked later changes chapterList as well.
            for (k in 0..<num) {
                chapterBeans2.add(chapterBeanList[k])
            }
            downloadBean2.chapterBeans = chapterBeans2

            val needUnlockList = ArrayList<BookChapterBean>()
            for (k in 0..<needUnlockSizePer) {
                // Only chapters still locked in the checked range go into the unlock list.
                // Unlocked or free ones in that range add no cost.
                if (chapterBeanList[needDownloadIndex + k].isLocked) {
                    needUnlockList.add(chapterBeanList[needDownloadIndex + k])
                }
            }
            // The earlier needUnlockSize is replaced by the real locked count.
            downloadBean2.needUnlockSize = needUnlockList.size
            downloadBean2.needUnlockBeans = needUnlockList

            if (num > 0) {
                downloadBeans.add(downloadBean2)
            }

            // Stops after the first tier that reaches the end of the book, so no two tiers cover
            // the same full list.
            if (finish) break@iter
        }

        return downloadBeans
    }

    /**
     * Returns -1 when no tier carries this itemID.
     */
    private fun getPosition(itemID: String, downloadBeans: List<DownloadBean>): Int {
        return downloadBeans.indexOfFirst { itemID == it.itemID }
    }

    /**
     * Removing the listener here stops downloader callbacks from drawing into a detached dialog.
     */
    override fun onDetach() {
        BookChapterContentDownloader.getInstance().unRegisterDownloadListener(mDownloadListener)
        super.onDetach()
    }

    /**
     * Applies the reading theme: style 0 or 1 picks the sheet background, and any other value
     * keeps the layout's. The status bar is hidden, bar icons go dark outside night mode, and the
     * navigation bar uses the colour for style 1 or the other colour for everything else.
     */
    private fun setStyle(style: Int) {
        // Nothing is styled unless the fragment reports itself added.
        if (!this.isAddedSafely()) return
        viewBinding?.apply {
            when (style) {
                0 -> {
                    clContent.setBackgroundResource(R.drawable.sp_bg_read_setting_1)
                }

                1 -> {
                    clContent.setBackgroundResource(R.drawable.sp_bg_read_setting_2)
                }
            }
        }

        ImmersionBar.with(this, false).run {
            hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            navigationBarDarkIcon(!ReadSettingManager.getInstance().isNightMode)
            navigationBarColor(
                if (style == 1) R.color.color_read2_bg_opt
                else R.color.color_read1_bg_opt
            )
            init()
        }
    }

    /**
     * The loading dialog belongs to the host activity. It is shown only when that activity is a
     * BaseActivity that is not finishing or destroyed.
     */
    override fun showLoading() {
        if (!this.isAddedSafely()) return
        val activity = activity
        if (activity?.isFinishing == true || activity?.isDestroyed == true) return
        if (activity is BaseActivity) activity.showLoadingDialog()
    }

    /**
     * Hiding skips the added check, so the loading dialog can still be dismissed while this
     * fragment is being removed.
     */
    override fun hideLoading() {
        val activity = activity
        if (activity?.isFinishing == true || activity?.isDestroyed == true) return
        if (activity is BaseActivity) activity.dismissLoadingDialog()
    }

    /**
     * A failed unlock request enables the button again so the reader can retry.
     */
    override fun showErr(err: String?) {
        enableBtnStatus(true)
    }
}
