/*
 * Builds a user record from a JSON object, and the string overload parses text first, so both
 * paths share one field mapping.
 */
package com.teltavik.bookreader.bean

import org.json.JSONObject

data class FBUserBean(
    val userId: String?,
    val name: String?,
    val email: String?,
    /**
     * url的地址
     */
    val picture: String?,
) {
    companion object {
        fun parse(jsonObj: JSONObject?): FBUserBean {
            // The avatar URL sits under picture then data, and a missing level yields null rather
            // than throwing.
            val avatarUrl = jsonObj?.optJSONObject("picture")?.optJSONObject("data")?.optString("url")
            // optString returns an empty string for a missing key, so these fields are null only
            // when jsonObj is null.
            val name = jsonObj?.optString("name")
            val id = jsonObj?.optString("id")
            val email = jsonObj?.optString("email")
            return FBUserBean(id, name, email, avatarUrl)
        }

        fun parse(jsonStr: String?): FBUserBean {
            // Null text becomes an empty object, while malformed text makes JSONObject throw
            // JSONException.
            return parse(JSONObject(jsonStr ?: "{}"))
        }
    }
}
