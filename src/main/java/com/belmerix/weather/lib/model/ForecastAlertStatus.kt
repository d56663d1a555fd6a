/*
 * Room entity that stores, for one alert of one location, the time the alert expires. Its key
 * pairs the same location id and alert id as ForecastAlert, so each status row points to exactly
 * one alert row.
 */
package com.belmerix.weather.lib.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = ForecastAlertStatus.TABLE_NAME,
    primaryKeys = [
        ForecastAlertStatus.COLUMN_FORECAST_LOCATION_ID,
        ForecastAlertStatus.COLUMN_ALERT_ID
    ]
)
@Keep
data class ForecastAlertStatus(
    @ColumnInfo(name = COLUMN_FORECAST_LOCATION_ID)
    val forecastLocationId: Long,
    @ColumnInfo(name = COLUMN_ALERT_ID)
    val alertId: Long,
    @ColumnInfo(name = COLUMN_DATE_EXPIRES)
    var dateExpires: Long = 0
) {
    companion object {
        /**
         * Copies the alert's key and uses its end time in milliseconds as the expiry; it throws if
         * dateEnd is null.
         */
        @JvmStatic
        fun from(alert: ForecastAlert) =
            ForecastAlertStatus(alert.forecastLocationId, alert.id).apply {
                dateExpires = alert.dateEnd!!
            }

        const val TABLE_NAME = "forecast_alert_status"

        const val COLUMN_ALERT_ID = "alert_id"
        const val COLUMN_DATE_EXPIRES = "date_expires"
        const val COLUMN_FORECAST_LOCATION_ID = "forecast_location_id"
    }
}
