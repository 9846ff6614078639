/*
 * When a partner-related request returns, asks the view model to reload partner info; the response
 * itself is ignored.
 */
package com.teltavik.bookreader.page.setting

import com.teltavik.bookreader.bean.res.EmptyResponse
import kotlin.jvm.internal.Lambda

internal class InitPresenterPartnerRefresh(private val activity: SettingActivity) :
    Lambda<Unit>(1), (EmptyResponse?) -> Unit {
    override fun invoke(response: EmptyResponse?) {
        activity.viewModel.partnerInfo()
    }
}
