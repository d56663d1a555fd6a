package anr

/**
 * Default ANR reporter of the watchdog. ANRWatchDog records the error with Crashlytics inline, so
 * the class has no members of its own.
 */
class AnrReporter
