package app.result

/**
 * The result a SessionInfo2 takes in (TaskRunner kind 7).
 */
interface TaskResult
