package utils

import app.enums.ConsentStateNames
import java.util.Date

/**
 * One consent record, as the consent store saves and loads it. consentState is one of the states
 * named by ConsentStateNames (1 to 5), consentSource one of 1 unknown, 2 chosen by the user,
 * 3 set automatically.
 */
class ConsentInfo {
    @JvmField
    var consentState = 0

    @JvmField
    var consentSource = 0

    /**
     * When the consent was given, in milliseconds since the epoch; 0 if never.
     */
    @JvmField
    var timestamp = 0L

    @JvmField
    var purposes = 0

    fun toLogString(): String {
        val state = if (consentState != 0) ConsentStateNames.nameOf(consentState) else null
        return "{consent: $state, source: $consentSource, date: ${Date(timestamp)}, purposes: $purposes}"
    }
}
