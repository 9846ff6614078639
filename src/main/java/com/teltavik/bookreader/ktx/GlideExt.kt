package com.teltavik.bookreader.ktx

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.BookBean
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

/**
 * Loads the book's cover, the thumbnail unless a size is given, with the default cover as
 * placeholder and error art. A null book only shows the default cover. onLoaded gets the book and
 * whether the image loaded; isLocalCache keeps both the source and the resized image on disk.
 */
fun ImageView?.loadBookCover(
    book: BookBean?,
    width: Int = 0,
    height: Int = 0,
    isLocalCache: Boolean = false,
    onLoaded: ((BookBean, Boolean) -> Unit)? = null
) {
    this ?: return
    if (book == null) {
        setImageResource(R.mipmap.ic_book_cover)
        return
    }
    var request = Glide.with(this)
        .load(book.getCover(width > 0 || height > 0).getImgUrl())
        .placeholder(R.mipmap.ic_book_cover)
        .error(R.mipmap.ic_book_cover)
    if (width > 0 && height > 0) {
        request = request.override(width, height)
    }
    if (isLocalCache) {
        request = request.diskCacheStrategy(DiskCacheStrategy.ALL)
    }
    request.listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            onLoaded?.invoke(book, false)
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            onLoaded?.invoke(book, true)
            return false
        }
    }).into(this)
}
