package logging

import timber.log.Timber

/**
 * The log tree planted on debuggable builds: every Timber call goes to logcat, tagged with the
 * calling class.
 */
class LogTree : Timber.DebugTree()
