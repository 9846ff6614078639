package com.teltavik.bookreader.net.inter

/**
 * The bean in onSuccess is nullable, so a successful request may still deliver no parsed object.
 */
interface OnHttpTaskListener<in T> {
    /** STEP 1:<br></br>
     * 即将发起http请求，可以做诸如显示loading界面等操作
     */
    fun onStart()

    /**
     * STEP 2:<br></br>
     * http请求的结果是成功的，可以根据返回码获取服务器返回的响应内容
     *
     * @param bean JavaBean
     */
    fun onSuccess(bean: T?)

    /**
     * STEP 3:<br></br>
     * http请求失败
     *
     * @param responseMsg 返回的http响应状态行(String)
     */
    fun onFail(responseMsg: String?)

    /**
     * STEP 4:<br></br>
     * 即将结束http请求，可以做诸如关闭loading界面等操作
     */
    fun onFinish()
}
