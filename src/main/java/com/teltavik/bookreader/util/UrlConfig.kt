/*
 * Holds the relative paths of the app's requests as string constants, grouped by leading segment
 * such as user, pay, book, comment, wallet, event, activity, prize and userDuration. The object
 * has no state and no methods, so callers read the values directly. Because each value is a const
 * val, its string is inlined wherever it is used. No value includes a scheme or host, only a path
 * and sometimes a query, so every value is relative to some base address.
 */
package com.teltavik.bookreader.util

/**
 * The values are not uniform in form. Those under activity and prize start with a slash while all
 * the others do not. BANNER_LIST ends in an open query parameter "?position=" with no value after
 * it. GET_AUTO_UNLOCK_LIST carries fixed query parameters, page=1 and pageSize=100, so that list
 * is capped at one page of 100 entries. Several paths end in a version segment such as /v1, /v2 or
 * /v4. Changing any value changes the request made by every caller that reads it.
 */
object UrlConfig {
    /**
     * 注册
     */
    const val REGISTER = "user/register"

    /**
     * 免费活动
     */
    const val ACTIVE_TOTAL_BONUS = "/activity/showTotalBonus"

    /**
     * 免费活动任务详情列表
     */
    const val ACTIVE_GET_READ_ACTIVITY_RECORDS = "/activity/getActivityRecordsInfo"

    /**
     * 免费活动保存阅读时间
     */
    const val ACTIVE_SAVE_READ_ACTIVITY_RECORDS = "/activity/saveReadTime"

    /**
     * 忘记密码，您的邮箱
     */
    const val FORGOT_SEND_CODE = "user/forgot_password"

    /**
     * 验证码
     */
    const val SEND_CODE = "user/register_send_email"

    /**
     * 重置密码
     */
    const val RESET_PASSWORD = "user/reset_password"

    /**
     * 修改密码
     */
    const val CHANGE_PWD = "user/change_password"

    /**
     * 删除账号
     */
    const val DELETE_ACCOUNT = "user/delete_account"

    /**
     * 删除账号查询
     */
    const val DELETE_ACCOUNT_JUDGE = "user/judgeUserDeleteStatus"

    /**
     * 登录
     */
    const val LOGIN = "user/login"

    /**
     * 获取上次登录方式
     */
    const val GET_LAST_LOGIN_TYPE = "user/getLastLoginType"

    /**
     * 发送验证码
     */
    const val SEND_VERIFICATION_CODE = "user/send_verification_code"

    /**
     * 设置推送token
     */
    const val PUSH_TOKEN = "user/register_fireBase"

    /**
     * 第三方登录
     */
    const val LOGIN_PARTNER = "user/third_login"

    /**
     * 解绑第三方账号
     */
    const val UNLINK_PARTNER = "user/third_unbinding"

    /**
     * 修改邮箱
     */
    const val VERIFICATION_CODE = "user/update_email"

    /**
     * 验证验证码
     */
    const val VERIFITY_CODE = "user/verifity_code"

    /**
     * 强制登出
     */
    const val LOGOUT = "user/force_logout"

    /**
     * 用户是否需要屏蔽
     */
    const val USER_BLOCK = "user/blacklist"

    /**
     * 用户渠道
     */
    const val USER_CHANNEL = "user/user_channel"

    /**
     * 获取充值配置
     */
    const val PAY_CONFIG = "pay/config_info"

    /**
     * 查看是否有充值记录
     */
    const val HAS_RECHARGE = "pay/has_recharge"

    /**
     * 上传购买前日志信息
     */
    const val PURCHASE_OPT_LOG = "pay/addPayLog"

    /**
     * 检查充值订单
     */
    const val RECHARGE_CHECK = "pay/saveOrder"

    /**
     * 支付记录上报
     */
    const val PURCHASE_RECORD_UPLOAD = "event/logPaymentList"

    /**
     * 充值弹窗信息
     */
    const val TOP_UP_INFO_REPURCHASE = "repurchase/showRepurchasePopUpInfo"

    /**
     * 充值弹窗曝光上报
     */
    const val TOP_UP_SAVE_REPURCHASE = "repurchase/saveRepurchase"

    /**
     * 充值弹窗点击上报
     */
    const val TOP_UP_SAVE_FIRST_CHARGE = "firstCharge/saveFirstCharge"


    /**
     * 查询是否有首充礼包
     */
    const val HAS_FIRST_RECHARGE = "firstCharge/showFirstStatus"

    /**
     * 请求失败记录上报
     */
    const val REQUEST_FAIL_RECORD_UPLOAD = "event/logRequestList"

    /**
     * 检查版本信息
     */
    const val VERSION_INFO = "version/checkVersion"

    /**
     * 领取奖励
     */
    const val GET_REWARDS = "/activity/draw"

    /**
     * 点击活动展示
     */
    const val REWARDS_ACTIVITY_DETAIL = "/activity/showActivityList/v4"

    /**
     * 开锁
     */
    const val UNLOCK = "pay/unlock_chapter"

    /**
     * 批量开锁
     */
    const val BATCH_UNLOCK = "pay/batch/unlock"

    /**
     * 获取是否展示金币信息
     */
    const val FREE_BONUS_EXPIRE_REMIND = "wallet/free/coin/expire/time/remind/v1"

    /**
     * 获取banner列表
     */
    const val BANNER_LIST = "banner/showBannerList?position="

    /**
     * 获取标签
     */
    const val BOOK_TAG_LIST = "book/tags"

    /**
     * 获取book列表
     */
    const val BOOK_LIST = "book/list"

    /**
     * 获取了列表recommand
     */
    const val BOOK_LIST_RECOMMENDS = "book/city/resource/position/bookTownPage/v2"

    /**
     * 获取书架推荐
     */
    const val BOOKSHELF_BOOK_RECOMMEND = "book/resource/position/bookShelfOrEndOfChapterPage"

    /**
     * 获取更多推荐
     */
    const val MORE_RECOMMENDS = "book/city/resource/position/findBookMoreList"

    /**
     * 退出阅读器推荐
     */
    const val EXIT_READER_RECOMMEND = "book/resource/position/exitReaderRecommend"

    /**
     * 当章末端推荐
     */
    const val END_CHAPTER_RECOMMEND = "book/resource/position/endOfChapterRecommend"

    /**
     * 获取热门搜索
     */
    const val SEARCH_RECOMMEND = "book/search_recommend"

    /**
     * 搜索book
     */
    const val SEARCH_BOOK = "book/search/book"

    /**
     * 获取book详情
     */
    const val BOOK_DETAIL = "book/queryById"

    /**
     * 获取选中的标签
     */
    const val PREFERENCE = "user/user_preference"

    /**
     * 用户标签偏好
     */
    const val DATA_PERSONALIZATION = "user/user_personalization"

    /**
     * 收藏书籍
     */
    const val COLLECT_BOOK = "book/like"

    /**
     * 删除历史书籍
     */
    const val DELETE_HISTORY = "book/history/del"

    /**
     * 删除收藏书籍
     */
    const val DELETE_COLLECT_BOOK = "book/favorite/del"

    /**
     * 收藏书籍
     */
    const val COLLECT_BOOK_LIST = "book/favorite/list"

    /**
     * 同步收藏书籍
     */
    const val SYNC_COLLECT = "book/favorite/sync"

    /**
     * 历史书籍
     */
    const val HISTORY_BOOK_LIST = "book/history/list"

    /**
     * 同步历史书籍
     */
    const val SYNC_HISTORY = "book/history/sync"

    /**
     * 章节目录
     */
    const val BOOK_CHAPTER_LIST = "book/catalogues"

    /**
     * 帐户记录
     */
    const val BALANCE_HISTORY = "wallet/record"

    /**
     * 帐户使用记录
     */
    const val USAGE_HISTORY = "wallet/used_record"

    /**
     * 钱包余额
     */
    const val WALLET = "wallet/surplus"

    /**
     * 获取书籍内容
     */
    const val BOOK_CONTENT = "book/chapter/content"

    /**
     * 已读时间上传
     */
    const val SAVE_USER_DURATION = "userDuration/saveUserDuration"

    /**
     * 评论列表
     */
    const val COMMENT_LIST = "comment/list"

    /**
     * 评论的点赞和不喜欢上报
     */
    const val COMMENT_REPORT = "comment/report"

    /**
     * 获取评论次数
     */
    const val COMMENT_CNT = "comment/count"

    /**
     * 发送评论
     */
    const val COMMENT_SEND = "comment/submit"

    /**
     * 章节读取度
     */
    const val BOOK_READ_RATE = "book/save/read/rate"

    /**
     * 章节表情提交
     */
    const val CHAPTER_EMOJI_SUBMIT = "book/chapterExpression"

    /**
     * 删除评论
     */
    const val COMMENT_DELETE = "comment/delete"

    /**
     * 广告奖励信息
     */
    const val GET_REWARDS_AD = "/activity/showAdvertisingDrawInfo"

    /**
     * 保存gaid
     */
    const val SAVE_GAID = "dma/saveUserAdvertisingInfo"

    /**
     * 判断是否签到
     */
    const val USER_IS_SIGN = "/activity/userIsSign"

    /**
     * 判断是否展示签到弹窗
     */
    const val CHECK_IN_COUPON_ENABLE = "/activity/showUserFillStatus"

    /**
     * 上传签到
     */
    const val CHECK_IN_COUPON = "/activity/fillUserSign"

    /**
     * 签到
     */
    const val CHECK_IN = "/activity/userSign/v1"

    /**
     * 关注facebook完成后上报
     */
    const val FOLLOW_FACEBOOK_FINISH = "/activity/saveFacebookInfo"

    /**
     * 提交书籍评分
     */
    const val BOOK_RATING_SUBMIT = "book/bookScore"

    /**
     * facebook事件上报
     */
    const val FACEBOOK_EVENT = "facebook/logEvent"

    /**
     * 获取折扣信息
     */
    const val BOOK_DISCOUNT_INFO = "book/getBookDiscount"

    /**
     * 获取自动解锁状态
     */
    const val GET_AUTO_UNLOCK_STATE = "pay/get_auto_unlock_by_bid"

    /**
     * 获取自动解锁列表
     */
    const val GET_AUTO_UNLOCK_LIST = "pay/get_auto_unlock_book_list?page=1&pageSize=100"

    /**
     * 设置自动解锁状态
     */
    const val UPDATE_AUTO_UNLOCK_STATE = "pay/add_or_audit_book_auto_unlock"

    /**
     * 获取推送开关
     */
    const val PUSH_NOTIFICATION_FAVORITE = "user/user_notification"

    /**
     * 获取折扣弹窗
     */
    const val DISCOUNT_DIALOG_CONTENT_GET = "discount/showUserDiscountPop"

    /**
     * 关闭折扣弹窗
     */
    const val DISCOUNT_DIALOG_CLOSE = "discount/drawDiscount"

    /**
     * 获取是否需要引导上传
     */
    const val GET_USER_DURATION_POP = "userDuration/getUserDurationPop"

    /**
     * 上传好评弹窗信息
     */
    const val SAVE_GOOD_REPUTATION_POP = "userDuration/saveGoodReputationPop"

    /**
     * 上传用户日志
     */
    const val UPLOAD_LOG = "event/userLogUpload"

    /**
     * 上传用户头像
     */
    const val UPLOAD_HEAD = "user/avatar"

    /**
     * 通用日志上报
     */
    const val LOG_EVENT = "event/logEvent"

    /**
     * 通用批量日志上报
     */
    const val LOG_EVENTS = "event/logEvents"

    /**
     * 获取用户信息
     */
    const val GET_USERINFO = "user/info"

    /**
     * 更新用户信息
     */
    const val UPDATE_USER_INFO = "user/updateInfo"

    /**
     * 是否有幸运转盘次数
     */
    const val WISH_COUNT = "/prize/showUserPrizeNum"

    /**
     * 执行抽奖
     */
    const val WISH_DRAW = "/prize/drawPrize"

    /**
     * 执行任务列表
     */
    const val WISH_TASK_LIST = "/prize/showUserPrizeInfoTask"

    /**
     * 任务完成后点击抽奖
     */
    const val WISH_TASK_DRAW = "/prize/drawPrizeTask"

    /**
     * 抽奖记录
     */
    const val WISH_RECORD = "/prize/userPrizeRecord"

    /**
     * 是否是eea国家
     */
    const val IS_EEA = "dma/getUserDma"

}
