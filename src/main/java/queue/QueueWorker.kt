package queue

import java.util.Queue

/**
 * Works through a queue of items one at a time (tasks.BackgroundTask kind 3 is its loop): each item
 * taken from queue goes to process.
 */
interface QueueWorker {
    val queue: Queue<*>

    fun process(item: QueueItem)
}
