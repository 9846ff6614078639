/*
 * Builds analytics events by merging per-event params over shared device, user, network and
 * attribution fields, then sends them to Firebase, AppsFlyer and a local event-log table, with a
 * separate Facebook path. uploadLog2API later reads up to 200 stored rows, parses each stored JSON
 * string, posts the batch, and deletes those rows only when the server reports success. The
 * isUploading flag lets only one batch be in flight; the no-data path and both network callbacks
 * clear it.
 */
package com.teltavik.bookreader.event

import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.bean.EventLogUploadBean
import com.teltavik.bookreader.bean.db.EventLogDB
import com.teltavik.bookreader.bean.req.EventLogUploadRequest
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.engine.FacebookEvent2SEngine
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.read.local.DaoDbHelper
import com.teltavik.bookreader.read.local.gen.EventLogDBDao
import com.teltavik.bookreader.util.DeeplinkUtils
import com.teltavik.bookreader.util.DeviceUtils
import com.teltavik.bookreader.util.EventUtils
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.util.UuidUtil
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EventEngine private constructor() {
    companion object {

        var lastPage: EventPage = EventPage.None
        private val commonBundle = bundleOf(
            EventKey.KEY_PLATFORM to "android",
            EventKey.KEY_VERSION_APP to "1.6.5.0".replace(".", ""),
            EventKey.KEY_VERSION_SYS to ((Build.VERSION.RELEASE ?: "").run {
                // Falls back to the codename when the release string is null or empty.
                if (isEmpty()) Build.VERSION.CODENAME else this
            }),
            EventKey.KEY_MANUFACTURER to DeviceUtils.model,
            EventKey.KEY_SCREEN to EventUtils.screenSize,
            EventKey.KEY_TIME_ZONE_ID to TimeZone.getDefault().id,
            EventKey.KEY_LANGUAGE to Locale.getDefault().language,
            EventKey.KEY_COUNTRY to Locale.getDefault().country,
            EventKey.KEY_DEVICE_ID to UuidUtil.getUUID(BookApplication.instance)
        )

        /**
         * Caller params go in after the common ones, so a caller key of the same name overrides
         * the common value; a null or empty bundle adds nothing.
         */
        fun log(name: EventName, params: Bundle? = null) {
            val key = name.get()
            val newParams = getCommonParams().apply {
                if (params?.isEmpty == false) {
                    putAll(params)
                }
            }
            if (isPro()) {
                val firebase = Firebase.analytics
                firebase.logEvent(key, newParams)
            }
            // The card-show event can still reach Firebase but skips AppsFlyer and the local
            // upload queue.
            if (key != "nn_card_book_card_show") {
                appsFlyerLog(key, newParams)
            }

            if (key != "nn_card_book_card_show") {
                addEventDB(key, newParams)
            }
        }

        fun appsFlyerLog(name: String, params: Bundle? = null) {
            if (isPro()) {
                AppsFlyerLib.getInstance()
                    .logEvent(BookApplication.instance, name, bundle2Map(params))
            }
        }

        /**
         * Not gated by isPro and never stored locally; the SDK gets the given name while
         * FacebookEvent2SEngine gets the EventName string.
         */
        fun facebookLog(name: String, eventName: EventName, params: Bundle? = null) {
            val newParams = getCommonParams().apply {
                if (params?.isEmpty == false) {
                    putAll(params)
                }
            }
            AppEventsLogger.newLogger(BookApplication.instance).logEvent(name, newParams)
            FacebookEvent2SEngine.event2Service(eventName.get(), newParams)
        }

        private var isUploading = false;
        fun uploadLog2API() {
            if (isUploading) {
                return
            }
            isUploading = true
            CoroutineScope(Dispatchers.IO).launch {
                // An empty table or a null dao falls through to clearing the flag below.
                getDao()?.queryBuilder()
                    ?.limit(200)?.build()?.list()?.takeIf { it.isNotEmpty() }?.let { list ->
                        val mapList = ArrayList<EventLogUploadBean>(list.size)
                        val gson = Gson()
                        list.forEach {
                            // Turns each string written by addEventDB back into an object, so the
                            // request carries JSON objects rather than strings.
                            val obj = gson.fromJson(it.eventParams, JsonObject::class.java)
                            mapList.add(EventLogUploadBean(it.eventName, obj))
                        }
                        val request = EventLogUploadRequest(mapList)
                        // On failure only the flag is cleared, so the rows stay queued for the
                        // next call.
                        Http.post(request, EmptyResponse::class.java, {
                            // 连接失败
                            isUploading = false
                        }) { response ->
                            CoroutineScope(Dispatchers.IO).launch {
                                if (response.isSucceed) {
                                    // 上传成功
                                    getDao()?.deleteByKeyInTx(list.map { it.id })
                                }
                                isUploading = false
                            }
                        }
                        // Skips the reset below, since the callbacks now clear the flag.
                        return@launch
                    }
                isUploading = false
            }
        }

        /**
         * Starts from a fresh Bundle each call, so per-event values never reach commonBundle; UTM
         * pairs go last and override earlier keys of the same name.
         */
        private fun getCommonParams(): Bundle {
            return Bundle().apply {
                putAll(commonBundle)
                // network
                val network = EventUtils.getNetworkType()
                putString(EventKey.KEY_NETWORK_TYPE, network)
                // operator id
                val operatorId = EventUtils.getOperatorId()
                putString(EventKey.KEY_OPERATOR_ID, operatorId)
                // user id
                val userId = LoginUtils.getUser()?.userId ?: ""
                putString(EventKey.KEY_USER_ID, userId)
                // time
                putString(EventKey.KEY_UTC_TIME, System.currentTimeMillis().toString())
                // ad
                DeeplinkUtils.getUTMParams().forEach { pair ->
                    putString(pair.first, pair.second)
                }
            }
        }

        /**
         * Every value is stored as its toString form and empty strings are dropped; a failure on
         * one key skips only that key, and the outer runCatching swallows insert errors, so
         * logging never throws.
         */
        private fun addEventDB(key: String, newParams: Bundle) {
            runCatching {
                val obj = JsonObject()
                newParams.keySet().forEach { item ->
                    runCatching {
                        val value = kotlin.runCatching { newParams.get(item).toString() }
                            .getOrNull()
                        if (value?.isNotEmpty() == true) {
                            obj.addProperty(item, value)
                        }
                    }
                }

                val dbBean = EventLogDB(key, obj.toString())
                getDao()?.insert(dbBean)
            }
        }

        fun getDao(): EventLogDBDao? {
            return DaoDbHelper.getInstance().session.eventLogDBDao
        }

        /**
         * Every value becomes its toString form; a key whose conversion throws is left out.
         */
        private fun bundle2Map(commonParams: Bundle?): HashMap<String, Any?> {
            val map = HashMap<String, Any?>()
            commonParams?.keySet()?.forEach { item ->
                val value = kotlin.runCatching { commonParams.get(item).toString() }.getOrNull()
                if (value != null) {
                    map[item] = value
                }
            }
            return map
        }

        /**
         * Gates the Firebase and AppsFlyer sends on a fixed host string holding the marker.
         */
        private fun isPro(): Boolean {
            return "https://api.readerapp.example".contains("api.readerapp")
        }
    }
}
