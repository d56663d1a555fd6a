package app.outcomecache

import com.onesignal.J1_2
import com.onesignal.l_2

/**
 * The OneSignal outcome events kept on the device (database) and the outcome settings
 * (preferences).
 */
class OutcomeEventsCache(
    private val logger: l_2,
    private val database: J1_2,
    private val preferences: l_2,
) {
    /** Whether outcomes go to the second version of the outcome service. */
    fun isAlternateServiceEnabled(): Boolean =
        preferences.getBool(PREFERENCES_NAME, OUTCOMES_V2_KEY, false)

    private companion object {
        const val PREFERENCES_NAME = "OneSignal"
        const val OUTCOMES_V2_KEY = "outcomes_v2"
    }
}
