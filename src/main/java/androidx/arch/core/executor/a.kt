package androidx.arch.core.executor

import java.util.concurrent.Executor

/**
 * The app's own direct executor (it only sits in this package): runs each command at once on the
 * calling thread. The mode only tells the users apart (14: TaskCache's await listeners, 9: the
 * messaging service continuation).
 */
class a(@JvmField val mode: Int) : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
