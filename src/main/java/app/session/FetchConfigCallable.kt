package app.session

import android.content.Context
import app.filecache.CacheParser
import app.filecache.TaskCache
import fetchsettings.RemoteConfigSettings
import remoteconfig.RemoteConfig
import java.util.concurrent.Callable

/**
 * kind 4 stores the fetch settings (arg) in the remote config's metadata; any other kind writes
 * the config values (arg) to the file of the TaskCache (source). Both return null.
 */
class FetchConfigCallable(val source: Any?, val arg: Any?, val kind: Int) : Callable<Void?> {
    override fun call(): Void? {
        when (kind) {
            4 -> (source as RemoteConfig).metadata.setConfigSettings(arg as RemoteConfigSettings)
            else -> {
                val store = (source as TaskCache).store
                val values = arg as CacheParser
                // Locked on the store like the reads, so a reader never sees a half-written file.
                synchronized(store) {
                    store.context.openFileOutput(store.fileName, Context.MODE_PRIVATE).use {
                        it.write(values.toString().toByteArray(Charsets.UTF_8))
                    }
                }
            }
        }
        return null
    }
}
