package weather.metrics

import org.json.JSONObject

/**
 * One APS metric (a custom event or a performance model). It is sent under its type as key, with
 * its JSON as value, and only once it is sendable. The time is taken when the metric is made.
 */
abstract class ApsParam {
    val timestamp: Long = System.currentTimeMillis()

    abstract val isSendable: Boolean

    abstract val type: String

    abstract fun toJson(): JSONObject

    /**
     * Every metric is sent with the device and SDK information.
     */
    open fun shouldIncludeDeviceInfo(): Boolean = true

    fun key(): String = type

    fun value(): JSONObject = toJson()
}
