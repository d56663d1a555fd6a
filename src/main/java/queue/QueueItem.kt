package queue

/** One item of a QueueWorker's queue. */
interface QueueItem
