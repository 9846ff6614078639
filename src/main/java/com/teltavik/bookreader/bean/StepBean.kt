/*
 * Holds one activity step's days, rewards and status codes, and derives display flags from them.
 */
package com.teltavik.bookreader.bean

data class StepBean( val activityId: String?, val beginDay: Int?, val bonus: String?, val giftStatus: Int?,
                      var fillStatus: Int?,  val createTime: String?,
                     val day: Int?,     var downStatus: Int,
                     val endDay: Int?, val id: String?, val readingTime: Int?,
                     val todayStatus: Int?, val unlockChapter: Int?, val stepDesc: String?, val wishNum: Int?) {

    fun showGiftIcon(): Boolean {
        // Only a giftStatus of exactly 0 shows the icon; null does not.
        return giftStatus == 0;
    }

    fun showCouponMark(): Boolean {
        // fillStatus is mutable, so the result can change after construction.
        return fillStatus == 1
    }

}
