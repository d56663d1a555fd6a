/*
 * Wraps a custom event as an always-sendable parameter of type "c", serializing its name and, when
 * present, its value and extra attributes.
 */
package weather.metrics

import org.json.JSONObject

data class CustomModel(val event: CustomEventInfo) : ApsParam() {
    override val isSendable: Boolean
        get() = true

    override val type: String
        get() = "c"

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("n", event.name)
            // Read when toJson runs, so each call stamps a fresh time.
            put("t", System.currentTimeMillis())
            event.value?.let { put("vl", it) }
            event.extraAttrs?.let { put("ext", it) }
        }
    }

    override fun toString(): String = "ApsMetricsCustomModel(event=$event)"
}
