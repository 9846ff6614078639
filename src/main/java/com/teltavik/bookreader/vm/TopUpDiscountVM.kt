/*
 * Loads timed discount dialog data and remembers the last area and first-charge flag, so an empty
 * result can be retried once with the flag flipped and the close action reports the same pair.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.TopUpDiscountGetRequest
import com.teltavik.bookreader.bean.req.TopUpDiscountSaveRequest
import com.teltavik.bookreader.bean.res.TopUpDiscountResponse
import com.teltavik.bookreader.engine.CommentPermissionEngine
import com.teltavik.bookreader.state.SingleState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TopUpDiscountVM(initState: SingleState<TopUpDiscountResponse>) : BaseSingleVM<TopUpDiscountResponse>(initState) {
    private var loadCount = 0
    private var isFirst = true
    private var showArea = 1

    /**
     * 获取限时折扣弹窗数据
     * @param showArea 展示地点
     * @param isFirst 是否请求首冲红包数据（弹窗出现自动请求一次首冲的，一次普通的，如果首冲没有任务则请求普通数据）
     */
    fun getDiscountDialogInfo(showArea: Int, isFirst: Boolean = true == !(CommentPermissionEngine.hasCharged()?.hasRecharge == true && CommentPermissionEngine.hasFirstCharge()?.data == 1)) {
        // The default is false only when hasRecharge is true and hasFirstCharge data is 1; any
        // null yields true.
        this.isFirst = isFirst
        this.showArea = showArea
        loadData(TopUpDiscountGetRequest(isFirst, showArea))
    }

    override fun doOnSucceed(res: TopUpDiscountResponse) {
        if (++loadCount > 1) {
            //只尝试最多请求两次
            return
        }
        if (res.data?.status == 1) {
            return
        }
        //如果没有数据则再尝试一次请求
        viewModelScope.launch {
            delay(100L)
            // Example: isFirst true returns status 0, so 100 ms later the same area is asked with
            // isFirst false; that response makes loadCount 2 and stops. loadCount is never reset.
            getDiscountDialogInfo(showArea, !isFirst)
        }
    }

    /**
     * Sends the latest pair, which after a retry holds the flipped isFirst.
     */
    fun saveDiscountDialogClose() {
        loadData(TopUpDiscountSaveRequest(isFirst, showArea))
    }

}
