/*
 * Builds a token JSON object. The deprecated instance method a() reads data for the keys in
 * mTokenKeyList through r_2. The companion a(json) then replaces the "md" entry with the result of
 * com.ironsource.environment.c.b.a when that result is non-null.
 */
package com.ironsource.environment.f

import com.ironsource.mediationsdk.r_2
import org.json.JSONException
import org.json.JSONObject

class b {

    @JvmField
    val mTokenKeyList: Array<String> = a.a()

    private val mGlobalDataReader = r_2()

    @Deprecated("Use the new method getToken(context: Context)", level = DeprecationLevel.WARNING)
    @Throws(JSONException::class)
    fun a(): JSONObject {

        val tokenData = r_2.getDataByKeys(mTokenKeyList)

        return a(tokenData)
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun a(json: JSONObject): JSONObject {

            // optJSONObject gives null when "md" is absent or not an object, and the passed json
            // is modified in place and returned.
            val metadata = json.optJSONObject("md")

            com.ironsource.environment.c.b.a(metadata)?.let {

                json.put("md", it)
            }

            return json
        }
    }
}
