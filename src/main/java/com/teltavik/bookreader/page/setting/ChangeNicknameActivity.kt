/*
 * Lets the signed-in user change their nickname and sends it through ChangeUserPresenter, with
 * this screen attached as the presenter's view in initPresenter. While the user types, the confirm
 * button is enabled only when the trimmed text is 3 to 19 characters long and differs from the
 * stored nickname. Confirm sends the stored email, photo and userId together with the new
 * nickname. withData handles the reply, saving the nickname locally and closing the screen on
 * success.
 */
package com.teltavik.bookreader.page.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.bean.UserBean
import com.teltavik.bookreader.databinding.ActivityChangeNicknameBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.net.data.presenter.ChangeUserPresenter
import com.teltavik.bookreader.net.data.view.CustomView
import com.teltavik.bookreader.util.LoginUtils

class ChangeNicknameActivity : BaseVBActivity<ActivityChangeNicknameBinding>(), CustomView<BaseBean> {

    /**
     * Assigned in initPresenter; the confirm click reads it, so a tap before initPresenter runs
     * would throw UninitializedPropertyAccessException.
     */
    lateinit var mChangeUserPresenter: ChangeUserPresenter

    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg).fitsSystemWindows(true)
            .autoDarkModeEnable(true).init()
        viewBinding?.etNickname.appFont()
        viewBinding?.tvConfirm.appFontMedium()

        // Read once when the views are built, so it stays the value the screen opened with.
        val nicknameOld = LoginUtils.getUser()?.nickname
        viewBinding?.let {
            it.etNickname?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Trimmed so surrounding spaces don't count: "  ab  " becomes "ab", length 2,
                    // and confirm stays disabled.
                    val nickname = s?.trim().toString()
                    viewBinding?.tvConfirm?.isEnabled =
                        nickname.length in 3..19 && nickname != nicknameOld
                    // Checks the untrimmed text, so a field holding only spaces still shows the
                    // clear icon.
                    viewBinding?.ivClear?.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            })
        }
        viewBinding?.ivClear?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (v.isSingleTap()) {
                    // Emptying the field fires afterTextChanged, which disables confirm and hides
                    // the clear icon.
                    viewBinding?.etNickname?.setText(null)
                    LogManager.logClick(this@ChangeNicknameActivity, v, "clear")
                }
            }
        })
        viewBinding?.tvConfirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (v.isSingleTap()) {
                    // A missing binding or text falls back to "", which fails the length check
                    // below.
                    val nickname = viewBinding?.etNickname?.text?.trim()?.toString() ?: ""
                    // Only the length is checked again here; resubmitting the old nickname is
                    // blocked only by the disabled button.
                    if (nickname.length in 3..19) {
                        val m = HashMap<String, String>()
                        val user = LoginUtils.getUser()
                        // Missing user fields are sent as empty strings, so the map always carries
                        // all four keys.
                        m["email"] = user?.email ?: ""
                        m["photo"] = user?.photo ?: ""
                        m["nickname"] = nickname
                        m["userId"] = user?.userId ?: ""
                        mChangeUserPresenter.updateUserInfo(m)
                    }
                    // Logged on every single tap, whether or not a request was sent.
                    LogManager.logClick(
                        this@ChangeNicknameActivity, v, "confirm, " +
                                "nickname = ${nickname}"
                    )
                }
            }
        })
    }

    override fun initPresenter() {
        mChangeUserPresenter = ChangeUserPresenter()
        mChangeUserPresenter.attachView(this)
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    override fun showErr(err: String?) {
        ToastUtils.show(err)
    }

    override fun withData(data: BaseBean) {
        if (data.code == 200) {
            // Only code 200 saves; any other code leaves the screen open and shows a message.
            // With no stored user, a blank bean is created so the new nickname is still saved.
            val user = LoginUtils.getUser() ?: UserBean(null, null, null, null)
            user.apply {
                // Takes the nickname from the field as it is when the reply arrives, not from the
                // map that was sent.
                nickname = viewBinding?.etNickname?.text?.trim().toString()
            }
            LoginUtils.saveUserInfo(user)
            finish()
        } else {
            ToastUtils.show(data.msg)
        }
    }
}
