package queue

import java.util.concurrent.BlockingQueue

/**
 * Works through a queue of items one at a time (tasks.BackgroundTask kind 3 is its loop): each item
 * taken from queue goes to process.
 */
interface QueueWorker {
    val queue: BlockingQueue<*>

    fun process(item: QueueItem)
}
