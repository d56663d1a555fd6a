/*
 * A click performance event; its result goes into the JSON under "r".
 */
package weather.metrics

data class PerfClickEvent(override val result: MetricsResult) : MetricsPerfEvent(result) {
    override fun toString(): String = "ApsMetricsPerfClickEvent(result=$result)"
}
