package exceptions

/**
 * A fetch refused because the config server asked the app to back off. The fetch continuation
 * records it in the metadata as throttled rather than as a failed fetch.
 */
class FetchException(message: String) : Exception(message)
