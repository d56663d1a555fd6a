package app.outcomes

/** Sends and keeps the OneSignal outcome events (made by app.data2.ResultHolder). */
interface OutcomeEventsRepository
