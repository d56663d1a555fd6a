/*
 * Downloads a JSON key set over HTTP, stores the entry for one key id in a shared reference, then
 * signals a condition so a waiting thread can resume. The waiting thread must await lockCondition
 * while holding the same lock.
 */
package oidc

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class KeyFetchTask(
    private val keyUrl: URL,
    private val result: Ref.ObjectRef<String>,
    private val keyId: String,
    private val lock: ReentrantLock,
    private val lockCondition: Condition
) : Runnable {
    override fun run() {
        val connection = keyUrl.openConnection() as HttpURLConnection
        try {
            val response
                    = connection.inputStream.bufferedReader().readText()
            connection.inputStream.close()
            val keySet = JSONObject(response)
            val key = keySet.optString(keyId)
            result.element = key
        } catch (ex: Exception) {
            ex.message
        } finally {
            connection.disconnect()
            // Signalling in finally wakes the waiter on failure as well, and in that case result
            // keeps its earlier value.
            lock.withLock(lockCondition::signal)
        }
    }
}
