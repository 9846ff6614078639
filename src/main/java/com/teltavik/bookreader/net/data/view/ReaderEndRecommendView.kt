/*
 * Callback for end-of-book recommendations, with a separate method that receives a nullable error
 * message.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.ReaderEndRecommendBean

interface ReaderEndRecommendView : BaseView{
    fun withReaderEndRecommendData(data: ReaderEndRecommendBean)
    fun withReaderEndRecommendDataError(msg: String?)

}
