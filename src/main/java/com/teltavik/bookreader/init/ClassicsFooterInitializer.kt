/*
 * Replaces the labels for the seven states of the pull-to-load footer with app string resources.
 * These states run from pulling and release through loading, finished, failed and no-more-data.
 */
package com.teltavik.bookreader.init

import android.content.Context
import com.teltavik.bookreader.R
import com.scwang.smart.refresh.footer.ClassicsFooter

class ClassicsFooterInitializer : SecondInitializer() {

    override fun create(context: Context) {
        // These are static fields on ClassicsFooter, so this one assignment at startup serves
        // every list that uses the footer, rather than being set per list.
        ClassicsFooter.REFRESH_FOOTER_PULLING = context.getString(R.string.list_refresh_tip)
        ClassicsFooter.REFRESH_FOOTER_RELEASE = context.getString(R.string.list_refresh_tip1)
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = context.getString(R.string.list_refresh_tip2)
        ClassicsFooter.REFRESH_FOOTER_LOADING = context.getString(R.string.list_refresh_tip3)
        ClassicsFooter.REFRESH_FOOTER_FINISH = context.getString(R.string.list_refresh_tip4)
        ClassicsFooter.REFRESH_FOOTER_FAILED = context.getString(R.string.list_refresh_tip5)
        ClassicsFooter.REFRESH_FOOTER_NOTHING = context.getString(R.string.list_refresh_tip6)
    }
}
