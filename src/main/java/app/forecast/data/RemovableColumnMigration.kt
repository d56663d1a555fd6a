/*
 * Room migration that adds a removable flag to forecast_location, with 1 for every existing row,
 * and then drops and recreates the name index.
 */
package app.forecast.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class RemovableColumnMigration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite allows a NOT NULL column to be added only with a non-null DEFAULT, which fills
        // the existing rows.
        database.execSQL("ALTER TABLE `forecast_location` ADD COLUMN `removable` INTEGER DEFAULT 1 NOT NULL")

        /** Recreate the name index. */
        database.execSQL("DROP INDEX `index_forecast_location_name`")
        database.execSQL("CREATE INDEX `index_forecast_location_name` ON `forecast_location` (`name`)")
    }
}
