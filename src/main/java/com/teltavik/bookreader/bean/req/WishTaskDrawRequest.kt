/*
 * Sends one nullable id to the prize-task draw path and overrides baseUrl with a fixed host.
 */
package com.teltavik.bookreader.bean.req

data class WishTaskDrawRequest(
    private val id: String?,
) : BaseRequest(
    subUrl = "/prize/drawPrizeTask",
    baseUrl = "https://api.novel.example/api"
)
