/*
 * Handles the download button of the download-list dialog. Every single tap is logged. If no
 * chapter download is running, it stores the clicked entry on the dialog. It then shows a
 * low-storage dialog, defers to a Wi-Fi prompt on mobile data, or starts the download. In each of
 * these cases it logs an analytics event with the balance, unlock cost and chapter range.
 */
package com.teltavik.bookreader.dialog

import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.teltavik.bookreader.databinding.DialogDownloadListBinding
import com.teltavik.bookreader.download.BookChapterContentDownloader
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.util.NetworkUtil
import com.teltavik.bookreader.util.StorageUtils

class BookContentDownloadDialogInitViewClick5(private val tappedView: View, private val binding: DialogDownloadListBinding, private val dialog: BookContentDownloadDialog): View.OnClickListener {

    override fun onClick(v: View) {
        if (v.isSingleTap()) {
            tappedView as FrameLayout
            LogManager.logClick(
                binding,
                tappedView,
                "download, hasDownloading = " + BookChapterContentDownloader.getInstance().isDownloading
            )
            // While a download is running, the tap is only logged and nothing else happens.
            if (!BookChapterContentDownloader.getInstance().isDownloading) {
                // An out-of-range mClickPosition leaves the selection null, which the code below
                // reads as zero cost and zero chapters.
                dialog.mSelectedDownloadBean = dialog.downloadBeans.getOrNull(dialog.mClickPosition)
                // Less than 500 MB of free internal storage
                if (StorageUtils.getAvailableInternalMemorySize() < 524288000L) {
                    InsufficientStorageDialog.show(
                        dialog.parentFragmentManager,
                        dialog.mSelectedDownloadBean?.needDownloadIndex ?: 0,
                        dialog.style
                    )
                    // Type 1 marks the storage popup, and type 2 below marks the mobile-data
                    // popup.
                    EventEngine.log(EventName.show(EventPoint.popup_download_popup), bundleOf("type" to "1"))
                } else if (NetworkUtil.isMobile(dialog.context)) {
                    CollectWifiDialog.show(
                        dialog.parentFragmentManager,
                        dialog.style,
                        BookContentDownloadDialogInitView6Lambda1(dialog)
                    )
                    EventEngine.log(EventName.show(EventPoint.popup_download_popup), bundleOf("type" to "2"))
                } else {
                    dialog.download()
                }
                val wallet = WalletEngine.getWallet()
                // Cost is unlockPayCount when it or needUnlockSize is positive, else 0, and it is
                // also 0 with a null selection; for example, unlockPayCount 30 gives 30.
                val costCoins = dialog.mSelectedDownloadBean?.let {
                    if (it.unlockPayCount > 0 || it.needUnlockSize > 0) {
                        it.unlockPayCount
                    } else {
                        0
                    }
                } ?: 0
                // A null wallet counts as total 0; with total 20 and cost 30 the check is true and
                // balance_status logs 0.
                val insufficient = (wallet?.total ?: 0) < costCoins
                EventEngine.log(
                    EventName.click(EventPoint.button_download_page),
                    bundleOf(
                        "page" to (dialog.page?.name ?: ""),
                        "bid" to dialog.bid,
                        "title" to dialog.title,
                        "cid" to dialog.cid,
                        "balance_status" to if (insufficient) "0" else "1",
                        "balance_coins" to (wallet?.coinsLeft ?: 0).toString(),
                        "balance_bonus" to (wallet?.bonusLeft ?: 0).toString(),
                        "to_chapter" to (dialog.mSelectedDownloadBean?.let {
                            // to_chapter is the chapterOrder of the last chapter in the selection,
                            // or 0 when there is no selection or no chapters.
                            it.chapterBeans?.lastOrNull()?.chapterOrder ?: 0
                        } ?: 0).toString(),
                        "n_unlock_chapters" to (dialog.mSelectedDownloadBean?.needUnlockSize?.toString() ?: "0"),
                        "n_coins" to (dialog.mSelectedDownloadBean?.unlockPayCount?.toString() ?: "0")
                    ).also {
                        // from_cid and to_cid are added only when needUnlockBeans is non-null; an
                        // empty list yields empty strings for both.
                        dialog.mSelectedDownloadBean?.needUnlockBeans?.let { unlockBeans ->
                            it.putString("from_cid", unlockBeans.firstOrNull()?.id ?: "")
                            it.putString("to_cid", unlockBeans.lastOrNull()?.id ?: "")
                        }
                    }
                )
            }
        }
    }
}
