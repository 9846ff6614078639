/*
 * Models a book and derives display values from it: discount state, cover URL, share URL and
 * status label. It converts the book to and from two storage beans, CollectBookDataBean for the
 * collection and BrowsingHistoryBean for reading history, using companion extension functions for
 * the reverse direction. The collection bean is built once and cached on the instance. A history
 * bean is rebuilt on each request so its creation time is current. Each conversion copies only the
 * fields it names; all other fields keep their defaults.
 */
package com.teltavik.bookreader.bean

import com.google.gson.annotations.SerializedName
import com.teltavik.bookreader.util.StringUtils
import java.io.Serializable

/**
 * Every constructor parameter has a default, so the toBookBean helpers can pass only the fields
 * they know. The synopsis JSON key may also arrive as introduce.
 */
data class BookBean(
        val id: String? = null,
        val title: String? = null,
        val userId: String? = null,
        val authorUlogo: String? = null,
        val authorPseudonym: String? = null,
        val serializationStatus: Int = 0,
        @SerializedName(value = "synopsis", alternate = ["introduce"]) val synopsis: String? = null,
        val tags: String? = null,
        val chapterCounts: Int = 0,
        val progress: Int = 0,
        val gmtUpdateTime: String? = null,
        val gmtUpdateTimeLong: Long? = null,
        val chapterOne: BookChapterBean? = null,
        val latelyChapterId: String? = null,
        val latelyChapterOrder: String? = null,
        val firstPremiumChapter: String? = null,
        val contentRating: String? = null,
        val editorRecommend: String? = null,
        val isUpdateFlag: Boolean = false,
        val tagList: List<String>? = null,
        val readRate: String? = null,
        val userRating: String? = null,
        val hotRating: String? = null,
        val commentList: List<CommentHotBean>? = null,
        val loseTime: Long = 0,
        var recommend: Int = 0,
        var isOpenReadPage: Boolean = false,
        // 是否收藏
        var like: Boolean = false,
        var isAdd: Boolean = false,
        var isSelect: Boolean = false,
        private val discountStatus: Boolean = false,
        private val coverImgUrl: String? = null,
        private val coverThumbnailImgUrl: String? = null,
        private val shareLink: String? = null
) : Serializable {
    // True only when the discount flag is set and loseTime, compared with System.currentTimeMillis
    // as epoch milliseconds, is still ahead. For example, now plus 60000 gives true, while 0 or a
    // past time gives false.
    fun hasDiscount(): Boolean {
        return discountStatus && loseTime > 0 && loseTime - System.currentTimeMillis() > 0
    }

    val isRecommend: Boolean
        get() = recommend == 1

    // When isBig, the full image is preferred; otherwise the thumbnail is. If the preferred one is
    // null or empty, the other is used. If both are missing the result is an empty string, never
    // null.
    fun getCover(isBig: Boolean): String {
        return if (isBig) (coverImgUrl ?: "").ifEmpty { coverThumbnailImgUrl ?: "" } else (coverThumbnailImgUrl ?: "").ifEmpty { coverImgUrl ?: "" }
    }

    // A null or empty shareLink falls back to a link built from id; a null id is inserted as the
    // text null.
    val shareUrl: String
        get() = (shareLink ?: "").ifEmpty { "https://share.bookapp.example?id=$id" }

    // Codes 1 to 3 map to labels; any other value, including the default 0, gives STATUS_UNKNOWN.
    val statusTxt: String
        get() = when (serializationStatus) {
            1 -> STATUS_ONGOING
            2 -> STATUS_COMPLETED
            3 -> STATUS_DROPPED
            else -> STATUS_UNKNOWN
        }

    // Declared in the class body, so it is outside equals, hashCode and copy; a copied bean starts
    // with no cached value.
    private var collBookBean: CollectBookDataBean? = null

    private var browsingHistoryBean: BrowsingHistoryBean? = null


    // chapterOneOrder falls back to 0 when there is no first chapter, and lastRead is stamped with
    // the current time in the given pattern.
    private fun createCollBookBean(): CollectBookDataBean {
        return CollectBookDataBean().apply {
            this@apply.id = this@BookBean.id
            this@apply.bookId = null
            title = this@BookBean.title
            authorPseudonym = this@BookBean.authorPseudonym
            cover = coverImgUrl
            synopsis = this@BookBean.synopsis
            tag = tags
            chapters = chapterCounts
            updated = gmtUpdateTime
            isLike = this@BookBean.like
            chapterOne = this@BookBean.chapterOne?.content
            chapterOneTitle = this@BookBean.chapterOne?.chapterName
            chapterOneOrder = this@BookBean.chapterOne?.chapterOrder ?: 0
            lastChapter = latelyChapterId
            lastRead = StringUtils.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss")
            this@apply.contentRating = this@BookBean.contentRating
            this@apply.firstPremiumChapter = this@BookBean.firstPremiumChapter
        }
    }

    // Builds the bean on the first call and returns that same instance afterwards. As a result,
    // lastRead and isLike keep their first-call values even if like changes later.
    fun getCollBookBean(): CollectBookDataBean {
        return collBookBean ?: run {
            val bean = createCollBookBean()
            collBookBean = bean
            collBookBean!!
        }
    }


    // The three first-chapter fields are set only when chapterOne is present; otherwise they keep
    // BrowsingHistoryBean's own defaults.
    private fun createBrowsingHistoryBean(): BrowsingHistoryBean {
        return BrowsingHistoryBean().apply {
            this.id = this@BookBean.id
            this.bookId = null
            this.title = this@BookBean.title
            this.userId = this@BookBean.userId
            this.authorUlogo = this@BookBean.authorUlogo
            this.authorPseudonym = this@BookBean.authorPseudonym
            this.status = this@BookBean.serializationStatus
            this.coverImgUrl = this@BookBean.coverImgUrl
            this.synopsis = this@BookBean.synopsis
            this.tag = this@BookBean.tags
            this.chapters = this@BookBean.chapterCounts
            this.recommend = this@BookBean.recommend
            this@BookBean.chapterOne?.let {
                this@apply.chapterOne = it.content
                this@apply.chapterOneOrder = it.chapterOrder
                this@apply.chapterOneTitle = it.chapterName
            }
            this.gmtUpdateTime = this@BookBean.gmtUpdateTime
            this.gmtCreateTime = StringUtils.dateConvert(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss")
            this.isLike = this@BookBean.like
            this.contentRating = this@BookBean.contentRating
            this.firstPremiumChapter = this@BookBean.firstPremiumChapter
        }
    }

    // Builds a new bean on every call, so gmtCreateTime is the time of this call; the latest
    // result is also kept in browsingHistoryBean.
    fun getBrowsingHistoryBean(): BrowsingHistoryBean {
        return createBrowsingHistoryBean().also { browsingHistoryBean = it }
    }

    companion object {
        private const val serialVersionUID = 56423414313L;

        // 连载中
        private const val STATUS_ONGOING = "Ongoing"

        // 已完结
        private const val STATUS_COMPLETED = "Completed"

        // 断更
        private const val STATUS_DROPPED = "Dropped"

        // 未知状态
        const val STATUS_UNKNOWN = "Unknown"

        /**
         * Always creates a BookChapterBean, even when the stored chapter fields are null, so the
         * result's chapterOne is never null. Unpassed fields such as discountStatus and loseTime
         * keep their defaults, so hasDiscount returns false.
         */
        fun CollectBookDataBean.toBookBean(): BookBean {
            val chapter = BookChapterBean().apply {
                this.content = this@toBookBean.chapterOne
                this.chapterName = this@toBookBean.chapterOneTitle
                this.chapterOrder = this@toBookBean.chapterOneOrder
            }
            return BookBean(
                    id = this.id,
                    title = this.title,
                    authorPseudonym = this.authorPseudonym,
                    coverImgUrl = this.cover,
                    synopsis = this.synopsis,
                    tags = this.tag,
                    chapterCounts = this.chapters,
                    gmtUpdateTime = this.updated,
                    like = this.isLike,
                    contentRating = this.contentRating,
                    chapterOne = chapter,
                    latelyChapterId = lastChapter
            )
        }

        /**
         * Follows the same pattern as the collection path. It additionally restores userId, author
         * logo, status, recommend and firstPremiumChapter, but not latelyChapterId.
         */
        fun BrowsingHistoryBean.toBookBean(): BookBean {
            val chapter = BookChapterBean().apply {
                this.chapterName = this@toBookBean.chapterOneTitle
                this.chapterOrder = this@toBookBean.chapterOneOrder
                this.content = this@toBookBean.chapterOne
            }
            return BookBean(
                    id = this.id,
                    title = this.title,
                    userId = this.userId,
                    authorUlogo = this.authorUlogo,
                    authorPseudonym = this.authorPseudonym,
                    serializationStatus = this.status,
                    coverImgUrl = this.coverImgUrl,
                    synopsis = this.synopsis,
                    tags = this.tag,
                    chapterCounts = this.chapters,
                    recommend = recommend,
                    gmtUpdateTime = this.gmtUpdateTime,
                    like = this.isLike,
                    contentRating = this.contentRating,
                    firstPremiumChapter = firstPremiumChapter,
                    chapterOne = chapter
            )
        }
    }
}
