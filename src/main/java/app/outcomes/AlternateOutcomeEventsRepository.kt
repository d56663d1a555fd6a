package app.outcomes

import app.outcomecache.OutcomeEventsCache
import com.onesignal.l_2

/** The outcome events repository for the second version of the outcome service. */
class AlternateOutcomeEventsRepository(
    private val logger: l_2,
    private val cache: OutcomeEventsCache,
    private val service: OutcomeEventsService,
) : OutcomeEventsRepository
