package anr

/**
 * Default ANR policy of the watchdog. ANRWatchDog applies it inline (no report while a debugger is
 * attached, 5000 ms before a freeze counts), so the class has no members of its own.
 */
class AnrPolicy
