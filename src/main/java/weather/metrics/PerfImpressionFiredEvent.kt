/*
 * A perf event that marks a fired impression, with its result defaulting to Success.
 */
package weather.metrics

data class PerfImpressionFiredEvent(
    override val result: MetricsResult = MetricsResult.Success
) : MetricsPerfEvent(result) {
    override fun toString(): String = "ApsMetricsPerfImpressionFiredEvent(result=$result)"
}
