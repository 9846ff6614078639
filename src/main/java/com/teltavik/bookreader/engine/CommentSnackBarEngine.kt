/*
 * Shows a snackbar after a comment is sent. On the first send, if CommentPermissionEngine says a
 * login tip applies, it shows a long snackbar with a login action; otherwise it shows a short sent
 * confirmation. A shared-preferences flag records that a comment has been sent, so the login tip
 * can appear only while that flag is unset. Both variants restyle Snackbar's default view the same
 * way. The outer view is made transparent and placed by margins, and its first child content
 * layout gets the background drawable and text styling.
 */
package com.teltavik.bookreader.engine

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.page.login.LoginActivity

class CommentSnackBarEngine private constructor() {

    companion object {

        fun onSent(parentView: View, chapter: BookChapterBean?) {
            if (isFirstSent() && CommentPermissionEngine.tipLoginAfterFirstSent(chapter)) {
                showLogin(parentView)
            } else {
                showSucceed(parentView)
            }
            // The flag is cleared after either snackbar, so later sends show only the success
            // message.
            saveSent()
        }

        private fun isFirstSent(): Boolean {
            // A missing key defaults to true, so a fresh install counts as a first send.
            return SPUtils.getInstance().getBoolean(KEY, true)
        }

        private fun saveSent() {
            SPUtils.getInstance().put(KEY, false)
        }

        private fun showLogin(parentView: View) {
            // LENGTH_LONG leaves the bar up long enough to tap the login action.
            val snackBar = Snackbar.make(parentView, R.string.tip_comment_login, Snackbar.LENGTH_LONG)
            snackBar.setTextColor(Color.WHITE)
            snackBar.setActionTextColor(parentView.resources.getColor(R.color.color_FF80B9))
            snackBar.setAction(R.string.login_tip7) {
                // 跳转登录页面
                val intent = Intent(parentView.context, LoginActivity::class.java)
                parentView.context.startActivity(intent)
            }
            snackBar.view.setPadding(0, 0, 0, 0)
            (snackBar.view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Margins are converted from dp using system display metrics. For example, at
                // density 2.0, 80dp becomes 160 pixels above the bottom and 23dp becomes 46 pixels
                // at each side.
                bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, Resources.getSystem().displayMetrics).toInt()
                marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 23f, Resources.getSystem().displayMetrics).toInt()
                marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 23f, Resources.getSystem().displayMetrics).toInt()
            }.also { snackBar.view.layoutParams = it }
            // The outer view is made transparent so only the content layout's drawable shows, at
            // 86% opacity.
            snackBar.view.setBackgroundColor(Color.TRANSPARENT)
            snackBar.view.elevation = 100f
            snackBar.view.alpha = 0.86f
            (snackBar.view as? ViewGroup)?.getChildAt(0)?.let { it as? SnackbarContentLayout }?.let { layout ->
                layout.setPadding(0, 0, 0, 0)
                // This is reached only when the view's first child is a SnackbarContentLayout;
                // otherwise all inner styling is skipped.
                layout.setBackgroundResource(R.drawable.sp_bg_comment_snackbar)
                layout.messageView?.apply {
                    gravity = Gravity.CENTER_VERTICAL
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    setPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt(), 0, 0, 0)
                    // The cast requires LinearLayout params. A fixed 46dp height with vertical
                    // gravity keeps the text centred in the bar, and the 24dp start padding insets
                    // it.
                    layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                        height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46f, Resources.getSystem().displayMetrics).toInt()
                        marginStart = 0
                        marginEnd = 0
                    }
                    appFont()
                }
                layout.actionView?.apply {
                    // The action is made visible explicitly, and setAllCaps(false) keeps the label
                    // in the case of its string resource.
                    visibility = View.VISIBLE
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    setPadding(0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt(), 0)
                    appFontMedium()
                    setAllCaps(false)
                }
            }
            snackBar.show()
        }

        private fun showSucceed(parentView: View) {
            val snackBar = Snackbar.make(parentView, R.string.txt_sent, Snackbar.LENGTH_SHORT)
            snackBar.setTextColor(Color.WHITE)
            snackBar.view.setPadding(0, 0, 0, 0)
            (snackBar.view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, Resources.getSystem().displayMetrics).toInt()
                marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 23f, Resources.getSystem().displayMetrics).toInt()
                marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 23f, Resources.getSystem().displayMetrics).toInt()
            }.also { snackBar.view.layoutParams = it }
            snackBar.view.setBackgroundColor(Color.TRANSPARENT)
            snackBar.view.elevation = 100f
            snackBar.view.alpha = 0.86f
            (snackBar.view as? ViewGroup)?.getChildAt(0)?.let { it as? SnackbarContentLayout }?.let { layout ->
                layout.gravity = Gravity.CENTER
                layout.setBackgroundResource(R.drawable.sp_bg_comment_snackbar)
                layout.messageView?.apply {
                    // The sent icon is drawn at the text's start with no gap, and centre gravity
                    // plus centre alignment keep icon and text in the middle.
                    setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_comment_sent, 0, 0, 0)
                    compoundDrawablePadding = 0
                    gravity = Gravity.CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                    setPadding(0, 0, 0, 0)
                    layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                        height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46f, Resources.getSystem().displayMetrics).toInt()
                        // Weight 0 stops the message from stretching across the row, so its centre
                        // layout gravity can centre it within the content layout.
                        weight = 0f
                        gravity = Gravity.CENTER
                    }
                }
                layout.actionView?.apply {
                    // The action view is hidden so it takes no space; this variant sets no action.
                    visibility = View.GONE
                }
            }
            snackBar.show()
        }

        /**
         * Preference key for the first-send flag, read and written through SPUtils.
         */
        private const val KEY = "key_first_sent_comment"
    }
}
