package callbacks

/**
 * A system network callback: each change it is told of is applied on the main thread to
 * connectivityState (CallbackTask kind 0).
 */
class ForecastHourlyAdapter(@JvmField val connectivityState: NetworkStateTracker)
