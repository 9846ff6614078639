/*
 * Saves failed HTTP requests as rows in a local database table and later sends them all to the
 * server in one batch. onRequestFail filters out event, Facebook and pay-log paths, and also any
 * null URL. It then stamps each row with a unique operationId and inserts it. uploadLogs loads
 * every row, posts them, and deletes exactly those rows only when the post succeeds.
 */
package com.teltavik.bookreader.engine

import com.teltavik.bookreader.bean.db.RequestFailLogDB
import com.teltavik.bookreader.bean.req.RequestFailUploadRequest
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.read.local.DaoDbHelper
import com.teltavik.bookreader.read.local.gen.RequestFailLogDBDao

class RequestFailEngine private constructor() {

    companion object {
        /**
         * Matched as case-insensitive substrings anywhere in the URL.
         */
        private val noLogInterPathArray = arrayOf(
            "/api/gf/event/",
            "/api/gf/facebook/",
            "/api/gf/pay/addPayLog"
        )

        fun onRequestFail(method: String, url: String?, params: String?, response: String?) {
            if (!needLog(url)) return

            val bean = RequestFailLogDB()
            // Millisecond timestamp, also the key used for deletion; failures in the same
            // millisecond take the next free value so each id is distinct.
            bean.operationId = nextOperationId()
            // The name joins id, HTTP method and URL, for example "1001-POST-/api/book/list".
            bean.eventName = "${bean.operationId}-$method-$url"
            bean.url = url
            bean.parameters = params
            bean.operateResponse = response
            // If the DAO is null, the failure is silently not recorded.
            dao?.insert(bean)
        }

        fun uploadLogs() {
            val logList = dao?.loadAll()
            if (logList.isNullOrEmpty()) return

            Http.post(RequestFailUploadRequest(logList), EmptyResponse::class.java) {
                if (it.isSucceed) {
                    // Deletes only the ids from the uploaded snapshot, so rows inserted while the
                    // post was in flight stay for the next upload. On failure nothing is deleted
                    // and the same rows are sent again later.
                    dao?.deleteByKeyInTx(logList.map { log -> log.operationId })
                }
            }
        }

        /**
         * Looked up from the shared session on every access rather than cached.
         */
        private val dao: RequestFailLogDBDao?
            get() = DaoDbHelper.getInstance().getSession().requestFailLogDBDao

        /**
         * Held only in memory, so it starts again from zero after each process restart.
         */
        private var lastOperationId = 0L

        @Synchronized
        private fun nextOperationId(): String {
            val now = System.currentTimeMillis()
            // If last is 1000 and now is also 1000, the id becomes 1001. If now is 1005, the id
            // becomes 1005.
            lastOperationId = if (now > lastOperationId) now else lastOperationId + 1
            return lastOperationId.toString()
        }

        private fun needLog(url: String?): Boolean {
            if (url == null) return false

            for (filterPath in noLogInterPathArray) {
                if (url.contains(filterPath, true)) {
                    return false
                }
            }

            return true
        }
    }
}
