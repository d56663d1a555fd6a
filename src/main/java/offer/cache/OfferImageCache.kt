/*
 * Keeps image bytes per app id as files in an app private folder and deletes files whose id is no
 * longer wanted. Saving creates the folder on demand; pruning only touches it when it exists.
 */
package offer.cache

import android.app.Application
import java.io.File
import java.util.ArrayList
import timber.log.Timber

class OfferImageCache (application: Application) {

    val directory = File(application.filesDir, DIRECTORY)

    fun saveImage(appId: String, bytes: ByteArray): Boolean {
        return runCatching {
            // Only the last folder level is created; the result is ignored when it already exists.
            directory.mkdir()
            val file = File(directory, "$appId$FILE_SUFFIX")
            // Writes over any earlier image for the same id.
            file.outputStream().use {
                it.write(bytes)
            }
            file.exists()
        }.onFailure {
            // Any failure in creating, opening or writing is logged and reported as false.
            Timber.e("putBitmap: $appId, ${it.message}")
        }.getOrDefault(false)
    }

    /**
     * Delete bitmaps of appIds unused.
     */
    fun deleteStaleImages(appIds: ArrayList<String>) {
        if (directory.exists()) {
            // listFiles returns null on an I/O error, and then nothing is deleted.
            directory.listFiles()?.let { files ->
                for (file in files) {
                    // Recovers the app id, e.g. "abc.png" becomes "abc"; names without the suffix
                    // are compared whole.
                    val name = file.name.removeSuffix(FILE_SUFFIX)
                    if (!appIds.contains(name)) {
                        file.delete()
                    }
                }
            }
        }
    }

    companion object {
        private const val DIRECTORY = "cpa_offers"
        private const val FILE_SUFFIX = ".png"
    }


}
