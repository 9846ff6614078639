/*
 * Wraps the library's classic load-more footer so that each instance gets the app font on its
 * title and one fixed accent colour as soon as it is built.
 */
package com.teltavik.bookreader.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.teltavik.bookreader.R
import com.teltavik.bookreader.ktx.appFont
import com.scwang.smart.refresh.footer.ClassicsFooter

class ClassicsFooterWrap @SuppressLint("RestrictedApi")
@JvmOverloads
constructor(context: Context?, attrs: AttributeSet? = null) : ClassicsFooter(context, attrs) {

    init {
        // The safe call applies the font only when the title view exists at this point.
        mTitleText?.appFont()
        //Footer 箭头、加载动画、圆圈、完成的颜色
        setAccentColorId(R.color.color_FF80B9)
    }
}
