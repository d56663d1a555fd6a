/*
 * Extends a perf event with the hostname and an optional refreshed flag, adding both to the JSON
 * built by the parent.
 */
package weather.metrics

import org.json.JSONObject

data class PerfAaxBidEvent(override val result: MetricsResult, val hostname: String) : MetricsPerfEvent(result) {
    /**
     * Declared in the body, so the data class equals, hashCode and copy ignore it.
     */
    var refreshed: Boolean? = null

    override fun toJson(): JSONObject {
        return super.toJson().apply {
            put("h", hostname)
            refreshed?.let { put("rf", it) }
        }
    }

    override fun toString(): String = "ApsMetricsPerfAaxBidEvent(result=$result, hostname=$hostname)"
}
