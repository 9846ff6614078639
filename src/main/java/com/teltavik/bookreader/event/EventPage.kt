/*
 * Defines the page or dialog where an analytics event happened, as a sealed hierarchy whose
 * members each carry a fixed numeric index. Singleton objects stand for pages with no extra data,
 * while data classes carry parameters such as book, tab or keyword. Calling name() encodes the
 * page as the index followed by "&"-separated parameters. Each override builds on super.name(), so
 * the index always comes first.
 */
package com.teltavik.bookreader.event

import java.io.Serializable

/**
 * Serializable, so a page can be passed inside an Intent or Bundle; index is the leading field of
 * every encoded name.
 */
sealed class EventPage(
    val index: Int,
) : Serializable {

    /**
     * Each code from 0 to 26 is used once, and every subtype passes exactly one of them. A new
     * page needs a new unused code so that encoded names stay unambiguous.
     */
    companion object {
        const val INDEX_READ = 0 // 阅读页
        const val INDEX_TOP_UP_IN_READ = 1 // 阅读充值弹框
        const val INDEX_TOP_UP_IN_USER_CENTER = 2 // 余额充值弹框
        const val INDEX_USER_CENTER = 3 // 个人中心
        const val INDEX_DISCOVER = 4 // 发现
        const val INDEX_LIBRARY = 5 // 书架
        const val INDEX_ACTIVITY_CENTER = 6 // 活动中心
        const val INDEX_BOOK_DETAIL = 7 // 书籍详情
        const val INDEX_OTHER = 8 // 其他
        const val INDEX_COMMENT = 9 // 评论
        const val INDEX_CATALOG = 10 // 目录
        const val INDEX_LOGIN_DIALOG_AFTER_TOP_UP = 11 // 充值成功后登录提示弹框
        const val INDEX_SEARCH = 12 // 搜索
        const val INDEX_WALLET = 13 // 钱包
        const val INDEX_DISCOUNT_DIALOG_FIRST = 14 // 折扣弹窗-初始
        const val INDEX_DISCOUNT_DIALOG_REPURCHASE = 15 // 折扣弹窗-复购
        const val INDEX_NONE = 16 // 无
        const val INDEX_OUT_LINK = 17 // 第三方外链广告
        const val INDEX_RECOMMEND_DIALOG_EXIT_READ = 18 // 退出阅读时触发的书籍推荐弹框
        const val INDEX_RECOMMEND_END_BOOK = 19 // 列表末端推荐
        const val INDEX_RATING = 20 // 评分弹窗
        const val INDEX_PAY_ERROR = 21 // 支付异常提交
        const val INDEX_REQUEST_ERROR = 22 // 请求异常提交
        const val INDEX_DELETE_ACCOUNT = 23 // 注销账号
        const val INDEX_DISCOUNT_DIALOG = 24 // 折扣弹窗
        const val INDEX_MAKE_WISH = 25 // 许愿池
        const val INDEX_ACTIVITY_CHECK_IN_DIALOG = 26
    }

    /**
     * 阅读页（参数：bid | cid）
     */
    data class Read(
        private val bid: String?,
        private val cid: String?,
    ) : EventPage(INDEX_READ) {
        /**
         * A null id is rendered as the text "null" by the string template, so Read(null, "3")
         * gives "0&null&3", and Read("12", "3") gives "0&12&3".
         */
        override fun name(): String = "${super.name()}&$bid&$cid"
    }

    /**
     * 阅读充值弹框
     */
    object TopUpInRead : EventPage(INDEX_TOP_UP_IN_READ)

    /**
     * 余额充值弹框
     */
    object TopUpInUserCenter : EventPage(INDEX_TOP_UP_IN_USER_CENTER)

    /**
     * 个人中心
     */
    object UserCenter : EventPage(INDEX_USER_CENTER)

    /**
     * 发现（参数：tab | moduleId）
     */
    data class Discover(
        private val tab: Int,
        private val moduleId: String? = null,
    ) : EventPage(INDEX_DISCOVER) {
        /**
         * A null or empty moduleId is dropped with its separator. Discover(2) gives "4&2", while
         * Discover(2, "m7") gives "4&2&m7".
         */
        override fun name(): String {
            return "${super.name()}&$tab${
                if (moduleId.isNullOrEmpty()) {
                    ""
                } else {
                    "&$moduleId"
                }
            }"
        }
    }

    /**
     * 书架（0：收藏，1：历史）
     */
    sealed class Library : EventPage(INDEX_LIBRARY) {
        /**
         * Encodes the history tab, as "5&1".
         */
        object History : Library() {
            override fun name(): String = super.name() + "&1"
        }

        data class Collect(private val isRecommend: Boolean?) : Library() {
            override fun name(): String {
                // The recommend flag is mapped inversely: true gives "5&0&0", false gives "5&0&1",
                // and null gives just "5&0".
                return "${super.name()}&0${if (isRecommend == null) "" else "&${if (isRecommend) "0" else "1"}"}"
            }
        }
    }

    /**
     * 活动中心
     */
    object ActivityCenter : EventPage(INDEX_ACTIVITY_CENTER)

    /**
     * 书籍详情
     */
    object BookDetail : EventPage(INDEX_BOOK_DETAIL)

    /**
     * 其他
     */
    object Other : EventPage(INDEX_OTHER)

    /**
     * 评论
     */
    object Comment : EventPage(INDEX_COMMENT)

    /**
     * 目录
     */
    object Catalog : EventPage(INDEX_CATALOG)

    /**
     * 充值成功后登录提示弹框
     */
    object LoginDialogAfterTopUp : EventPage(INDEX_LOGIN_DIALOG_AFTER_TOP_UP)

    /**
     * 搜索（参数：isResult、keyword）
     */
    data class Search(private val isResult: Boolean, private val keyword: String?) :
        EventPage(INDEX_SEARCH) {
        override fun name(): String {
            // Search(true, "cat") gives "12&1&cat". Search(false, null) and Search(false, "") both
            // give "12&0".
            return "${super.name()}&${if (isResult) 1 else 0}${if (keyword.isNullOrEmpty()) "" else "&$keyword"}"
        }
    }

    /**
     * 钱包
     */
    object Wallet : EventPage(INDEX_WALLET)

    /**
     * 许愿池
     */
    object MakeWish : EventPage(INDEX_MAKE_WISH)

    /**
     * 折扣弹窗-初始
     */
    object DiscountDialogFirst : EventPage(INDEX_DISCOUNT_DIALOG_FIRST)

    /**
     * 折扣弹窗
     */
    object DiscountDialog : EventPage(INDEX_DISCOUNT_DIALOG)

    /**
     * 折扣弹窗-复购
     */
    object DiscountDialogRepurchase : EventPage(INDEX_DISCOUNT_DIALOG_REPURCHASE)

    /**
     * 无
     */
    object None : EventPage(INDEX_NONE)

    /**
     * 第三方外链广告
     */
    data class OutLink(private val isPush: Boolean) : EventPage(INDEX_OUT_LINK) {
        override fun name(): String {
            // OutLink(true) gives "17&1" and OutLink(false) gives "17&0".
            return "${super.name()}&${if (isPush) 1 else 0}"
        }
    }

    /**
     * 退出阅读时触发的书籍推荐弹框
     */
    object RecommendDialogExitRead : EventPage(INDEX_RECOMMEND_DIALOG_EXIT_READ)

    /**
     * 列表末端推荐
     */
    object RecommendEndBook : EventPage(INDEX_RECOMMEND_END_BOOK)

    /**
     * 评分弹窗
     */
    object DialogRating : EventPage(INDEX_RATING)

    /**
     * 支付异常提交
     */
    object PayError : EventPage(INDEX_PAY_ERROR)

    /**
     * 请求异常提交
     */
    object RequestError : EventPage(INDEX_REQUEST_ERROR)

    /**
     * 注销账号
     */
    object DeleteAccount : EventPage(INDEX_DELETE_ACCOUNT)

    /**
     * 活动签到弹窗
     */
    object ActivityCheckInDialog : EventPage(INDEX_ACTIVITY_CHECK_IN_DIALOG)

    /**
     * Base encoding is only the decimal index, for example "13" for Wallet. Parameterised subtypes
     * append their fields after this value.
     */
    open fun name(): String = index.toString()

    /**
     * The singleton objects print their encoded name through this method. Data class subtypes get
     * their own generated toString under Kotlin's data class rules, so callers that need the
     * encoded form should call name().
     */
    override fun toString(): String = name()
}
