/*
 * Sends no fields and overrides baseUrl with a fixed host; its subUrl starts with a slash.
 */
package com.teltavik.bookreader.bean.req

class UserIsSignRequest : BaseRequest(
    subUrl = "/activity/userIsSign",
    baseUrl = "https://api.novel.example/api"
)
