/*
 * Room database holding three tables, for locations, their alerts and alert statuses, at schema
 * version 5, with one DAO per table. Building is handed to ForecastDatabaseProvider, and callers
 * keep the one built database in instance.
 */
package com.belmerix.weather.lib.data

import android.content.Context
import utils.Helpers
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.forecast.data.AlertTablesMigration
import app.forecast.data.ForecastAlertDao
import app.forecast.data.ForecastAlertStatusDao
import app.forecast.data.ForecastDatabaseProvider
import app.forecast.data.ForecastLocationDao
import app.forecast.data.LocationTableRebuildMigration
import app.forecast.data.RemovableColumnMigration
import com.belmerix.weather.lib.model.ForecastAlert
import com.belmerix.weather.lib.model.ForecastAlertStatus
import com.belmerix.weather.lib.model.ForecastLocation

@Database(
    entities = [
        ForecastLocation::class,
        ForecastAlert::class,
        ForecastAlertStatus::class
    ],
    version = 5
)
/**
 * Lets Room store fields that have no column type, such as the List<String> tags of ForecastAlert.
 */
@TypeConverters(Helpers::class)
abstract class ForecastLocationDatabase : RoomDatabase() {
    abstract fun forecastLocationDao(): ForecastLocationDao
    abstract fun forecastAlertDao(): ForecastAlertDao
    abstract fun forecastAlertStatusDao(): ForecastAlertStatusDao

    companion object {
        /**
         * Volatile makes an assignment from one thread visible to the others; buildDatabase does
         * not set it.
         */
        @Volatile
        var instance: ForecastLocationDatabase? = null

        private val typeConverters: ForecastDatabaseProvider = ForecastDatabaseProvider

        /**
         * Builds a new database; callers keep the single instance in [instance].
         */
        fun buildDatabase(context: Context): ForecastLocationDatabase = typeConverters.buildDatabase(context)

        /**
         * These steps chain from 2 up to the declared version 5, one step each.
         */
        val MIGRATION_2_3 = RemovableColumnMigration(2, 3)
        val MIGRATION_3_4 = AlertTablesMigration(3, 4)
        val MIGRATION_4_5 = LocationTableRebuildMigration(4, 5)
    }
}
