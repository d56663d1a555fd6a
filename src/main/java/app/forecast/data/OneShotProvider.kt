package app.forecast.data

import app.data.DataEvent
import app.data.DataListener

/**
 * Holds a DataEvent that is provided once, later than the provider is handed out
 * (app.task.TaskRunnable kind 5 provides it): until then currentEvent is [UNSET] and a listener may
 * wait in pendingListener.
 */
class OneShotProvider(
    @JvmField var pendingListener: DataListener?,
    @JvmField var currentEvent: DataEvent,
) {
    companion object {
        /** The event of a provider that has not been provided yet: it gives null. */
        @JvmField
        val UNSET: DataEvent = DataEvent { null }
    }
}
