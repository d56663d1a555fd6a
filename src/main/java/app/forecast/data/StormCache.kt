/*
 * Keeps a list of hurricanes as JSON in one file in the app's external cache directory.
 * writeStormsToCache serializes the list with Gson, and readStormsFromCache parses it back,
 * treating a file older than the given age as missing. Both log and swallow any exception.
 */
package app.forecast.data

import android.content.Context
import com.google.gson.Gson
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.lib.data.HurricaneListType
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import timber.log.Timber

object StormCache {

    fun readStormsFromCache(
        context: Context,
        expiration: Long
    ): List<HurricaneResponse.Hurricane>? {
        return try {
            val file = File(context.externalCacheDir, "hurricane_cache")
            if (!file.exists()) return null
            // expiration is in milliseconds, measured from the file's modification time. For
            // example, with 3600000 a file written two hours ago returns null.
            if (System.currentTimeMillis() - file.lastModified() > expiration) return null
            FileReader(file).use { reader ->
                Gson().fromJson<List<HurricaneResponse.Hurricane>>(reader, HurricaneListType().type)
            }
        } catch (e: Exception) {
            Timber.e("readStormsFromCache: error, ${e.message}")
            null
        }
    }

    fun writeStormsToCache(context: Context, storms: List<*>) {
        // An empty list leaves any older cache file untouched.
        if (storms.isEmpty()) return
        try {
            val file = File(context.externalCacheDir, "hurricane_cache")
            FileWriter(file).use { writer ->
                val string = Gson().toJson(storms)
                writer.write(string)
            }
        } catch (e: Exception) {
            Timber.e("writeStormsToCache: error, ${e.message}")
        }
    }
}
