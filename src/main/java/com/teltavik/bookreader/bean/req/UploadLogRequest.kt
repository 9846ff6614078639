package com.teltavik.bookreader.bean.req

import java.io.File

/**
 * description: User operation log reporting
 */
@Suppress("UNUSED")
data class UploadLogRequest(
    private val file: File,
) : BaseRequest(
    subUrl = "event/userLogUpload",
    formBody = true
)
