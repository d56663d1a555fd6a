/*
 * Room entity for one weather alert of a saved location, keyed by the location id together with an
 * alert id. The factory turns an API Alert into a row, converting its start and end times to
 * milliseconds, and ForecastAlertStatus copies the same two key values.
 */
package com.belmerix.weather.lib.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import com.belmerix.weather.api.model.Alert
import java.util.concurrent.TimeUnit

/**
 * The key pairs the location id with the alert id, so one alert id can appear once under each
 * location.
 */
@Entity(
    tableName = ForecastAlert.TABLE_NAME,
    primaryKeys = [
        ForecastAlert.COLUMN_FORECAST_LOCATION_ID,
        ForecastAlert.COLUMN_ID
    ]
)
@Keep
data class ForecastAlert(
    @ColumnInfo(name = COLUMN_FORECAST_LOCATION_ID)
    val forecastLocationId: Long,
    @ColumnInfo(name = COLUMN_ID)
    val id: Long = 0,
    @ColumnInfo(name = COLUMN_DATE_START)
    var dateStart: Long? = 0,
    @ColumnInfo(name = COLUMN_DATE_END)
    var dateEnd: Long? = 0,
    @ColumnInfo(name = COLUMN_EVENT)
    var event: String? = null,
    @ColumnInfo(name = COLUMN_DESCRIPTION)
    var description: String? = null,
    @ColumnInfo(name = COLUMN_SENDER_NAME)
    var senderName: String? = null,
    @ColumnInfo(name = COLUMN_TAGS)
    var tags: List<String>? = null
) {
    companion object {
        /**
         * The id names the alert by its sender, event and start, so each alert of a location is
         * kept, and a status row still matches the same alert after the next sync.
         */
        @JvmStatic
        fun from (forecastLocationId: Long, alert: Alert) =
            ForecastAlert(forecastLocationId, "${alert.senderName}|${alert.event}|${alert.start}".hashCode().toLong()).apply {
                // The API gives seconds and the row keeps milliseconds, so a start of 1000 is
                // stored as 1000000; a null start or end throws here.
                dateStart = TimeUnit.SECONDS.toMillis(alert.start!!)
                dateEnd = TimeUnit.SECONDS.toMillis(alert.end!!)
                event = alert.event
                description = alert.description
                senderName = alert.senderName
                tags = alert.tags
            }
        const val TABLE_NAME = "forecast_alert"

        const val COLUMN_DATE_END = "date_end"
        const val COLUMN_DATE_START = "date_start"
        const val COLUMN_DESCRIPTION = "description"
        const val COLUMN_EVENT = "event"
        const val COLUMN_FORECAST_LOCATION_ID = "forecast_location_id"
        const val COLUMN_ID = "id"
        const val COLUMN_SENDER_NAME = "sender_name"
        const val COLUMN_TAGS = "tags"
    }
}
