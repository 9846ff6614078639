/*
 * Routes an incoming link to a screen in the app. jump decodes the link, optionally stores it in
 * shared preferences, then splits the part after the app host into a page name, an optional second
 * segment and a query string. Book pages first fetch the book detail over HTTP, and the reader
 * also fetches the chapter list, with a loading dialog on the top activity; the target activity
 * starts from the callback. Other pages open directly or switch the MainActivity tab, and links
 * outside the app host go to jumpWeb. getUTMParams later reads the stored link back.
 */
package com.teltavik.bookreader.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.base.AppManager
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.req.BookDetailRequest
import com.teltavik.bookreader.bean.req.ChapterListRequest
import com.teltavik.bookreader.bean.res.BookDetailResponse
import com.teltavik.bookreader.bean.res.ChapterListResponse
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.trimAll
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.page.WebActivity
import com.teltavik.bookreader.page.detail.BookDetailActivity
import com.teltavik.bookreader.page.home.ui.MainActivity
import com.teltavik.bookreader.page.login.LoginActivity
import com.teltavik.bookreader.page.read.ReadActivity
import com.teltavik.bookreader.page.rewards.RewardsActivity
import com.teltavik.bookreader.page.top_up.TopUpActivity
import com.teltavik.bookreader.read.local.BookRepository
import java.net.URLDecoder

/**
 * The private constructor leaves the companion object as the only way to use these members.
 */
class DeeplinkUtils private constructor() {
    companion object {
        /**
         * Caches the last stored deeplink. It stays null until getDeeplink loads it from
         * preferences or saveDeeplink sets it.
         */
        private var deeplink: String? = null

        fun getDeeplink(): String? {
            // Preferences are read again on each call while the cache is null or empty.
            if (deeplink.isNullOrEmpty()) {
                deeplink = SPUtils.getInstance().getString(KEY_DEEPLINK)
            }
            return deeplink
        }


        fun getUTMParams(): List<Pair<String, String>> {
            val utm = getDeeplink()?.split("?")
                ?.getOrNull(1)
                ?.split("&") ?: return arrayListOf()

            val list = ArrayList<Pair<String, String>>()
            for (text in utm) {
                // With limit 2, "k=a=b" gives key "k" and value "a=b".
                val d = text.split("=", limit = 2)
                if (d.size != 2) {
                    continue
                }
                if (
                    d[0] == "bid" ||
                    d[0] == "cid"
                ) {
                    continue
                }
                try {
                    list.add(Pair("uc_${d[0]}", URLDecoder.decode(d[1], "utf-8")))
                } catch (ignore: Throwable) {
                }
            }

            return list
        }

        /**
         * Null or empty input is ignored, so an earlier stored deeplink survives.
         */
        private fun saveDeeplink(deeplink: String?) {
            if (!deeplink.isNullOrEmpty()) {
                SPUtils.getInstance().put(KEY_DEEPLINK, deeplink)
                this.deeplink = deeplink
            }
        }

        fun jump(context: Context, link: String?, isDeepLink: Boolean = true, keyword: String? = null) {
            if (link.isNullOrEmpty()) return
            if (!link.contains(SCHEME, true)) return
            if (link.startsWith("https://reading-app.onelink.me/", true)) {
                return
            }
            var url = link
            try {
                // The whole link is decoded once before routing. If decoding throws, the raw link
                // is used as is, without trimming.
                url = URLDecoder.decode(link, "utf-8").trimAll()
            } catch (ignore: Throwable) {

            }

            // The link is saved before routing, so links later sent to the web are stored too.
            if (isDeepLink) {
                saveDeeplink(url)
            }

            // Any link not under the app host skips path parsing.
            if (!url.startsWith("$SCHEME$HOST/", true)) {
                jumpWeb(context, url)
                return
            }

            val routes = url.replace("$SCHEME$HOST/", "").split("/")
            val level1 = routes.getOrNull(0)?.split("?")
            val level2 = routes.getOrNull(1)?.split("?")

            val page = level1?.getOrNull(0)
            val action = level2?.getOrNull(0)

            // A query on the first segment wins over one on the second.
            val paramStr = if (level1 != null && level1.size > 1) {
                level1.getOrNull(1)
            } else if (level2 != null && level2.size > 1) {
                level2.getOrNull(1)
            } else {
                ""
            }

            // params is null when the query has no "=". For a repeated key, toMap keeps the last
            // value.
            val params = if (paramStr != null && paramStr.contains("=")) {
                val pairs = paramStr.split("&")
                pairs.filter {
                    it.contains("=")
                }.map {
                    val d = it.split("=", limit = 2)
                    d.getOrNull(0).orEmpty() to d.getOrNull(1).orEmpty()
                }.toMap()
            } else {
                null
            }

            when (page) {
                PATH_READ -> {
                    // Without a bid, the method returns with no request and no log.
                    val bid = params?.get("bid") ?: return
                    val cid = params["cid"]

                    // The two requests are chained: detail first, then the chapter list. A missing
                    // detail logs a failure and stops before the chapter request.
                    getBookDetail(bid) {
                        if (it == null) {
                            if (isDeepLink) {
                                logDeeplinkResult(bid, cid, null, EventPage.Read(bid, cid), false)
                            }
                            return@getBookDetail
                        }
                        getChapterList(bid) { chapters ->
                            var chapterIndex = -1
                            if (!chapters.isNullOrEmpty()) {
                                for ((index, chapterBean) in chapters.withIndex()) {
                                    if (chapterBean.id == cid) {
                                        chapterIndex = index
                                        break
                                    }
                                }
                            }
                            // The reader's static last page is set before the start call.
                            ReadActivity.lastPage = EventPage.OutLink(!isDeepLink)
                            ReadActivity.start(
                                context,
                                it,
                                chapterIndex,
                                EventPage.OutLink(!isDeepLink),
                                keyword.orEmpty()
                            )
                            if (isDeepLink) {
                                logDeeplinkResult(bid, cid, it.title, EventPage.Read(bid, cid), true)
                            }
                        }
                    }
                    // This runs right after the request is issued, before any callback, so it is
                    // set even when the detail later fails.
                    EventEngine.lastPage = EventPage.OutLink(!isDeepLink)
                }

                // The second argument is always 1, and the "extra" value is passed through or
                // null. EventEngine.lastPage is not updated on this path.
                PATH_REWARDS -> {
                    RewardsActivity.gotoRewardsPage(
                        context,
                        1,
                        EventPage.OutLink(!isDeepLink),
                        params?.get("extra")
                    )
                }

                PATH_DETAIL -> {
                    val bid = params?.get("bid") ?: return
                    getBookDetail(bid) {
                        if (it == null) {
                            if (isDeepLink) {
                                logDeeplinkResult(bid, "", null, EventPage.BookDetail, false)
                            }
                            return@getBookDetail
                        }
                        BookDetailActivity.start(
                            context,
                            listOf(it),
                            0,
                            EventPage.OutLink(!isDeepLink),
                            keyword = keyword.orEmpty()
                        )
                        if (isDeepLink) {
                            logDeeplinkResult(bid, "", it.title, EventPage.BookDetail, true)
                        }
                    }
                    EventEngine.lastPage = EventPage.OutLink(!isDeepLink)
                }

                PATH_LOGIN -> {
                    val intent = Intent(context, LoginActivity::class.java)
                    context.startActivity(intent)
                    EventEngine.lastPage = EventPage.OutLink(!isDeepLink)
                }

                PATH_TOP_UP -> {
                    TopUpActivity.start(
                        context,
                        lastPage = EventPage.OutLink(!isDeepLink)
                    )
                    EventEngine.lastPage = EventPage.OutLink(!isDeepLink)
                }

                PATH_PROFILE -> {
                    // When the context's activity is not MainActivity, the main page is started on
                    // tab 2 and the method returns without setting lastPage.
                    val activity = ActivityUtils.getActivity(context)
                    if (activity !is MainActivity) {
                        MainActivity.gotoMainPage(context, 2, -1)
                        return
                    }
                    activity.showPage(2)
                    EventEngine.lastPage = EventPage.OutLink(!isDeepLink)
                }

                PATH_LIBRARY -> {
                    // The second path segment picks the sub-page. If it is missing or not a
                    // number, it falls back to 0.
                    val activity = ActivityUtils.getActivity(context)
                    if (activity !is MainActivity) {
                        MainActivity.gotoMainPage(context, 0, action?.toIntOrNull() ?: 0)
                        return
                    }
                    activity.showPage(0, action?.toIntOrNull() ?: 0)
                    EventEngine.lastPage = EventPage.OutLink(!isDeepLink)
                }

                PATH_DISCOVER -> {
                    // Both the tab and the fallback sub-page are 1 here.
                    val activity = ActivityUtils.getActivity(context)
                    if (activity !is MainActivity) {
                        MainActivity.gotoMainPage(context, 1, action?.toIntOrNull() ?: 1)
                        return
                    }
                    activity.showPage(1, action?.toIntOrNull() ?: 1)
                    EventEngine.lastPage = EventPage.OutLink(!isDeepLink)
                }

                else -> {
                    // Unknown page names under the app host end up in WebActivity, because their
                    // host passes isAppHostUrl.
                    jumpWeb(context, url)
                }
            }
        }

        /**
         * URLs on the app host open in WebActivity, and all others go to ActivityUtils.goWeb.
         */
        private fun jumpWeb(context: Context, url: String?) {
            if (url.isNullOrEmpty()) {
                return
            }
            if (isAppHostUrl(url)) {
                WebActivity.open(context, url)
            } else {
                ActivityUtils.goWeb(context, url)
            }
        }

        private fun isAppHostUrl(url: String): Boolean {
            if (url.contains('\\')) return false
            val uri = try {
                Uri.parse(url)
            } catch (ignore: Throwable) {
                return false
            }
            return uri.scheme.equals("https", true) &&
                uri.userInfo == null &&
                uri.host.equals(HOST, true)
        }

        /**
         * The callback gets data.data, which can be null on a successful response, and callers
         * treat that like an error. The dialog is dismissed after the callback, on both paths.
         */
        private fun getBookDetail(bid: String, callback: (BookBean?) -> Unit) {
            AppManager.topActivity?.showLoadingDialog()
            Http.post(
                request = BookDetailRequest(bid),
                resClass = BookDetailResponse::class.java,
                onResponse = { data ->
                    callback(data.data)
                    AppManager.topActivity?.dismissLoadingDialog()
                },
                errorCallback = {
                    callback(null)
                    AppManager.topActivity?.dismissLoadingDialog()
                }
            )
        }

        /**
         * On success, the rows are written to BookRepository and an existing record's pagePos is
         * reset to 0 before the callback. On error, the repository is left untouched and the
         * callback gets null.
         */
        internal fun getChapterList(bid: String, callback: (List<BookChapterBean>?) -> Unit) {
            AppManager.topActivity?.showLoadingDialog()
            Http.post(
                request = ChapterListRequest(bid),
                resClass = ChapterListResponse::class.java,
                onResponse = {
                    BookRepository.getInstance().updateChapter(bid, it.data?.rows)
                    val record = BookRepository.getInstance().getBookRecord(bid)
                    if (record != null) {
                        // The reset keeps a saved page position from pointing into an old chapter
                        // layout after the chapters are replaced.
                        record.pagePos = 0
                        BookRepository.getInstance().saveBookRecord(record)
                    }
                    callback(it.data?.rows)
                    AppManager.topActivity?.dismissLoadingDialog()
                },
                errorCallback = {
                    callback(null)
                    AppManager.topActivity?.dismissLoadingDialog()
                }
            )
        }

        /**
         * Logs the show event for deferred_deeplink_page. Null strings become empty, and result is
         * "1" or "0".
         */
        internal fun logDeeplinkResult(bid: String?, cid: String?, bookTitle: String?, page: EventPage, succeed: Boolean) {
            EventEngine.log(
                EventName.show(EventPoint.deferred_deeplink_page), bundleOf(
                    "page" to page.name(),
                    "bid" to bid.orEmpty(),
                    "title" to bookTitle.orEmpty(),
                    "cid" to cid.orEmpty(),
                    "result" to if (succeed) "1" else "0"
                )
            )
        }

        /**
         * Public preferences key for the stored deeplink.
         */
        const val KEY_DEEPLINK = "deeplink"

        /**
         * Used both as the required substring in jump and as the start of the app-host prefix.
         */
        private const val SCHEME = "https://"
        private const val HOST = "reading-app.example"

        //章节
        private const val PATH_READ = "chapter"

        //书籍详情
        private const val PATH_DETAIL = "story_page"

        //登录
        private const val PATH_LOGIN = "log_in"

        //充值
        private const val PATH_TOP_UP = "top_up"

        //个人中心
        private const val PATH_PROFILE = "profile"

        //书架
        private const val PATH_LIBRARY = "library"

        //发现
        private const val PATH_DISCOVER = "discover"

        //奖励
        private const val PATH_REWARDS = "rewards"
    }
}
