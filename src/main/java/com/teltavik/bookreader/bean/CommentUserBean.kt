/*
 * Holds a comment author's identity fields and draws their avatar into an ImageView through Glide,
 * with the same source choice and listener handling as CommentHotBean. A numeric avatar string
 * picks a bundled photo, anything else goes through getImgUrl, and the listener posts either the
 * default avatar, the drawable, or a mosaic-processed bitmap to the view.
 */
package com.teltavik.bookreader.bean

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.teltavik.bookreader.R
import com.teltavik.bookreader.ktx.getImgUrl
import com.teltavik.bookreader.util.Config
import com.teltavik.bookreader.util.ImageUtils

/**
 * isMe uses 1 for yes and 0 for no; unlike CommentHotBean, this class is not Serializable.
 */
data class CommentUserBean(
    val userId: String?, //用户Id
    val deviceId: String?, //设备Id
    val email: String?, //邮件
    val avatar: String?,//用户头像
    val nickname: String?, //用户昵称
    val isMe: Int?, // 1是 0否 是不是我的设备
) {

    fun showAvatar(imageView: ImageView, isDelete: Boolean = false) {
        val view = Glide.with(imageView.context)
        // a purely numeric avatar below 12 selects one of the bundled profile photos
        val loadBuilder = if (avatar.isNullOrEmpty() || !TextUtils.isDigitsOnly(avatar)) {
            view.load(avatar.getImgUrl())
        } else {
            // Digit strings too large for Int give null and so -1; those and values of 12 or more
            // load through getImgUrl instead.
            val index = avatar.toIntOrNull() ?: -1
            if (index >= 0 && index < 12) {
                view.load(Config.PROFILE_PHOTOS[index])
            } else
                view.load(avatar.getImgUrl())
        }
        loadBuilder.placeholder(R.mipmap.comment_default_avatar)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Each view update is posted so it runs on the view's UI thread; returning
                    // true stops Glide from handling the result itself.
                    imageView.post {
                        imageView.setImageResource(R.mipmap.comment_default_avatar)
                    }
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    if (isDelete && resource is BitmapDrawable) {
                        val bp = (resource as BitmapDrawable).bitmap
                        // apply keeps this bound to the mosaic bitmap inside the posted block.
                        ImageUtils.bitmapMosaic(bp).apply {
                            imageView.post {
                                imageView.setImageBitmap(this)
                            }
                        }
                    } else {
                        imageView.post {
                            imageView.setImageDrawable(resource)
                        }
                    }
                    return true
                }
            })
            .submit()
    }
}
