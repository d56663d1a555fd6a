/*
 * A feedback performance event; its result goes into the JSON under "r".
 */
package weather.metrics

data class PerfFeedbackEvent(override val result: MetricsResult) : MetricsPerfEvent(result) {
    override fun toString(): String = "ApsMetricsPerfFeedbackEvent(result=$result)"
}
