package app.adapter

/**
 * The item handler of an ItemAdapter: bound to every row as the variable listItemCallbacks, so the
 * row's clicks reach it. The rows cast it to the type they expect; it has no members of its own.
 */
interface ListAdapterConfig
