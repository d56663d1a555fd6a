/*
 * Room migration that rebuilds forecast_location with new columns and replaces both alert tables
 * with a new layout. Location rows are copied into a temporary table, the original table is
 * dropped and recreated with geocode, forecast, airPollution and updatedAt columns, and the rows
 * are copied back with their ids kept and updatedAt set to 0. The alert and status tables are
 * dropped and recreated empty, so all stored alerts and statuses are discarded.
 */
package app.forecast.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class LocationTableRebuildMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The SELECT below requires forecast_location to already have id, name, lat, lon and
        // removable columns.
        database.execSQL("CREATE TABLE `forecast_location_temp` " +
                "(" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`name` TEXT, " +
                "`lat` REAL NOT NULL, " +
                "`lon` REAL NOT NULL, " +
                "`removable` INTEGER NOT NULL" +
                ")")

        database.execSQL("INSERT INTO `forecast_location_temp` (`id`, `name`, `lat`, `lon`, `removable`) " +
                "SELECT `id`, `name`, `lat`, `lon`, `removable` FROM `forecast_location`")

        database.execSQL("DROP TABLE `forecast_location`")

        database.execSQL("CREATE TABLE `forecast_location` " +
                "(" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`name` TEXT, " +
                "`lat` REAL NOT NULL, " +
                "`lon` REAL NOT NULL, " +
                "`geocode` TEXT, " +
                "`forecast` TEXT, " +
                "`airPollution` TEXT, " +
                "`updatedAt` INTEGER NOT NULL, " +
                "`removable` INTEGER NOT NULL" +
                ")")

        // Dropping the old table also dropped its name index, so the index is created again on the
        // new table.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_forecast_location_name` ON `forecast_location` (`name`)")

        // Ids are copied unchanged, so location ids saved in settings or widget preferences still
        // point at the same rows.
        database.execSQL("INSERT INTO `forecast_location` (`id`, `name`, `lat`, `lon`, `updatedAt`, `removable`) " +
                "SELECT `id`, `name`, `lat`, `lon`, 0, `removable` FROM `forecast_location_temp`")

        database.execSQL("DROP TABLE `forecast_location_temp`")

        database.execSQL("DROP TABLE `forecast_alert`");
        // The new forecast_alert is keyed by an integer id per location and stores start and end
        // dates in place of the earlier sent, onset and expiry layout.
        database.execSQL("CREATE TABLE IF NOT EXISTS `forecast_alert` (" +
                "`forecast_location_id` INTEGER NOT NULL, " +
                "`id` INTEGER NOT NULL, " +
                "`date_start` INTEGER, " +
                "`date_end` INTEGER, " +
                "`event` TEXT, " +
                "`description` TEXT, " +
                "`sender_name` TEXT, " +
                "`tags` TEXT, " +
                "PRIMARY KEY(`forecast_location_id`, `id`)" +
                ")");


        database.execSQL("DROP TABLE `forecast_alert_status`");
        // alert_id becomes INTEGER here to match the integer id in the new forecast_alert.
        database.execSQL("CREATE TABLE IF NOT EXISTS `forecast_alert_status` (" +
                "`forecast_location_id` INTEGER NOT NULL, " +
                "`alert_id` INTEGER NOT NULL, " +
                "`date_expires` INTEGER NOT NULL, " +
                "PRIMARY KEY(`forecast_location_id`, `alert_id`)" +
                ")");
    }
}
