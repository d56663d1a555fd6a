package app.outcomes

import app.outcomecache.OutcomeEventsCache
import com.onesignal.l_2

/** The outcome events repository for the first version of the outcome service. */
class DefaultOutcomeEventsRepository(
    private val logger: l_2,
    private val cache: OutcomeEventsCache,
    private val service: OutcomeEventsService,
) : OutcomeEventsRepository
