/*
 * Sends the account-deletion request and drives the UI from its outcome. On failure it shows a
 * retry dialog whose confirm action calls doDelete again, so the user can retry any number of
 * times. On success it logs the user out, shows the success dialog and, once that dialog's action
 * runs, opens the main page.
 */
package com.teltavik.bookreader.engine

import androidx.appcompat.app.AppCompatActivity
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.dialog.ConfirmDialog
import com.teltavik.bookreader.dialog.DeleteMyAccountSucceedDialog
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.page.home.ui.MainActivity
import com.teltavik.bookreader.util.LoginUtils

class DeleteMyAccountEngine private constructor() {
    companion object {
        fun doDelete(aty: AppCompatActivity) {
            // The first lambda gets the error message as it and handles failure; the second
            // handles success.
            Http.post(BaseRequest("user/delete_account"), EmptyResponse::class.java, {
                ConfirmDialog.show(
                    aty.supportFragmentManager,
                    aty.getString(R.string.txt_oops),
                    aty.getString(R.string.txt_retry),
                    it,
                    {}
                ) {
                    doDelete(aty)
                }
            }, {
                LoginUtils.logout()
                DeleteMyAccountSucceedDialog.show(aty) {
                    MainActivity.gotoMainPage(
                        aty,
                        1,
                        1
                    )
                }
            })
        }
    }
}
