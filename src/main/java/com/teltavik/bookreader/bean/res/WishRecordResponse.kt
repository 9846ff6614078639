/*
 * Response envelope carrying wish records in ListRecordsData rather than ListData.
 */
package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.ListRecordsData
import com.teltavik.bookreader.bean.wish.WishRecordBean

class WishRecordResponse : BaseResponse<ListRecordsData<WishRecordBean>>()
