/*
 * Carries one rewards activity's state and derives display data from its numeric type: a button
 * label resource, a title that falls back to a per-type default string, and a coupon flag. Both
 * type mappings send unlisted codes, such as 7, to the same generic rewards string.
 */
package com.teltavik.bookreader.bean

import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BookApplication

data class RewardsActivityStatusBean(
    val activityType: String?,
    val activityTypeName: String?,
    val beginTime: String?,
    val createTime: String?,//创建时间
    val day: Int?,//签到天数
    val signDay: Int?,//需要签到天数
    val userFillNum: Int?,//优惠券有值标识已获得
    val deleteStatus: Int?,
    val drawStatus: Int?,
    val endTime: String?,
    val id: String?,
    /**
     * 活动状态：0草稿、1进行中、2已停止
     */
    val status: Int?,
    val stepList: List<StepBean>?,
    val title: String?,
    /**
     * 当日领取状态，0未领取、1已领取
     */
    val todayDrwaStatus: Int?,
    /**
     * 活动类型：1签到、2阅读、3解锁、4绑定邮箱、5关注Facebook、6充值、8看广告视频领金币、9邀请好友
     */
    val type: Int,
    val updateTime: String?,//更新时间
    val activityImage: String?//活动icon
) {
    /**
     * Types 2 and 3 share one read label here, unlike their separate default titles.
     */
    val undoBtnRes: Int
        get() = when (type) {
            1 -> R.string.txt_check_in
            2, 3 -> R.string.txt_Go_Read
            4 -> R.string.txt_go_to_set_up
            5 -> R.string.txt_go_to_facebook
            6 -> R.string.txt_go_to_top_up
            8 -> R.string.txt_watch
            9 -> R.string.txt_go_to_check_rules
            else -> R.string.user_info_rewards
        }

    val displayTitle: String get() {
        var finalTitle = title.orEmpty()
        // A null title and an empty title both fall through to the per-type default, read through
        // the application instance.
        if (finalTitle.isEmpty()) {
            finalTitle = BookApplication.instance.getString(getDefaultTitleRes())
        }
        return finalTitle
    }

    private fun getDefaultTitleRes(): Int {
        return when (type) {
            1 -> R.string.txt_check_in
            2 -> R.string.txt_reading_rewards
            3 -> R.string.txt_unlock_rewards
            4 -> R.string.txt_link_email
            5 -> R.string.txt_follow_1001novel_on_facebook
            6 -> R.string.txt_first_time_bonus
            8 -> R.string.txt_watch_videos
            9 -> R.string.txt_invite_friends
            else -> R.string.user_info_rewards
        }
    }

    /**
     * A null userFillNum counts as 0, so only a positive count shows the coupon; 0 or null gives
     * false.
     */
    fun showCoupon(): Boolean {
        return (userFillNum ?: 0) > 0
    }
}
