package com.teltavik.bookreader.ktx

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.teltavik.bookreader.util.Config

/**
 * A numeric string indexes the bundled profile photos; anything else, including an out-of-range
 * index, loads as a URL.
 */
fun RequestManager.loadPhoto(photoUrl: String): RequestBuilder<Drawable> = try {
    val index = Integer.parseInt(photoUrl)
    val drawableRes = Config.PROFILE_PHOTOS[index]
    load(drawableRes)
} catch (e: Exception) {
    load(photoUrl.getImgUrl())
}
