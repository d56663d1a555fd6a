package app.session

import app.result.TaskResult

/**
 * Takes in a TaskResult when TaskRunner kind 7 runs.
 */
interface SessionInfo2 {
    fun applyResult(result: TaskResult)

    companion object {
        @JvmStatic
        fun applyResult(session: SessionInfo2, result: TaskResult) = session.applyResult(result)
    }
}
