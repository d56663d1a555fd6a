package anr

/**
 * Default ANR handler of the watchdog. ANRWatchDog hands the error to the main thread's uncaught
 * exception handler inline, so the class has no members of its own.
 */
class AnrHandler
