package app.gdpr

/**
 * Marks the object that runs the consent flow for a host activity (GdprPresenter). It declares no
 * members of its own.
 */
interface GdprCallbacks
