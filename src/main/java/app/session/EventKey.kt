package app.session

/** The key a new EventHandle is made for (app.session.CachedSessionLoader kind 0). */
interface EventKey
