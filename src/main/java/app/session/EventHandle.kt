package app.session

/** A handle made for one EventKey (app.session.CachedSessionLoader kind 0). */
class EventHandle(@JvmField val key: EventKey)
