/*
 * Tests the HTTP layer's shared rules: how the reply envelope's code turns into success or an
 * error message, which fields of a request bean are sent, and how a system property replaces the
 * API host. Some tests use the test backend's replies; others start a loopback probe server that
 * records each request and returns a fixed body. useProbe points the app at the probe by setting
 * the property, and the After hook stops it. post wraps the app's callback-style Http.post into a
 * blocking call that returns whichever of the response or error message arrived.
 */
package com.teltavik.bookreader.net

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import com.teltavik.bookreader.AppTest
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.req.LoginEmailRequest
import com.teltavik.bookreader.bean.req.RewardsCheckInRequest
import com.teltavik.bookreader.bean.req.RewardsGetRequest
import com.teltavik.bookreader.bean.req.TopUpDiscountSaveRequest
import com.teltavik.bookreader.bean.req.UploadLogRequest
import com.teltavik.bookreader.bean.res.BaseResponse
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.bean.res.LoginResponse
import com.teltavik.bookreader.bean.res.RewardsCheckInResponse
import com.teltavik.bookreader.bean.res.RewardsGetResponse
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.util.Const
import com.teltavik.bookreader.util.LoginUtils
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules every job's request rests on: the reply envelope, the fields sent, the API URL setting. */
class HttpRulesTest : AppTest() {

    /** A loopback server that keeps each request (path and query, content type, body) and answers [reply]. */
    private class Probe(val reply: String) {
        /**
         * Written by the server's handler thread while the test thread reads it, hence a
         * copy-on-write list; entries are (path and query, content type or "", body).
         */
        val requests = CopyOnWriteArrayList<Triple<String, String, String>>()
        /**
         * Port 0 lets the system pick a free port; a backlog of 0 means the default.
         */
        val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // The root context matches every path, so any request the app sends is recorded.
            createContext("/") { ex ->
                val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                requests += Triple(ex.requestURI.toString(), ex.requestHeaders.getFirst("Content-Type") ?: "", body)
                val bytes = reply.toByteArray()
                // The exact length is declared before the body is written.
                ex.sendResponseHeaders(200, bytes.size.toLong())
                // Closing the body stream completes the exchange.
                ex.responseBody.use { it.write(bytes) }
            }
            start()
        }
        /**
         * Built from the port actually bound, which is known only after create.
         */
        val url = "http://127.0.0.1:${http.address.port}"
    }

    private var probe: Probe? = null

    @After
    fun stopProbe() {
        // Stops immediately; tests that never called useProbe leave this null.
        probe?.http?.stop(0)
    }

    /**
     * The property is what JsonHttpParam reads for its host, as the last test shows by clearing
     * it.
     */
    private fun useProbe(reply: String): Probe =
        Probe(reply).also { probe = it; System.setProperty("bookreader.api.url", it.url) }

    /** Posts [request] as the app does and waits for either callback: (response, error message). */
    private fun <Res : BaseResponse<*>> post(request: BaseRequest, cls: Class<Res>): Pair<Res?, String?> {
        var response: Res? = null
        var error: String? = null
        // The error callback receives the message string, the success callback the parsed
        // response; the local vars are the only link back to this thread.
        Http.post(request, cls, { error = it }) { response = it }
        waitUntil { response != null || error != null }
        return response to error
    }

    /**
     * No probe here, so the replies come from the test backend: its first check-in answers 200, a
     * second one on the same day answers 102.
     */
    @Test
    fun envelopeSucceedsOnlyOn200AndMarks102OnTheTwoRewardPaths() {
        assertEquals(200, post(RewardsCheckInRequest(), RewardsCheckInResponse::class.java).first?.code)
        val (noAccount, noAccountMsg) = post(LoginEmailRequest("nobody@example.com", "x"), LoginResponse::class.java)
        assertNull(noAccount)
        assertEquals("No account uses this e-mail", noAccountMsg)

        // On the check-in and reward paths a 102 reaches the error callback as "102@-@" plus the
        // server's message, so callers can tell it from other failures.
        assertEquals("102@-@You have already checked in today",
            post(RewardsCheckInRequest(), RewardsCheckInResponse::class.java).second)
        assertEquals("102@-@There is no reward to claim",
            post(RewardsGetRequest(type = 2), RewardsGetResponse::class.java).second)
        // 102 on any other path keeps its plain message
        assertEquals("No missed check-in to make up", post(
            BaseRequest("/activity/fillUserSign", "https://api.bookapp.example/api"),
            RewardsCheckInResponse::class.java
        ).second)

        // 20002: the server no longer knows the token, so the app logs out
        LoginUtils.saveToken("expired-token")
        assertTrue(LoginUtils.isLogin())
        // The error message isn't checked; the test only looks at the login state this reply
        // changes.
        post(RewardsCheckInRequest(), RewardsCheckInResponse::class.java)
        assertFalse(LoginUtils.isLogin())
    }

    @Test
    fun unparseableReplyGivesTheTimeoutTip() {
        // Anything that can't be parsed as the envelope, here an HTML gateway page, is reported
        // the same way as a timeout.
        useProbe("<html>502 Bad Gateway</html>")
        val (response, error) = post(RewardsCheckInRequest(), RewardsCheckInResponse::class.java)
        assertNull(response)
        assertEquals(Const.ResponseCode.TIME_OUT_TIP, error)
    }

    /** A bean with statics (its companion), as the reflection over fields meets them. */
    private class NoteRequest(private val note: String) : BaseRequest("user/note") {
        /**
         * A const in a companion compiles to a static field of the bean class, which the field
         * reflection must skip.
         */
        companion object {
            const val KIND = "note"
        }
    }

    @Test
    fun fieldsAreSentByReflectionToTheHostTheSettingNames() {
        // The smallest envelope that counts as success, so every post below takes the success
        // path.
        val probe = useProbe("""{"code":200,"msg":"ok"}""")
        // Only the field names of the i-th recorded body are compared, not their values.
        fun sent(i: Int) = JsonParser.parseString(probe.requests[i].third).asJsonObject.keySet()

        // @Expose fields (isFirst and BaseRequest's own settings) stay out
        post(TopUpDiscountSaveRequest(true, 2), EmptyResponse::class.java)
        assertEquals("/api/gf/firstCharge/saveFirstCharge", probe.requests[0].first)
        // TopUpDiscountSaveRequest(true, 2) sends three fields; its isFirst field is not among
        // them.
        assertEquals(setOf("showArea", "type", "userChannel"), sent(0))
        // empty strings are dropped
        post(LoginEmailRequest("reader@example.com", ""), LoginResponse::class.java)
        // The empty password is dropped, leaving only the e-mail.
        assertEquals(setOf("email"), sent(1))
        // statics are left out
        post(NoteRequest("hello"), EmptyResponse::class.java)
        assertEquals(setOf("note"), sent(2))

        // a form bean sends its File as a file part
        val log = File(BookApplication.instance.cacheDir, "log.zip").apply { writeText("zipped log") }
        post(UploadLogRequest(log), EmptyResponse::class.java)
        // The fourth recorded request, after the three JSON posts above.
        val (path, type, body) = probe.requests[3]
        assertEquals("/api/gf/event/userLogUpload", path)
        // A multipart content type carries a boundary parameter after the type, hence startsWith.
        assertTrue(type, type.startsWith("multipart/form-data"))
        // The body is the failure message so a mismatch shows what was actually sent.
        assertTrue(body, body.contains("name=\"file\"; filename=\"log.zip\"") && body.contains("zipped log"))

        // every API host is replaced, the path kept
        post(RewardsCheckInRequest(), RewardsCheckInResponse::class.java)
        // A bean naming its own base URL on another host still reaches the probe; only the "/api"
        // path segment survives.
        post(BaseRequest("/prize/drawPrize", baseUrl = "https://api.reader-host.example/api"), EmptyResponse::class.java)
        // drop(4) skips the four requests checked above.
        assertEquals(listOf("/api/activity/userSign/v1", "/api/prize/drawPrize"), probe.requests.drop(4).map { it.first })
        // JsonHttpParam's URL is the host from the property, then "/api/gf/", then the sub-URL.
        assertEquals("${probe.url}/api/gf/book/catalogues", JsonHttpParam(subUrl = "book/catalogues").url)
        System.clearProperty("bookreader.api.url")
        // With the property cleared the built-in host is used again.
        assertEquals("https://api.novel.example/api/gf/book/catalogues", JsonHttpParam(subUrl = "book/catalogues").url)
    }
}
