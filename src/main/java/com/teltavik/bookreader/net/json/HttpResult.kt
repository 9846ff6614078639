/*
 * Converts a JSON string into T. It uses the parser set through setParser(), or a new
 * DefaultParser when none is set. Null or empty input returns null without calling any parser.
 */
package com.teltavik.bookreader.net.json

import android.text.TextUtils
import com.teltavik.bookreader.net.inter.Parser

@Deprecated("user Http.post()")
class HttpResult<T> constructor(private val tClass: Class<T>) {
    private var parser: Parser<T>? = null
    fun setParser(parser: Parser<T>?) {
        this.parser = parser
    }

    fun handleResult(jsonStr: String?): T? {
        return if (TextUtils.isEmpty(jsonStr)) null else if (parser == null) {
            DefaultParser<T>().parser(jsonStr!!, tClass)
        } else {
            parser!!.parser(jsonStr!!, tClass)
        }
    }
}
