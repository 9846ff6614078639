package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.DataPBean

/**
 * dataP
 */
class DataPResponse : BaseResponse<DataPBean>()
