package app.transport

/**
 * Sends the events of a transport at once (app.task.TaskRunnable kind 8); transport must be a
 * TransportImpl.
 */
class TransportScheduler(@JvmField val transport: Any?)
