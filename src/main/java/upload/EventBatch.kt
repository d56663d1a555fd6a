package upload

/**
 * Uploads the stored events of a backend: eventStore keeps the events, metricsStore counts the
 * dropped ones, and sink schedules the next upload.
 */
class EventBatch(
    @JvmField val eventStore: Any?,
    @JvmField val metricsStore: Any?,
    @JvmField val sink: Any?,
)
