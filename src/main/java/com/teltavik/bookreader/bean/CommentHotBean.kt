/*
 * Holds one comment's fields and draws its author's avatar into an ImageView with Glide.
 * showAvatar picks the image source from avatar, submits the request, and lets its listener place
 * the result: the default avatar on failure, the loaded drawable otherwise, or a mosaic-processed
 * bitmap when the caller passes isDelete = true.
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
import java.io.Serializable

/**
 * Implements Serializable so instances can be written with Java serialization; isDelete is the
 * only mutable field.
 */
data class CommentHotBean(
    val id: String?, //评论id
    val bid: String?, //书籍id
    val cid: String?, //章节id
    val avatar: String?, //头像
    val nickname: String?, //用户昵称
    val parentId: String?, //父级评论id
    val content: String?,
    val createTime: String?, //评论时间
    var isDelete: Int?, //1是 0否
) : Serializable{

    /**
     * The isDelete parameter shadows the isDelete property, so only the Boolean argument controls
     * the mosaic branch.
     */
    fun showAvatar(imageView: ImageView, isDelete: Boolean = false) {
        val view = Glide.with(imageView.context)
        // a purely numeric avatar below 12 selects one of the bundled profile photos
        val loadBuilder = if (avatar.isNullOrEmpty() || !TextUtils.isDigitsOnly(avatar)) {
            view.load(avatar.getImgUrl())
        } else {
            // toIntOrNull gives null for digit strings beyond Int range, such as "99999999999",
            // which becomes -1 and falls back to the URL; "12" also falls back, while "3" uses
            // PROFILE_PHOTOS[3].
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
                    // Returning true tells Glide the listener has handled the failure, so the
                    // default avatar is set here by hand.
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
                    // Drawables that are not BitmapDrawable skip the mosaic step and are shown as
                    // they are, even when isDelete is true.
                    if (isDelete && resource is BitmapDrawable) {
                        val bp = (resource as BitmapDrawable).bitmap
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
