/*
 * Callback for a screen that receives the result of a user avatar upload and also the total
 * activity bonus.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.UploadHeadDataBean
import com.teltavik.bookreader.bean.res.ActiveTotalBonusBean

interface UploadHeadView  : BaseView{
    /**
     * 网络请求 上传用户头像
     */
    fun withUploadHeadData(data : UploadHeadDataBean);
    fun withGetActivesTotalBonus(data: ActiveTotalBonusBean)

}
