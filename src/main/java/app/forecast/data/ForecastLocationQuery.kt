package app.forecast.data

import app.data.DataEvent

/**
 * A set of values from DataEvents, filled lazily (app.task.TaskRunnable kind 6 adds one): until
 * results exists, events wait in pending; afterwards each new event's value goes into results.
 */
class ForecastLocationQuery {
    @JvmField
    var results: MutableSet<Any?>? = null

    @JvmField
    val pending: MutableSet<DataEvent> = HashSet()
}
