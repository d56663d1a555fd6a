package app.outcomes

import com.onesignal.l_2

/** Sends outcome events through the REST client to the outcome service of the given version. */
class OutcomeEventsService(private val client: l_2, private val version: Int)
