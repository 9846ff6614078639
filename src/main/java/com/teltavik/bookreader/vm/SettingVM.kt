/*
 * Runs the settings screen's network actions: logout, partner login, partner unlink, partner info
 * lookup, fetching the user profile and uploading a head image. Each action reports its progress
 * through its own NetworkState field of SettingState. The first four mark their field Loading,
 * call Http.post with a request bean and a response class, and then store Succeed or Error from
 * the matching callback. The last two go through UploadHeadModel with a Callback instead, and turn
 * its UploadHeadDataBean into a UserResponse. Each setState copies only one field, so different
 * actions do not overwrite each other's results.
 */
package com.teltavik.bookreader.vm

import com.airbnb.mvrx.MavericksViewModel
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.UploadHeadDataBean
import com.teltavik.bookreader.bean.UserBean
import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.req.LoginPartnerRequest
import com.teltavik.bookreader.bean.req.UnlinkPartnerRequest
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.bean.res.LoginResponse
import com.teltavik.bookreader.bean.res.PartnerLoginInfoResponse
import com.teltavik.bookreader.bean.res.UserResponse
import com.teltavik.bookreader.net.data.model.UploadHeadModel
import com.teltavik.bookreader.net.http.CacheMode
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.SettingState
import com.teltavik.bookreader.util.LoginUtils

import java.util.HashMap

class SettingVM(initialState: SettingState) :
    MavericksViewModel<SettingState>(initialState) {

    fun logout() {
        setState {
            copy(logoutState = NetworkState.Loading())
        }
        // Unlike partnerInfo, this request passes CacheMode.NO_CACHE explicitly, and its
        // EmptyResponse is stored as it is in the Succeed state.
        Http.post(
            BaseRequest("user/force_logout", cacheMode = CacheMode.NO_CACHE),
            EmptyResponse::class.java, errorCallback = {
                setState {
                    copy(logoutState = NetworkState.Error(it))
                }
            },
            onResponse = {
                setState {
                    copy(logoutState = NetworkState.Succeed(it))
                }
            }
        )
    }

    fun partnerLogin(
        channel: String?, token: String?,
        nickname: String?, email: String?, headImage: String?,
        thirdLoginId: String?
    ) {
        setState {
            copy(loginState = NetworkState.Loading())
        }
        // Every argument goes straight into LoginPartnerRequest and may be null; nothing is
        // checked here before sending.
        Http.post(
            LoginPartnerRequest(channel, token, nickname, email, headImage, thirdLoginId, 1),
            LoginResponse::class.java, errorCallback = {
                setState {
                    copy(loginState = NetworkState.Error(it))
                }
            },
            onResponse = {
                setState {
                    copy(loginState = NetworkState.Succeed(it))
                }
            }
        )
    }

    fun partnerUnlink(channel: String?, token: String?) {
        setState {
            copy(unlinkState = NetworkState.Loading())
        }
        Http.post(
            UnlinkPartnerRequest(channel, token),
            EmptyResponse::class.java, errorCallback = {
                setState {
                    copy(unlinkState = NetworkState.Error(it))
                }
            },
            onResponse = {
                setState {
                    copy(unlinkState = NetworkState.Succeed(it))
                }
            }
        )
    }

    fun partnerInfo() {
        setState {
            copy(partnerState = NetworkState.Loading())
        }
        Http.post(
            BaseRequest("user/third_login"),
            PartnerLoginInfoResponse::class.java, errorCallback = {
                setState {
                    copy(partnerState = NetworkState.Error(it))
                }
            },
            onResponse = {
                setState {
                    copy(partnerState = NetworkState.Succeed(it))
                }
            }
        )
    }

    fun getUserInfo() {
        // Loading is set from onStart rather than before the call, so userState keeps its previous
        // value until the model calls onStart.
        UploadHeadModel().getUserInfo(object :
            Callback<UploadHeadDataBean> {
            override fun onStart() {
                setState {
                    copy(userState = NetworkState.Loading())
                }
            }

            override fun onSuccess(data: UploadHeadDataBean?) {
                // Missing fields become nulls, and a null data gives code -1 with a UserBean whose
                // fields are all null.
                val res = UserResponse(
                    data?.code ?: -1,
                    data?.msg,
                    UserBean(
                        data?.data?.photo,
                        data?.data?.userId,
                        data?.data?.email,
                        data?.data?.nickname,
                    )
                )
                // Only a successful response is saved through LoginUtils, yet Succeed is published
                // either way, so observers must still check isSucceed on the result.
                if (res.isSucceed) {
                    LoginUtils.saveUserInfo(res.data)
                }
                setState { copy(userState = NetworkState.Succeed(res)) }
            }

            // Both failure callbacks end in the same Error state, so observers cannot tell
            // onFailure from onError.
            override fun onFailure(msg: String?) {
                setState { copy(userState = NetworkState.Error(msg)) }
            }

            override fun onError(responseMsg: String?) {
                setState { copy(userState = NetworkState.Error(responseMsg)) }
            }

            // Left empty because onSuccess, onFailure and onError already set the final state of
            // userState.
            override fun onComplete() {
            }
        })
    }

    /**
     * The params map is passed unchanged to UploadHeadModel.execute, so this method adds no keys
     * of its own.
     */
    fun uploadHead(params: HashMap<String, String>) {
        UploadHeadModel().execute(params, object :
            Callback<UploadHeadDataBean> {
            override fun onStart() {
                setState {
                    copy(uploadState = NetworkState.Loading())
                }
            }

            override fun onSuccess(data: UploadHeadDataBean?) {
                // The conversion matches getUserInfo, including code -1 for a null data, but the
                // result goes to uploadState, so an upload never changes userState.
                val res = UserResponse(
                    data?.code ?: -1,
                    data?.msg,
                    UserBean(
                        data?.data?.photo,
                        data?.data?.userId,
                        data?.data?.email,
                        data?.data?.nickname,
                    )
                )
                // The saved user info is replaced only when the upload response reports success.
                if (res.isSucceed) {
                    LoginUtils.saveUserInfo(res.data)
                }
                setState { copy(uploadState = NetworkState.Succeed(res)) }
            }

            override fun onFailure(msg: String?) {
                setState { copy(uploadState = NetworkState.Error(msg)) }
            }

            override fun onError(responseMsg: String?) {
                setState { copy(uploadState = NetworkState.Error(responseMsg)) }
            }

            override fun onComplete() {
            }
        })
    }
}
