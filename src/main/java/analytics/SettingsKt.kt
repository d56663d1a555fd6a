package analytics

import android.content.Context

import com.belmerix.launcher3.settings.Settings

fun Context.getSettings(): Settings {
    // Delegates to Settings.getInstance; any caching is up to that method.
    return Settings.getInstance(this)
}

/**
 * The app settings as a property: `context.settings`.
 */
val Context.settings: Settings
    @JvmName("settingsOf") get() = Settings.getInstance(this)
