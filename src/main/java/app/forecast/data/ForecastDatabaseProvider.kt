/*
 * Builds the Room database stored in forecast.db. It registers the 2→3, 3→4 and 4→5 migrations and
 * the open callback that seeds a current location.
 */
package app.forecast.data

import android.content.Context
import androidx.room.Room
import com.belmerix.weather.lib.data.ForecastLocationDatabase

object ForecastDatabaseProvider {
    @JvmStatic
    fun buildDatabase(context: Context): ForecastLocationDatabase {
        // With fallbackToDestructiveMigration, an upgrade that has no registered migration path
        // drops and recreates the tables instead of failing.
        return Room.databaseBuilder(
            context.applicationContext,
            ForecastLocationDatabase::class.java,
            "forecast.db")
            .addMigrations(ForecastLocationDatabase.MIGRATION_2_3)
            .addMigrations(ForecastLocationDatabase.MIGRATION_3_4)
            .addMigrations(ForecastLocationDatabase.MIGRATION_4_5)
            .addCallback(DatabaseOpenCallback(context))
            .fallbackToDestructiveMigration()
            .build()
    }
}
