/*
 * Keeps the reader's collected books as four sets of book ids, held in memory and mirrored to
 * SPUtils as comma-joined strings, and uploads local collects and browsing history after login.
 * Each set loads from its key on first use. Every add or remove changes the sets and then rewrites
 * all four keys through saveCollect. The list methods look up each id in BookRepository and turn
 * the records found into BookBean objects with the recommend and like flags set. The sync steps
 * clear local collects or history only when the server reports success.
 */
package com.teltavik.bookreader.engine

import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.CollectBookDataBean
import com.teltavik.bookreader.bean.req.PreferenceSaveRequest
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.dialog.TeenagerDialog
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.net.http.HttpTask
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.net.inter.OnHttpTaskListener
import com.teltavik.bookreader.net.json.HttpResult
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.util.LoginUtils

class NativeEngine private constructor() {

    /**
     * Any construction fails here, even one that gets past the private constructor by reflection;
     * all behaviour lives in the companion, which initialises on its own.
     */
    init {
        throw RuntimeException("Can't INSTANCE !")
    }

    companion object {

        /**
         * Ids the user collected. Lazy loading lets these sets use the key constants declared at
         * the end of the companion, because by the first access the companion has finished
         * initialising.
         */
        private val collectSet by lazy {
            getMutableSet(KEY_COLLECT_IDS)
        }
        /**
         * Ids the user removed from the collection; addCollect takes an id out of this set again.
         */
        private val collectDeleteSet by lazy {
            getMutableSet(KEY_COLLECT_DELETE_IDS)
        }
        /**
         * Ids shown as recommended collects; isCollect counts these as collected even after a sync
         * has emptied collectSet.
         */
        private val collectRecommendSet by lazy {
            getMutableSet(KEY_COLLECT_RECOMMEND_IDS)
        }
        /**
         * Every id ever added as recommended. Only the logout clear empties it, so it remembers
         * recommendations the user later removed.
         */
        private val collectRecommendAllSet by lazy {
            getMutableSet(KEY_COLLECT_RECOMMEND_ALL_IDS)
        }

        /**
         * A missing key gives an empty set, and empty pieces are dropped, so "a,,b" loads as {a,
         * b}. Changes to the returned set stay in memory until saveCollect writes them.
         */
        private fun getMutableSet(key: String): MutableSet<String> {
            return SPUtils.getInstance().getString(key)?.split(",")?.filter { it.isNotEmpty() }
                ?.let { strings ->
                    mutableSetOf<String>().apply {
                        addAll(strings)
                    }
                } ?: mutableSetOf()
        }

        /**
         * Null or empty ids are ignored. A recommended id joins collectRecommendSet only the first
         * time it is seen: if "7" is added as recommended, removed, then added as recommended
         * again, collectRecommendAllSet already holds "7", so it stays a plain collect. Adding an
         * id as not recommended turns a recommended entry into a plain user collect.
         */
        fun addCollect(id: String?, isRecommend: Boolean) {
            if (id.isNullOrEmpty()) {
                return
            }
            collectSet.add(id)
            collectDeleteSet.remove(id)
            if (isRecommend) {
                if (!collectRecommendAllSet.contains(id)) {
                    collectRecommendSet.add(id)
                }
                collectRecommendAllSet.add(id)
            } else {
                collectRecommendSet.remove(id)
            }
            saveCollect()
        }

        /**
         * The id is recorded in collectDeleteSet, so a deliberate removal can be told apart from a
         * book that was never collected; collectRecommendAllSet keeps the id.
         */
        fun removeCollect(id: String?) {
            if (id.isNullOrEmpty()) {
                return
            }
            collectSet.remove(id)
            collectDeleteSet.add(id)
            collectRecommendSet.remove(id)
            saveCollect()
        }

        fun isCollectRecommend(id: String?): Boolean {
            if (id.isNullOrEmpty()) {
                return false
            }
            return collectRecommendSet.contains(id)
        }

        fun isCollect(id: String?): Boolean {
            if (id.isNullOrEmpty()) {
                return false
            }
            return collectSet.contains(id) || isCollectRecommend(id)
        }

        fun isCollectDelete(id: String?): Boolean {
            if (id.isNullOrEmpty()) {
                return false
            }
            return collectDeleteSet.contains(id)
        }

        /**
         * Stored flag, false until setGetRecommended is called; both clear methods remove it.
         */
        fun isGetRecommended(): Boolean {
            return SPUtils.getInstance().getBoolean(KEY_COLLECT_RECOMMEND_GET, false)
        }

        fun setGetRecommended() {
            SPUtils.getInstance().put(KEY_COLLECT_RECOMMEND_GET, true)
        }

        /**
         * Ids with no record in BookRepository are skipped. Recommended books sort after the
         * user's own, and each group is ordered by lastRead, newest first: user book A read at 5,
         * user book B at 9 and recommended C at 20 come out as B, A, C. recommend is 1 or 0 by
         * collectRecommendSet, and like is always true.
         */
        fun getCollectList(): List<BookBean> {
            val collBookBeans = mutableListOf<CollectBookDataBean>()
            collectSet.forEach {
                val coll = BookRepository.getInstance().getCollBook(it)
                if (coll != null) {
                    collBookBeans.add(coll)
                }
            }

            if (collBookBeans.isNullOrEmpty()) {
                return emptyList()
            }
            collBookBeans.sortWith { o1, o2 ->
                if (collectRecommendSet.contains(o1.id) && !collectRecommendSet.contains(o2.id)) {
                    1
                } else if (!collectRecommendSet.contains(o1.id) && collectRecommendSet.contains(o2.id)) {
                    -1
                } else {
                    -o1.lastRead.compareTo(o2.lastRead)
                }
            }

            return collBookBeans.map { value ->
                val bookBean = with(BookBean) { value.toBookBean() }
                bookBean.recommend = if (collectRecommendSet.contains(value.id)) 1 else 0
                bookBean.like = true
                bookBean
            }
        }

        /**
         * Only collectRecommendSet is read. Ids missing from BookRepository are dropped, the rest
         * are ordered by lastRead, newest first, and each one gets recommend 1 and like true.
         */
        fun getRecommendList(): List<BookBean> {
            val collBookBeans = mutableListOf<CollectBookDataBean>()
            collectRecommendSet.forEach {
                val coll = BookRepository.getInstance().getCollBook(it)
                if (coll != null) {
                    collBookBeans.add(coll)
                }
            }

            if (collBookBeans.isNullOrEmpty()) {
                return emptyList()
            }
            collBookBeans.sortWith { o1, o2 ->
                -o1.lastRead.compareTo(o2.lastRead)
            }

            return collBookBeans.map { value ->
                val bookBean = with(BookBean) { value.toBookBean() }
                bookBean.recommend = 1
                bookBean.like = true
                bookBean
            }
        }

        /**
         * All four keys are rewritten on every change, so after addCollect or removeCollect
         * storage matches memory.
         */
        private fun saveCollect() {
            SPUtils.getInstance().put(KEY_COLLECT_IDS, collectSet.joinToString(","))
            SPUtils.getInstance().put(KEY_COLLECT_DELETE_IDS, collectDeleteSet.joinToString(","))
            SPUtils.getInstance().put(KEY_COLLECT_RECOMMEND_IDS, collectRecommendSet.joinToString(","))
            SPUtils.getInstance().put(KEY_COLLECT_RECOMMEND_ALL_IDS, collectRecommendAllSet.joinToString(","))
        }

        /**
         * The collect, delete and recommend keys and the fetched flag are all removed from
         * storage.
         */
        fun clearCollectOnLogout() {
            // The lazy sets never reload from storage, so clearing them here is what keeps the old
            // ids from lingering in memory.
            collectSet.clear()
            collectDeleteSet.clear()
            collectRecommendSet.clear()
            collectRecommendAllSet.clear()
            SPUtils.getInstance().remove(KEY_COLLECT_IDS)
            SPUtils.getInstance().remove(KEY_COLLECT_DELETE_IDS)
            SPUtils.getInstance().remove(KEY_COLLECT_RECOMMEND_IDS)
            SPUtils.getInstance().remove(KEY_COLLECT_RECOMMEND_ALL_IDS)
            SPUtils.getInstance().remove(KEY_COLLECT_RECOMMEND_GET)
        }

        /**
         * Unlike the logout clear, this keeps both recommend sets, so recommended books still
         * count as collected.
         */
        private fun clearCollectOnSync() {
            collectSet.clear()
            collectDeleteSet.clear()
            SPUtils.getInstance().remove(KEY_COLLECT_IDS)
            SPUtils.getInstance().remove(KEY_COLLECT_DELETE_IDS)
            SPUtils.getInstance().remove(KEY_COLLECT_RECOMMEND_GET)
        }

        /**
         * This method does not check login itself. The two sync steps return early when logged
         * out, but the preference post is issued either way.
         */
        fun syncLogin() {
            syncCollect()
            syncHistory()

            // 上传青少年设置
            Http.post(
                PreferenceSaveRequest(
                    TeenagerDialog.isTeenager()
                ), EmptyResponse::class.java
            )
        }

        private fun syncCollect() {
            if (!LoginUtils.isLogin()) {
                return
            }

            // Only the user's own collects are sent; ids that are also in collectRecommendSet stay
            // local.
            val collect = collectSet.filter {
                !collectRecommendSet.contains(it)
            }
            // With nothing to send, no request is made and the local sets are kept.
            if (collect.isEmpty()) {
                return
            }
            val httpParam = JsonHttpParam(
                subUrl = "book/favorite/sync"
            )
            httpParam.putParam(collect)
            HttpTask(
                object : OnHttpTaskListener<BaseBean?> {
                    override fun onStart() {

                    }

                    // Local collects and delete records are dropped only after the server accepts
                    // them; on failure they remain for the next login sync.
                    override fun onSuccess(t: BaseBean?) {
                        collectSet.clear()
                        collectDeleteSet.clear()
                        clearCollectOnSync()
                    }

                    override fun onFinish() {

                    }

                    override fun onFail(responseMsg: String?) {

                    }

                },
                HttpResult(BaseBean::class.java)
            ).startTask(BookApplication.instance, httpParam, true)
        }

        private fun syncHistory() {
            if (!LoginUtils.isLogin()) {
                return
            }
            // Only the ids of these records go into the request body.
            val browsingHistory = BookRepository.getInstance().getBrowsingHistory15()
            if (browsingHistory.isNullOrEmpty()) {
                return
            }
            val httpParam = JsonHttpParam(
                subUrl = "book/history/sync"
            )
            httpParam.putParam(browsingHistory.map {
                it.id
            })
            HttpTask(
                object : OnHttpTaskListener<BaseBean?> {
                    override fun onStart() {

                    }

                    override fun onSuccess(t: BaseBean?) {
                        // Once the server accepts the ids, local history is deleted through
                        // deleteBrowsingHistoryAll; on failure it stays for the next login sync.
                        BookRepository.getInstance().deleteBrowsingHistoryAll()
                    }

                    override fun onFinish() {

                    }

                    override fun onFail(responseMsg: String?) {

                    }

                },
                HttpResult(BaseBean::class.java)
            ).startTask(BookApplication.instance, httpParam, true)
        }

        /**
         * These SPUtils keys hold the stored sets and the flag; renaming one leaves values already
         * saved under the old name unread.
         */
        private val KEY_COLLECT_IDS = "key_collect_ids"
        private val KEY_COLLECT_DELETE_IDS = "key_collect_delete_ids"
        private val KEY_COLLECT_RECOMMEND_IDS = "key_collect_recommend_ids"
        private val KEY_COLLECT_RECOMMEND_ALL_IDS = "key_collect_recommend_all_ids"
        private val KEY_COLLECT_RECOMMEND_GET = "key_collect_recommend_get"
    }
}
