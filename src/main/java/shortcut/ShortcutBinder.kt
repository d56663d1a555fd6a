package shortcut

import android.app.Application

/**
 * Holds the running application, set once at the start of WeatherApplication.onCreate.
 */
object ShortcutBinder {

    @JvmStatic
    var application: Application? = null
}
