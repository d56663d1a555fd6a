/*
 * Collects performance events into one PerfModel and turns it into JSON on demand. Callers set an
 * identifier and record events in any order, then call build, which wraps the model and asks
 * ApsEventBridge for the JSON.
 */
package perf

import app.telemetry.ApsEventBridge
import org.json.JSONObject
import weather.metrics.MetricsEventWrapper
import weather.metrics.MetricsPerfEvent
import weather.metrics.PerfAaxBidEvent
import weather.metrics.PerfImpressionFiredEvent
import weather.metrics.PerfModel
import weather.metrics.PerfFeedbackEvent

class PerfMetricsReporter() {

    private val builder: PerfModel = PerfModel()

    init {
        builder.networkName = null
    }

    fun build(): JSONObject? {
        val jsonObject: JSONObject?
        try {
            val metricsObj = MetricsEventWrapper(builder)
            val apsEventBridge = ApsEventBridge(metricsObj)
            jsonObject = apsEventBridge.buildMetricsJson()
        } catch (rte: RuntimeException) {
            com.bumptech.glide.d_2.s(1, 1, "Error building the perf metrics object from builder", rte)
            // A RuntimeException during building gives null to the caller instead of being thrown.
            return null
        }
        return jsonObject
    }

    /**
     * Set the identifier for the observable metric event.
     */
    fun setIdentifier(id: String?) {
        // A null id leaves any earlier bidId in place.
        id?.let { builder.bidId = it }
    }

    /**
     * Record the performance metric event.
     */
    fun recordEvent(event: MetricsPerfEvent) {

        // Each event type fills its own slot, so a later event of the same type replaces the
        // earlier one.
        when (event) {
            is PerfAaxBidEvent -> {
                builder.bidEvent = event
            }
            is PerfImpressionFiredEvent -> {
                builder.impressionEvent = event
            }
            is PerfFeedbackEvent -> {
                builder.feedbackEvent = event
            }
            else -> {
                // Other MetricsPerfEvent subtypes are dropped without changing the model.
                return
            }
        }
    }
}
