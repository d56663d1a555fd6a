/*
 * A video-completion performance event; its result goes into the JSON under "r".
 */
package weather.metrics

data class PerfVideoCompletionEvent(override val result: MetricsResult) : MetricsPerfEvent(result) {
    override fun toString(): String = "ApsMetricsPerfVideoCompletionEvent(result=$result)"
}
