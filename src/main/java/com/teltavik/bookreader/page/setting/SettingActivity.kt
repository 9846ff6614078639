/*
 * Runs the account settings screen: it shows the stored user's avatar, nickname, email, linked
 * Google and Facebook names and user id, and routes each row tap to a listener object that
 * receives this activity. Refreshed data comes from SettingVM, whose state fields initPresenter
 * subscribes to, while avatar-choice results come back through ChangeUserPresenter into withData.
 * onResume first paints from the locally saved user and then, when logged in, asks the view model
 * for fresh user and partner data. Camera and gallery results both end in onImageGot, which
 * compresses the image and hands it to the view model for upload.
 */
package com.teltavik.bookreader.page.setting

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.core.view.OneShotPreDrawListener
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
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.bean.res.LoginResponse
import com.teltavik.bookreader.bean.res.PartnerLoginInfoResponse
import com.teltavik.bookreader.bean.res.UserResponse
import com.teltavik.bookreader.databinding.ActivitySettingBinding
import com.teltavik.bookreader.dialog.ConfirmDialog
import com.teltavik.bookreader.dialog.ConfirmSingleDialog
import com.teltavik.bookreader.engine.FacebookLoginEngine
import com.teltavik.bookreader.engine.GoogleLoginEngine
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.loadPhoto
import com.teltavik.bookreader.net.data.presenter.ChangeUserPresenter
import com.teltavik.bookreader.net.data.view.CustomView
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.SettingState
import com.teltavik.bookreader.util.Config
import com.teltavik.bookreader.util.ImageUtils
import com.teltavik.bookreader.util.LauncherUtils
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.util.UuidUtil
import com.teltavik.bookreader.vm.SettingVM
import java.io.File
import java.io.InputStream
import java.util.HashMap
import kotlin.reflect.KProperty1

class SettingActivity :
    BaseVBActivity<ActivitySettingBinding>(), MavericksView, CustomView<BaseBean> {

    /**
     * Mavericks view model whose state properties are observed in initPresenter; the screen reacts
     * only through those subscriptions.
     */
    internal val viewModel: SettingVM by viewModel()

    /**
     * Both login engines are built in initViews, so anything touching them must run after
     * initViews has run.
     */
    internal lateinit var googleAuthEngine: GoogleLoginEngine
    internal lateinit var facebookLoginEngine: FacebookLoginEngine
    /**
     * Created and attached in initPresenter; attaching this activity as its view is what routes
     * its responses to withData.
     */
    internal var mChangeUserPresenter: ChangeUserPresenter? = null
    /**
     * Read by the camera launcher's callback, so it must already hold the capture target when the
     * camera result arrives.
     */
    internal var uri: Uri? = null

    override fun initViews(savedInstanceState: Bundle?) {
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarColor(R.color.main_tab_bg)
        immersionBar.navigationBarColor(R.color.d_f7f7f7_n_black)
        // Dark status-bar icons in day mode and light ones in night mode, following the reader's
        // night setting.
        immersionBar.statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
        immersionBar.autoDarkModeEnable(true)
        immersionBar.init()
        // Pushes the title down by the status bar height so it clears the status bar.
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
        viewBinding?.tvLogout?.paintFlags =
            (viewBinding?.tvLogout?.paintFlags ?: 1) or Paint.UNDERLINE_TEXT_FLAG

        // The listener fires once, just before the badge is first drawn, and then removes itself.
        viewBinding?.badge?.let { OneShotPreDrawListener.add(it, InitViewsPreDraw(it, this)) }

        // The version row is visible and clickable only while this stored flag is true; otherwise
        // its listener is cleared and it is hidden.
        val haveNewUpdate = SPUtils.getInstance().getBoolean("sp_key_new_version", false)

        viewBinding?.clVersion?.apply {
            if (haveNewUpdate) {
                this.setOnClickListener(InitViewsVersionClick(this, this@SettingActivity))
                this.visibility = View.VISIBLE
            } else {
                this.setOnClickListener(null)
                this.visibility = View.GONE
            }
        }

        googleAuthEngine = GoogleLoginEngine(this)
        facebookLoginEngine = FacebookLoginEngine(this)

        // Each row gets its own listener object holding this activity, so the listeners can reach
        // the activity's internal members.
        viewBinding?.llProfilePhoto?.let { it.setOnClickListener(ProfilePhotoTapListener(it, this)) }
        viewBinding?.llNickname?.let { it.setOnClickListener(NicknameTapListener(it, this)) }
        viewBinding?.llLinkAccount?.let { it.setOnClickListener(LinkAccountToggleListener(it, this)) }
        viewBinding?.llEmail?.let { it.setOnClickListener(EmailLinkTapListener(it, this)) }
        viewBinding?.llFacebook?.let { it.setOnClickListener(FacebookLinkTapListener(it, this)) }
        viewBinding?.llGoogle?.let { it.setOnClickListener(GoogleLinkTapListener(it, this)) }

        viewBinding?.llChangePwd?.let { it.setOnClickListener(ChangePwdTapListener(it, this)) }
        viewBinding?.llPreference?.let { it.setOnClickListener(PreferenceTapListener(it, this)) }
        viewBinding?.llPad?.let { it.setOnClickListener(InitViewsPrivacyClick(it, this)) }
        viewBinding?.llUserId?.let { it.setOnClickListener(InitViewsCopyUidClick(it, this)) }
        viewBinding?.tvLogout?.let { it.setOnClickListener(InitViewsLogoutClick(it, this)) }
        viewBinding?.tvLogin?.let { it.setOnClickListener(InitViewsLoginClick(it, this)) }
        viewBinding?.llNotification?.let { it.setOnClickListener(NotificationTapListener(it, this)) }

    }

    /**
     * Only a true result uploads anything, and it sends the uri field rather than a value from the
     * callback.
     */
    internal val takePhotoLauncher: ActivityResultLauncher<Uri> =
        LauncherUtils.getImgCameraLauncher(this) { result ->
            if (result) {
                onImageGot(uri)
            }
        }

    /**
     * A null uri (nothing picked) is ignored; if taking the persistable read grant throws, the
     * error is logged and no upload happens, and an error thrown inside onImageGot is caught the
     * same way.
     */
    internal val pickImageLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        LauncherUtils.getPhotoPickLauncher(this) { u ->
            u?.let {
                try {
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
        // Glide refuses to start a load for a destroyed activity, so this guard comes before any
        // image work.
        if (isFinishing || isDestroyed) return
        // A null or empty photo shows the default avatar; any other value, such as a built-in
        // avatar index saved by withData, goes through loadPhoto with that placeholder and a
        // circular crop.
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
     * Asks for confirmation first and then refuses to remove the last sign-in method: unlinking
     * Google needs an email or Facebook to remain, and unlinking Facebook needs an email or
     * Google. Example: a user with no email and no Facebook who confirms unlinking Google gets the
     * tip dialog and confirmCallback never runs. Any channel other than "google" or "facebook"
     * also returns without calling the callback.
     */
    internal fun unlink(channelName: String, confirmCallback: () -> Unit) {
        ConfirmDialog.show(
            supportFragmentManager,
            R.string.unlink_confirm_title,
            R.string.txt_unlink,
            R.string.unlink_confirm_msg,
            {},
            null,
            {
                val noEmail = LoginUtils.getUser()?.email.isNullOrEmpty()
                val noGoogle = GoogleLoginEngine.getAccount(this@SettingActivity) == null
                val noFacebook = FacebookLoginEngine.getAccount() == null
                if (channelName == "google") {
                    if (noEmail && noFacebook) {
                        ConfirmSingleDialog.show(
                            this,
                            contentRes = R.string.unlink_no_account_tip,
                            btnRes = R.string.txt_ok,
                            btnCallback = {}
                        )
                        return@show
                    }
                } else if (channelName == "facebook") {
                    if (noEmail && noGoogle) {
                        ConfirmSingleDialog.show(
                            this,
                            contentRes = R.string.unlink_no_account_tip,
                            btnRes = R.string.txt_ok,
                            btnCallback = {}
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
     * Paints from the locally saved user at once, then refreshes the partner labels from the
     * current partnerList and requests fresh data; the answers arrive later through the state
     * subscriptions set up in initPresenter.
     */
    override fun onResume() {
        super.onResume()
        updateUserInfo()
        if (LoginUtils.isLogin()) {
            updatePartnerInfo()
            viewModel.getUserInfo()
            viewModel.partnerInfo()
        }
    }

    /**
     * Logged-out users see the login tip in place of a nickname, with the login button shown and
     * logout hidden; logged-in users get the reverse. The user id falls back to the UUID from
     * UuidUtil when none is stored, and an empty email shows the to-be-linked text.
     */
    internal fun updateUserInfo() {
        if (isFinishing || isDestroyed) return
        val user = LoginUtils.getUser()
        loadImg(user)
        viewBinding?.tvEmail?.text =
            user?.email.orEmpty().ifEmpty { getString(R.string.txt_to_be_linked) }
        viewBinding?.tvNickname?.text = if (LoginUtils.isLogin()) {
            (user?.nickname ?: "").ifEmpty { getString(R.string.txt_default_user_name) }
        } else {
            getString(R.string.login_tip7)
        }
        viewBinding?.tvLogout?.visibility = if (LoginUtils.isLogin()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        viewBinding?.tvLogin?.visibility = if (LoginUtils.isLogin()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        viewBinding?.tvUserId?.text = user?.userId.orEmpty().ifEmpty { UuidUtil.getUUID(this) }
    }

    /**
     * Reads the image through the content resolver, compresses it with ImageUtils and uploads it
     * under the key "avatarfile"; the upload's outcome comes back through the upload-state
     * subscription.
     */
    private fun onImageGot(uri: Uri?) {
        if (uri != null) {
            val stream: InputStream? = contentResolver.openInputStream(uri)
            val file: File = ImageUtils.compressImg(stream, 512, 512, 2048L)
            val map = HashMap<String, String>()
            map["avatarfile"] = file.absolutePath
            viewModel.uploadHead(map)
        }
    }

    /**
     * Built-in avatar resources, filled from Config.PROFILE_PHOTOS in initPresenter and passed to
     * the avatar adapter.
     */
    private var profilePhotos: List<Int> = mutableListOf()

    override fun initPresenter() {
        mChangeUserPresenter = ChangeUserPresenter()
        mChangeUserPresenter?.attachView(this)
        // uniqueOnly makes each callback fire only when that state value changes, so an unchanged
        // state does not trigger its success action again.
        viewModel.onEach(settingProp<EmptyResponse>(InitPresenterLogoutState), uniqueOnly()) {
            handleLoadingState(it, onSucceed = InitPresenterLogout(this))
        }
        viewModel.onEach(settingProp<LoginResponse>(InitPresenterLoginState), uniqueOnly()) {
            handleLoadingState(it, onSucceed = InitPresenterLoginDone(this))
        }
        viewModel.onEach(settingProp<PartnerLoginInfoResponse>(InitPresenterPartnerState), uniqueOnly()) {
            handleLoadingState(it, InitPresenterPartnerText, InitPresenterPartnerLoaded(this))
        }
        viewModel.onEach(settingProp<EmptyResponse>(InitPresenterUnlinkState), uniqueOnly()) {
            handleLoadingState(it, onSucceed = InitPresenterPartnerRefresh(this))
        }
        viewModel.onEach(settingProp<UserResponse>(InitPresenterUploadState), uniqueOnly()) {
            handleLoadingState(it, onSucceed = InitPresenterUploadDone(this))
        }
        viewModel.onEach(settingProp<UserResponse>(InitPresenterUserState), uniqueOnly()) {
            handleLoadingState(it, onSucceed = InitPresenterUserUpdated(this))
        }

        profilePhotos = Config.PROFILE_PHOTOS.asList()
        // the stored photo is the index of a built-in avatar; anything else selects nothing
        val selectPos = try {
            // A null photo also lands in the catch, since the !! throws, so selectPos is -1; for
            // example "3" selects position 3 and a URL selects nothing.
            LoginUtils.getUser()?.photo?.toInt()!!
        } catch (e: Exception) {
            -1
        }
        // The adapter is created here, so withData sees no adapter until initPresenter has run.
        chooseProfilePhotoAdapter = ChooseProfilePhotoAdapter(this, profilePhotos)
        chooseProfilePhotoAdapter?.updateSelectPos(selectPos)
    }

    /**
     * The InitPresenter*State objects are property references into SettingState.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> settingProp(prop: Any) = prop as KProperty1<SettingState, NetworkState<T>>

    internal fun openCamera() {
        // Camera capture goes through TakePhotoAction, whose result returns through
        // takePhotoLauncher.
        TakePhotoAction(this).invoke()
    }

    /**
     * Explains why the camera permission is needed, and the OK button continues the pending
     * permission request.
     */
    internal fun onRationale() {
        ConfirmSingleDialog.show(
            this,
            contentRes = R.string.tip_no_camera_permission,
            btnRes = R.string.txt_ok,
            btnCallback = { proceedOpenCameraPermissionRequest() }
        )
    }

    internal fun onDenied() {
        ToastUtils.show(R.string.tip_no_camera_permission)
    }

    internal fun onNeverAskAgain() {
        ToastUtils.show(R.string.tip_no_camera_permission)
    }

    /**
     * After the platform handling, forwards the request code and grant results to the two-argument
     * overload, which turns them into the permission callbacks.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Uses the first partnerList entry for each channel; a missing entry or an empty thirdName
     * shows the to-be-linked text, so an empty list marks both channels as unlinked.
     */
    internal fun updatePartnerInfo() {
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
     * Left empty because this screen reacts through the onEach subscriptions, not through
     * whole-state redraws.
     */
    override fun invalidate() {}
    /**
     * On code 200 it saves the chosen adapter position as the photo while keeping the stored id,
     * email and nickname. For example, position 2 is saved as "2", which initPresenter later
     * parses back into the selection. If the adapter is null, toString on the null position saves
     * "null". Any other code shows the server message.
     */
    override fun withData(data: BaseBean) {
        data.apply {
            if (this.code == 200) {
                val userBean = UserBean(
                    chooseProfilePhotoAdapter?.getSelectPos().toString(),
                    LoginUtils.getUser()?.userId,
                    LoginUtils.getUser()?.email,
                    LoginUtils.getUser()?.nickname,
                )
                LoginUtils.saveUserInfo(userBean)
                updateUserInfo()
                ToastUtils.show(R.string.txt_uploaded_successfully)
            } else {
                ToastUtils.show(msg)
            }
        }
    }

    /**
     * Holds the avatar selection; its position is what withData saves as the user's photo.
     */
    internal var chooseProfilePhotoAdapter: ChooseProfilePhotoAdapter? = null

    /**
     * Read by updatePartnerInfo; its contents decide which channels count as linked on screen.
     */
    internal val partnerList = mutableListOf<PartnerLoginBean>()


    internal val TAG = "SettingActivity"


}
