/*
 * Formats epoch seconds as a weekday, date and 12-hour time through one shared default-locale
 * formatter.
 */
package com.belmerix.weather.lib.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object WeatherFormattingUtils {
    @JvmField
    val dateFormatter =
        SimpleDateFormat("EEE, MMM d - h:mm aa", Locale.getDefault())

    @JvmStatic
    fun getFormattedDate(epochSeconds: Long): String {
        // Seconds are scaled to milliseconds because Date counts from the epoch in milliseconds.
        return dateFormatter.format(Date(TimeUnit.SECONDS.toMillis(epochSeconds)))
    }
}
