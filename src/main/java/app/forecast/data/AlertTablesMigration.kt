/*
 * Room migration that creates the forecast_alert and forecast_alert_status tables with raw SQL;
 * the start and end versions come from whoever constructs it. Both tables use forecast_location_id
 * plus alert_id as the primary key, so the same alert id can be stored once for each location.
 */
package app.forecast.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AlertTablesMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    /**
     * These are plain CREATE TABLE statements, so migrate throws if either table already exists.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        /* Create the alert tables */
        database.execSQL("CREATE TABLE `forecast_alert` (" +
                "`forecast_location_id` INTEGER NOT NULL, " +
                "`alert_id` TEXT NOT NULL, " +
                "`area_description` TEXT, " +
                "`date_sent` INTEGER NOT NULL, " +
                "`date_effective` INTEGER NOT NULL, " +
                "`date_onset` INTEGER NOT NULL, " +
                "`date_expires` INTEGER NOT NULL, " +
                "`severity` TEXT, " +
                "`certainty` TEXT, " +
                "`urgency` TEXT, " +
                "`sender_name` TEXT, " +
                "`description` TEXT, " +
                "`instruction` TEXT, " +
                "`response` TEXT, " +
                "`event` TEXT, " +
                "`headline` TEXT, " +
                "`nws_headline` TEXT, " +
                "PRIMARY KEY(`forecast_location_id`, `alert_id`))");
        // The status table holds only the key and an expiry time, and it has no foreign key to
        // forecast_alert.
        database.execSQL("CREATE TABLE `forecast_alert_status` (" +
                "`forecast_location_id` INTEGER NOT NULL, " +
                "`alert_id` TEXT NOT NULL, " +
                "`date_expires` INTEGER NOT NULL, " +
                "PRIMARY KEY(`forecast_location_id`, `alert_id`))");
    }
}
