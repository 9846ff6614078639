package com.teltavik.bookreader.page.setting

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.ChooseProfilePhotoAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.bean.PartnerLoginBean
import com.teltavik.bookreader.bean.UserBean
import com.teltavik.bookreader.databinding.ActivitySettingBinding
import com.teltavik.bookreader.dialog.ConfirmDialog
import com.teltavik.bookreader.dialog.ConfirmSingleDialog
import com.teltavik.bookreader.engine.FacebookLoginEngine
import com.teltavik.bookreader.engine.GoogleLoginEngine
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.loadPhoto
import com.teltavik.bookreader.ktx.setOnTapCallback
import com.teltavik.bookreader.net.data.presenter.ChangeUserPresenter
import com.teltavik.bookreader.net.data.view.CustomView
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.Config
import com.teltavik.bookreader.util.ImageUtils
import com.teltavik.bookreader.util.LauncherUtils
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.util.UuidUtil
import com.teltavik.bookreader.vm.SettingState
import com.teltavik.bookreader.vm.SettingVM
import java.io.File
import java.io.InputStream
import java.util.HashMap

/**
 * Settings screen for profile, linked accounts and app options. Mavericks subscriptions in
 * initPresenter drive the UI, and ChangeUserPresenter results arrive through withData.
 */
class SettingActivity :
    BaseVBActivity<ActivitySettingBinding>(), MavericksView, CustomView<BaseBean> {

    private val viewModel: SettingVM by viewModel()

    private lateinit var googleAuthEngine: GoogleLoginEngine
    private lateinit var facebookLoginEngine: FacebookLoginEngine
    private var mChangeUserPresenter: ChangeUserPresenter? = null
    private var uri: Uri? = null

    override fun initViews(savedInstanceState: Bundle?) {
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarColor(R.color.main_tab_bg)
        immersionBar.navigationBarColor(R.color.d_f7f7f7_n_black)
        // Dark status bar text in day mode, light text in night mode.
        immersionBar.statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
        immersionBar.autoDarkModeEnable(true)
        immersionBar.init()
        // The title is pushed down by the status bar height so it sits below that area.
        viewBinding?.tvTitle?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = ImmersionBar.getStatusBarHeight(this@SettingActivity)
        }

        viewBinding?.tvProfilePhotoTitle.appFont()
        viewBinding?.tvNicknameTitle.appFont()
        viewBinding?.tvNickname.appFont()
        viewBinding?.tvLinkAccountTitle.appFont()
        viewBinding?.tvEmailTitle.appFont()
        viewBinding?.tvEmail.appFont()
        viewBinding?.tvFacebookTitle.appFont()
        viewBinding?.tvFacebook.appFont()
        viewBinding?.tvGoogleTitle.appFont()
        viewBinding?.tvGoogle.appFont()
        viewBinding?.tvChangePwdTitle.appFont()
        viewBinding?.tvPreferenceTitle.appFont()
        viewBinding?.tvPadTitle.appFont()
        viewBinding?.tvUserIdTitle.appFont()
        viewBinding?.tvUserId.appFont()
        viewBinding?.tvLogout.appFontMedium()
        viewBinding?.tvLogin.appFontMedium()
        viewBinding?.tvVersion.appFont()
        viewBinding?.tvVersionTitle.appFont()
        viewBinding?.tvNotification.appFont()

        viewBinding?.tvVersion?.text = "V1.6.5.0"
        // OR keeps the existing paint flags and adds the underline. The 1 is used only when the
        // binding is missing.
        viewBinding?.tvLogout?.paintFlags =
            (viewBinding?.tvLogout?.paintFlags ?: 1) or Paint.UNDERLINE_TEXT_FLAG

        // Runs before the first draw, once the width is measured, and sets the height to match it
        // so the badge is square.
        viewBinding?.badge?.doOnPreDraw {
            it.layoutParams
                .apply {
                    this.width = it.width
                    this.height = it.width
                }
            it.requestLayout()
        }

        // The version row is clickable and visible only when the stored flag says a newer version
        // exists.
        val haveNewUpdate = SPUtils.getInstance().getBoolean("sp_key_new_version", false)

        viewBinding?.clVersion?.apply {
            if (haveNewUpdate) {
                this.setOnTapCallback {
                }
                this.visibility = View.VISIBLE
            } else {
                this.setOnClickListener(null)
                this.visibility = View.GONE
            }
        }

        googleAuthEngine = GoogleLoginEngine(this)
        facebookLoginEngine = FacebookLoginEngine(this)

        viewBinding?.llProfilePhoto?.setOnTapCallback { }
        viewBinding?.llNickname?.setOnTapCallback { }
        viewBinding?.llLinkAccount?.setOnTapCallback {}
        viewBinding?.llEmail?.setOnTapCallback { }
        viewBinding?.llFacebook?.setOnTapCallback { }
        viewBinding?.llGoogle?.setOnTapCallback { }

        viewBinding?.llChangePwd?.setOnTapCallback {

        }
        viewBinding?.llPreference?.setOnTapCallback {
        }
        viewBinding?.llPad?.setOnTapCallback {
            startActivity(Intent(this@SettingActivity, PadLockActivity::class.java))
        }
        viewBinding?.llUserId?.setOnTapCallback { }
        viewBinding?.tvLogout?.setOnTapCallback {
        }
        viewBinding?.tvLogin?.setOnTapCallback {

        }
        viewBinding?.llNotification?.setOnTapCallback {
            // Extras differ by API level. O and later use the platform keys, and exactly Lollipop
            // (21) gets "app_package" and "app_uid". Every other level, including 22 to 25, gets
            // only "package".
            startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    putExtra(Settings.EXTRA_APP_PACKAGE, application.packageName)
                    putExtra(Settings.EXTRA_CHANNEL_ID, application.applicationInfo.uid)
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    putExtra("app_package", application.packageName)
                    putExtra("app_uid", application.applicationInfo.uid)
                } else {
                    putExtra("package", application.packageName)
                }
            })
        }

    }

    /**
     * Registered as a property initializer so it exists before the activity is started, as the
     * Activity Result API requires. A true result means the camera wrote to the file behind the
     * `uri` field, so that field must hold the target before launching.
     */
    private val launcherIC: ActivityResultLauncher<Uri> =
        LauncherUtils.getImgCameraLauncher(this) { result ->
            if (result) {
                onImageGot(uri)
            }
        }

    private val launcherIA: ActivityResultLauncher<PickVisualMediaRequest> =
        LauncherUtils.getPhotoPickLauncher(this) { u ->
            u?.let {
                try {
                    // Throws when the picked URI offers no persistable grant. The catch logs it
                    // and skips the upload for that pick.
                    contentResolver.takePersistableUriPermission(
                        u,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    onImageGot(u)
                } catch (e: Throwable) {
                    LogManager.logThrowable(e)
                }
            }
        }

    private fun loadImg(user: UserBean?) {
        // Glide.with on a finishing or destroyed activity throws, so loading is skipped then.
        if (isFinishing || isDestroyed) return
        if (!user?.photo.isNullOrEmpty()) {
            viewBinding?.ivProfilePhoto?.let {
                Glide.with(this)
                    .loadPhoto(user?.photo.toString())
                    .placeholder(R.mipmap.ic_profile_defaut_setting)
                    .circleCrop()
                    .into(it)
            }
        } else {
            viewBinding?.ivProfilePhoto?.setImageResource(R.mipmap.ic_profile_defaut_setting)
        }

    }

    /**
     * Asks for confirmation, then runs confirmCallback only if another login method remains.
     * Unlinking google needs an email or a facebook account, unlinking facebook needs an email or
     * a google account. Any other channel name does nothing.
     */
    private fun unlink(channelName: String, confirmCallback: () -> Unit) {
        ConfirmDialog.show(
            supportFragmentManager,
            R.string.unlink_confirm_title,
            R.string.txt_unlink,
            R.string.unlink_confirm_msg,
            {},
            null,
            {
                val noEmail = LoginUtils.user?.email.isNullOrEmpty()
                val noGoogle = GoogleLoginEngine.getAccount(this@SettingActivity) == null
                val noFacebook = FacebookLoginEngine.getAccount() == null
                if (channelName == "google") {
                    if (noEmail && noFacebook) {
                        ConfirmSingleDialog.show(
                            this,
                            content = R.string.unlink_no_account_tip,
                            ok = R.string.txt_ok,
                            okCallBack = {}
                        )
                        return@show
                    }
                } else if (channelName == "facebook") {
                    if (noEmail && noGoogle) {
                        ConfirmSingleDialog.show(
                            this,
                            content = R.string.unlink_no_account_tip,
                            ok = R.string.txt_ok,
                            okCallBack = {}
                        )
                        return@show
                    }
                } else {
                    return@show
                }
                confirmCallback()
            })
    }

    /**
     * Cached user data is drawn first. Network refreshes run only when logged in.
     */
    override fun onResume() {
        super.onResume()
        updateUserInfo()
        if (LoginUtils.isLogin) {
            updatePartnerInfo()
            viewModel.getUserInfo()
            viewModel.partnerInfo()
        }
    }

    /**
     * Without login the nickname row shows a login prompt and the user id falls back to a device
     * UUID.
     */
    private fun updateUserInfo() {
        if (isFinishing || isDestroyed) return
        val user = LoginUtils.user
        loadImg(user)
        viewBinding?.tvEmail?.text =
            user?.email.orEmpty().ifEmpty { getString(R.string.txt_to_be_linked) }
        viewBinding?.tvNickname?.text = if (LoginUtils.isLogin) {
            (user?.nickname ?: "").ifEmpty { getString(R.string.txt_default_user_name) }
        } else {
            getString(R.string.login_tip7)
        }
        viewBinding?.tvLogout?.visibility = if (LoginUtils.isLogin) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewBinding?.tvLogin?.visibility = if (LoginUtils.isLogin) {
            View.GONE
        } else {
            View.VISIBLE
        }
        viewBinding?.tvUserId?.text = user?.userId.orEmpty().ifEmpty { UuidUtil.getUUID(this) }
    }

    private fun onImageGot(uri: Uri?) {
        if (uri != null) {
            val stream: InputStream? = contentResolver.openInputStream(uri)
            // The upload map carries the compressed file's path under "avatarfile", not the image
            // bytes.
            val file: File = ImageUtils.compressImg(stream, 512, 512, 2048L)
            val map = HashMap<String, String>()
            map["avatarfile"] = file.absolutePath
            viewModel.uploadHead(map)
        }
    }

    private var profilePhotos: List<Int> = mutableListOf()

    override fun initPresenter() {
        mChangeUserPresenter = ChangeUserPresenter()
        mChangeUserPresenter?.attachView(this)
        // Only distinct state values reach these handlers. Each failure handler resets its state
        // through the view model.
        viewModel.onEach(SettingState::logoutState, uniqueOnly()) {
            handleLoadingState(
                it,
                failedCallBack = {
                    viewModel.logoutStateClear()
                },
            )
        }
        // After a failed partner login, the rows are redrawn from partnerList so they show the
        // last known links again.
        viewModel.onEach(SettingState::partnerLoginState, uniqueOnly()) {
            handleLoadingState(
                it,
                failedCallBack = {
                    updatePartnerInfo()
                    viewModel.partnerLoginStateCleared()
                },
            )
        }
        viewModel.onEach(SettingState::userState, uniqueOnly()) {
            handleLoadingState(
                it,
                failedCallBack = {
                    viewModel.userStateCleared()
                },
            )
        }

        viewModel.onEach(SettingState::loginState, uniqueOnly()) {
            handleLoadingState(
                it,
                failedCallBack = {
                    viewModel.loginStateCleared()
                },
            )
        }
        // The empty loading callback replaces handleLoadingState's loading handling, so
        // hideLoading is called here explicitly on failure.
        viewModel.onEach(SettingState::partnerLoginResponseState, uniqueOnly()) {
            handleLoadingState(
                it,
                loadingCallBack = {
                },
                failedCallBack = {
                    hideLoading()
                    viewModel.partnerLoginResponseStateClear()
                },
            )
        }
        viewModel.onEach(SettingState::partnerUnLinkResponseState, uniqueOnly()) {
            handleLoadingState(
                it,
                failedCallBack = {
                    viewModel.partnerUnLinkResponseStateClear()
                },
            )
        }

        profilePhotos = Config.PROFILE_PHOTOS.asList()
        // the stored photo is the index of a built-in avatar; anything else selects nothing
        val selectPos = try {
            // A null photo makes `!!` throw and a non-numeric one fails toInt, so both end up as
            // -1.
            LoginUtils.user?.photo?.toInt()!!
        } catch (e: Exception) {
            -1
        }
        chooseProfilePhotoAdapter = ChooseProfilePhotoAdapter(this, profilePhotos)
        chooseProfilePhotoAdapter?.updateSelectPos(selectPos)
    }

    /**
     * Each row shows the name from the first partner entry for its channel, or the "to be linked"
     * text when none exists or the name is empty.
     */
    private fun updatePartnerInfo() {
        viewBinding?.tvGoogle?.text =
            (partnerList.firstOrNull { it.thirdChannel == "google" }?.thirdName ?: "").ifEmpty {
                getString(R.string.txt_to_be_linked)
            }

        viewBinding?.tvFacebook?.text =
            (partnerList.firstOrNull { it.thirdChannel == "facebook" }?.thirdName ?: "").ifEmpty {
                getString(R.string.txt_to_be_linked)
            }

    }

    /**
     * Left empty because rendering happens in the onEach subscriptions.
     */
    override fun invalidate() {}
    override fun withData(data: BaseBean) {
        data.apply {
            // On success the chosen built-in avatar index is stored as the photo string, and the
            // id, email and nickname are copied from the current user. A null adapter yields the
            // text "null".
            if (this.code == 200) {
                val userBean = UserBean(
                    chooseProfilePhotoAdapter?.selectPos.toString(),
                    LoginUtils.user?.userId,
                    LoginUtils.user?.email,
                    LoginUtils.user?.nickname,
                )
                LoginUtils.saveUserInfo(userBean)
                updateUserInfo()
                ToastUtils.show(R.string.txt_uploaded_successfully)
            }
        }
    }

    private var chooseProfilePhotoAdapter: ChooseProfilePhotoAdapter? = null

    private val partnerList = mutableListOf<PartnerLoginBean>()


    private val TAG = "SettingActivity"


}
