/*
 * Gathers two book lists for a shelf, recommended and collected, and tracks whether each has
 * arrived. Callers store each raw BookListDataBean and set its flag, then use isGetAllData to wait
 * until both are set. handleCollectBooks has to run before handleTopRecommendBooks, because the
 * recommended list is filtered against collectBooks; in the other order nothing is removed.
 * resetStatus clears only the two flags and leaves stored data and lists as they are.
 */
package com.teltavik.bookreader.bean

class BookShelfWrapper {
    private val TAG = "BookShelfWrapper"
    private var isGetTopRecommendBooks = false
    private var isGetCollectBooks = false
    private var topRecommendData: BookListDataBean? = null
    private var collectData: BookListDataBean? = null
    private var topRecommendBooks: List<BookBean>? = null
    private var collectBooks: List<BookBean>? = null

    fun getTopRecommendData(): BookListDataBean? {
        return topRecommendData
    }

    fun setTopRecommendData(topRecommendData: BookListDataBean?) {
        this.topRecommendData = topRecommendData
    }

    fun getCollectData(): BookListDataBean? {
        return collectData
    }

    fun setCollectData(collectData: BookListDataBean?) {
        this.collectData = collectData
    }

    fun getTopRecommendBooks(): List<BookBean>? {
        return topRecommendBooks
    }

    fun setTopRecommendBooks(topRecommendBooks: List<BookBean>?) {
        this.topRecommendBooks = topRecommendBooks
    }

    fun getCollectBooks(): List<BookBean>? {
        return collectBooks
    }

    fun setCollectBooks(collectBooks: List<BookBean>?) {
        this.collectBooks = collectBooks
    }

    fun isGetTopRecommendBooks(): Boolean {
        return isGetTopRecommendBooks
    }

    fun setGetTopRecommendBooks(getTopRecommendBooks: Boolean) {
        isGetTopRecommendBooks = getTopRecommendBooks
    }

    fun isGetCollectBooks(): Boolean {
        return isGetCollectBooks
    }

    fun setGetCollectBooks(getCollectBooks: Boolean) {
        isGetCollectBooks = getCollectBooks
    }

    /**
     * 重置标识
     */
    fun resetStatus() {
        isGetCollectBooks = false
        isGetTopRecommendBooks = false
    }

    /**
     * 是否已经获取到全部数据
     */
    fun isGetAllData(): Boolean {
        return isGetCollectBooks && isGetTopRecommendBooks
    }

    /**
     * 处理推荐书架
     */
    fun handleTopRecommendBooks() {
        // If topRecommendData, its data or its rows is null, topRecommendBooks stays null, because
        // the filter below is skipped.
        topRecommendBooks = topRecommendData?.data?.rows
        val list = topRecommendBooks
        // Recommended books that are not already in the collection
        topRecommendBooks = list?.filter { book ->
            var repeat = false
            // Each recommended book is checked against every collected book, so the cost grows
            // with both list sizes; a null collectBooks marks nothing as repeated. Example:
            // recommended ids 1, 2, 3 and collected id 2 leave 1 and 3.
            collectBooks?.forEach { collectBook ->
                if (book.id == collectBook.id) {
                    repeat = true
                }
            }
            !repeat
        }
    }

    /**
     * 处理收藏书架
     */
    fun handleCollectBooks() {
        // Null collectData or missing rows leaves collectBooks null.
        collectBooks = collectData?.data?.rows
    }
}
