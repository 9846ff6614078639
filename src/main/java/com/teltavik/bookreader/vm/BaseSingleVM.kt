/*
 * Runs one network request and tracks it in SingleState: loadData sets Loading, resolves the
 * concrete response class from the subclass's generic argument, posts the request through Http,
 * and moves the state to Error or Succeed. Subclasses supply the request and may override
 * doOnSucceed, which runs before Succeed is published, so it sees the result first.
 */
package com.teltavik.bookreader.vm

import com.airbnb.mvrx.MavericksViewModel
import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.res.BaseResponse
import com.teltavik.bookreader.ktx.getGenericClassBySuperclass
import com.teltavik.bookreader.net.http.CacheMode
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.util.Const

abstract class BaseSingleVM<Res : BaseResponse<*>>(initState: SingleState<Res>):
    MavericksViewModel<SingleState<Res>>(initState) {

    fun <Req : BaseRequest> loadData(request: Req){
        setState { copy(state = NetworkState.Loading()) }

        val targetClassName = BaseResponse::class.java.name
        val genericClass = getGenericClassBySuperclass<Res>(targetClassName)
        // If no response class is resolved, nothing is sent and the state goes straight from
        // Loading to Error with a fixed code.
        if (genericClass == null) {
            setState {  copy(state = NetworkState.Error(Const.ResponseCode.fileNotFind_ERROR)) }
            return
        }
        Http.post<Req, Res>(request, genericClass, {
            setState {  copy(state = NetworkState.Error(it)) }
        }) {
            doOnSucceed(it)
            setState {
                copy(state = NetworkState.Succeed(it))
            }
            // In distinct cache mode the state goes back to Init once the result has been delivered
            if (request.cacheMode == CacheMode.CACHE_NET_DISTINCT) {
                setState {
                    copy(state = NetworkState.Init())
                }
            }
        }
    }

    protected open fun doOnSucceed(res:Res){

    }

}
