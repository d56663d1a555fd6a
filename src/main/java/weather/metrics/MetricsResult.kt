package weather.metrics

/**
 * The outcome a performance event records.
 */
enum class MetricsResult {
    Success,
    Failure
}
