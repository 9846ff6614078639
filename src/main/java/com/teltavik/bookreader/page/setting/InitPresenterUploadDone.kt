/*
 * After an upload returns, shows the upload-success toast and redraws user info from the activity;
 * the response contents are never read.
 */
package com.teltavik.bookreader.page.setting

import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.res.UserResponse
import kotlin.jvm.internal.Lambda

internal class InitPresenterUploadDone(private val activity: SettingActivity) :
    Lambda<Unit>(1), (UserResponse?) -> Unit {
    override fun invoke(response: UserResponse?) {
        ToastUtils.show(R.string.txt_uploaded_successfully)
        activity.updateUserInfo()
    }
}
