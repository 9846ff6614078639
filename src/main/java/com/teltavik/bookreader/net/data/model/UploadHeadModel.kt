/*
 * Uploads the user's head image as a multipart form and fetches user info. Both replies are parsed
 * as UploadHeadDataBean. The upload builds its task by hand, while getUserInfo goes through the
 * shared startTask path with no parameters.
 */
package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.UploadHeadDataBean
import com.teltavik.bookreader.net.http.HttpTask
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.net.http.MultipartFormHttpParam
import com.teltavik.bookreader.net.json.HttpResult
import com.teltavik.bookreader.util.UrlConfig

class UploadHeadModel : BaseModel<UploadHeadDataBean>() {
    /**
     * Each entry maps a part name to a file path, e.g. "avatarfile" to the compressed image.
     */
    override fun execute(params: Map<String, String>, callback: Callback<UploadHeadDataBean>) {
        // A multipart param, not JSON, so the map holds file paths rather than field values.
        val httpParam = MultipartFormHttpParam(subUrl = UrlConfig.UPLOAD_HEAD)
        httpParam.putFilePath(params)
        // One listener object is passed to both HttpTask and uploadFile, so the callback is driven
        // by a single wrapper.
        val listener = taskListener(callback)
        HttpTask(listener, HttpResult(UploadHeadDataBean::class.java))
            .uploadFile(BookApplication.instance, httpParam, listener, false)
    }

    /**
     * Sends no parameters, and its reply uses the same bean type as the upload.
     */
    fun getUserInfo(callback: Callback<UploadHeadDataBean>) {
        JsonHttpParam(subUrl = UrlConfig.GET_USERINFO)
            .startTask(UploadHeadDataBean::class.java, callback)
    }
}
