package weather.sync

import android.graphics.Bitmap

/**
 * Holds a notification's title and text, plus an optional bitmap icon.
 */
data class NotificationSpec(
    val title: String,
    val text: String,
    val icon: Bitmap?
)
