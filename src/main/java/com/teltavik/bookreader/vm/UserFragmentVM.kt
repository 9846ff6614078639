/*
 * Exposes one action that loads version information through the base class's loadData, using a
 * VersionRequest built from defaults.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.VersionRequest
import com.teltavik.bookreader.bean.res.VersionResponse
import com.teltavik.bookreader.state.SingleState

class UserFragmentVM(initState: SingleState<VersionResponse>) : BaseSingleVM<VersionResponse>(initState) {

    fun getVersion() {
        loadData(VersionRequest())
    }

}
