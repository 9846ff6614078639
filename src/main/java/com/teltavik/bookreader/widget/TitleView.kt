/*
 * A title bar inflated from view_title, made of a back icon, a title text and a divider line.
 * Clicking the back icon, when isSingleTap passes, calls onBackPressedSafety on the activity
 * resolved from the context and logs the click as "back". XML attributes can set the starting
 * title and hide the line. Callers can change the title later or reach the inner views through the
 * getters.
 */
package com.teltavik.bookreader.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.teltavik.bookreader.R
import com.teltavik.bookreader.databinding.ViewTitleBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.ktx.onBackPressedSafety
import com.teltavik.bookreader.util.ActivityUtils

class TitleView : ConstraintLayout {

    private val viewBinding: ViewTitleBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Every constructor chains down to the four-argument one, so inflation, the click wiring and
     * attribute reading run once whichever is used.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        inflate(context, R.layout.view_title, this)
        // bind must follow inflate, because it looks up children that inflate has already attached
        // to this layout.
        viewBinding = ViewTitleBinding.bind(this)
        //返回键触发当前activity的返回操作
        viewBinding.ivBackInTv?.setOnClickListener {
            if(it.isSingleTap()){
                ActivityUtils.getActivity(context).onBackPressedSafety()
                with(LogManager) { this@TitleView.logClick(it, "back") }
            }
        }
        viewBinding.tvTitleInTv.appFontMedium()
        initAttrs(attrs, defStyleAttr, defStyleRes)
    }

    private fun initAttrs(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // A view created in code has no attributes, so the layout defaults stay as they are.
        attrs ?: return
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.TitleView, defStyleAttr, defStyleRes)
        // indexCount counts only the attributes that actually have values, so zero means none of
        // the TitleView attributes were given.
        if (typedArray.indexCount <= 0) {
            typedArray.recycle()
            return
        }

        val count = typedArray.indexCount
        for (i in 0 until count) {
            val attr = typedArray.getIndex(i)
            if (attr == R.styleable.TitleView_title) {
                // getString yields null for an unusable value, and the nullable setTitle overload
                // accepts it.
                setTitle(typedArray.getString(attr))
            } else if (attr == R.styleable.TitleView_hide_line) {
                val hide = typedArray.getBoolean(attr, false)
                // Only reached when hide_line is present. A value of true sets the divider to
                // gone, and false keeps it visible.
                viewBinding.vLineInTv.isVisible = !hide
            }
        }
        typedArray.recycle()
    }

    fun setTitle(title: String?) {
        viewBinding.tvTitleInTv.text = title
    }

    fun setTitle(@StringRes titleRes: Int) {
        viewBinding.tvTitleInTv.setText(titleRes)
    }

    fun getTitleView(): TextView = viewBinding.tvTitleInTv

    fun getLeftView(): ImageView = viewBinding.ivBackInTv

}
