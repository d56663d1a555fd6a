package app.task

/** Work whose result is computed when asked for (app.session.CachedSessionLoader kind 2). */
fun interface DeferredTask {
    fun compute(): Any?
}
