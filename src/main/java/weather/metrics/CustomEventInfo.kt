/*
 * Holds a named custom metrics event with an optional value and optional extra JSON attributes.
 */
package weather.metrics

import org.json.JSONObject

data class CustomEventInfo(
    val name: String,
    val value: String?,
    val extraAttrs: JSONObject?
) {
    override fun toString(): String =
        "ApsMetricsCustomEventInfo(name=$name, value=$value, extraAttrs=$extraAttrs)"
}
