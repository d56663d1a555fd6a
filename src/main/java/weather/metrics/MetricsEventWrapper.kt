/*
 * Wraps one ApsParam metrics event, such as a CustomModel or PerfModel.
 */
package weather.metrics

data class MetricsEventWrapper(val metricsEvent: ApsParam) {
    override fun toString(): String = "ApsMetricsEvent(metricsEvent=$metricsEvent)"
}
