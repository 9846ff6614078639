/*
 * Replaces the activity's partner list with the rows from a partner-info response, then redraws
 * the partner section.
 */
package com.teltavik.bookreader.page.setting

import com.teltavik.bookreader.bean.res.PartnerLoginInfoResponse
import kotlin.jvm.internal.Lambda

internal class InitPresenterPartnerLoaded(private val activity: SettingActivity) :
    Lambda<Unit>(1), (PartnerLoginInfoResponse?) -> Unit {
    override fun invoke(response: PartnerLoginInfoResponse?) {
        // Clearing first means a null response or missing rows leave an empty list rather than
        // stale entries.
        activity.partnerList.clear()
        response?.data?.rows?.let { activity.partnerList.addAll(it) }
        activity.updatePartnerInfo()
    }
}
