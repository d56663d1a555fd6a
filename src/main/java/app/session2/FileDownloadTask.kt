/*
 * Copies the resource at a URL into a local file on a background thread and hands the file to a
 * listener on the main thread only if the copy finished. doInBackground calls downloadFile, whose
 * Boolean result reaches onPostExecute. Each entry point first asks CrashShieldHandler whether
 * this object is marked as crashing and returns early if so. It also passes any Throwable it
 * catches to that handler instead of letting it propagate.
 */
package app.session2

import android.os.AsyncTask
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

class FileDownloadTask(val uriString: String, val destFile: File, val onSuccess: AttributionListener) : AsyncTask<Any?, Any?, Any?>() {
    private fun downloadFile(vararg args: String): Boolean? {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        // The inner catch turns exceptions such as I/O failures or a malformed URL into false. The
        // outer catch only sees Throwables that are not Exceptions, reports them and yields null.
        return try {
            try {
                val url = URL(uriString)
                // use closes both streams even when the copy throws, and FileOutputStream
                // overwrites destFile from the start.
                DataInputStream(url.openStream()).use { inputStream ->
                    DataOutputStream(FileOutputStream(destFile)).use { outputStream ->
                        inputStream.copyTo(outputStream)
                        outputStream.flush()
                    }
                }
                true
            } catch (e: Exception) {
                false
            }
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, this)
            null
        }
    }

    override fun doInBackground(vararg params: Any?): Any? {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        return try {
            downloadFile(*params.filterIsInstance<String>().toTypedArray())
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, this)
            null
        }
    }

    override fun onPostExecute(result: Any?) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            val success = result as Boolean
            // The crash flag is checked again right before the listener, and only a true result
            // reaches it.
            if (!CrashShieldHandler.isObjectCrashing(this) && success) {
                try {
                    onSuccess.onDownloaded(destFile)
                } catch (throwable: Throwable) {
                    CrashShieldHandler.handleThrowable(throwable, this)
                }
            }
        } catch (throwable: Throwable) {
            CrashShieldHandler.handleThrowable(throwable, this)
        }
    }
}
