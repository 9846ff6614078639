/*
 * A vertical prompt block inflated from view_to_login, with a message, an icon and a login button.
 * Tapping the button, when isSingleTap passes, starts LoginActivity from this view's context and
 * logs the click. Callers fill the message from a resource or text and the icon from a resource or
 * an image URL.
 */
package com.teltavik.bookreader.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import com.bumptech.glide.Glide
import com.teltavik.bookreader.R
import com.teltavik.bookreader.databinding.ViewToLoginBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.login.LoginActivity

class ToLoginView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayoutCompat(context, attrs) {

    private val binding: ViewToLoginBinding

    init {
        // Set before inflation so that the inflated children stack top to bottom.
        orientation = VERTICAL
        View.inflate(context, R.layout.view_to_login, this)
        binding = ViewToLoginBinding.bind(this)
        binding.tvMsg.appFont()
        binding.tvToLogin.appFontMedium()
        binding.tvToLogin?.setOnClickListener {
            if(it.isSingleTap()){
                LoginActivity.start(context)
                with(LogManager) { this@ToLoginView.logClick(it) }
            }
        }
    }

    fun setMsg(@StringRes msgRes: Int) {
        binding.tvMsg.setText(msgRes)
    }

    fun setMsg(msg: CharSequence?) {
        binding.tvMsg.text = msg
    }

    fun setIconRes(@DrawableRes iconRes: Int) {
        binding.ivIcon.setImageResource(iconRes)
    }

    /**
     * Shares its name with the resource overload but takes a URL string, which Glide loads into
     * the icon with a request tied to this view.
     */
    fun setIconRes(imgUrl: String?) {
        Glide.with(this).load(imgUrl).into(binding.ivIcon)
    }
}
