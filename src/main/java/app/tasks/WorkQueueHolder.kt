package app.tasks

import app.network.NetworkRequest
import java.util.concurrent.BlockingQueue

/**
 * Holds the queue that NetworkRequests wait in for a network thread (TaskRunner kind 0 puts one
 * there).
 */
interface WorkQueueHolder {
    val queue: BlockingQueue<NetworkRequest>
}
