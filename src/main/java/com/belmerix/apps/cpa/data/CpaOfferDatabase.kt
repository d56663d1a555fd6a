/*
 * Room database that holds CpaOffer rows in the file cpa_offer.db at schema version 2. getInstance
 * hands out one shared instance built on first use, and buildDatabase attaches the open callback
 * and the 1-to-2 migration.
 */
package com.belmerix.apps.cpa.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.db.AppDataStore
import app.db.CpaOfferMigration
import com.belmerix.apps.cpa.model.CpaOffer

@Database(entities = [CpaOffer::class], version = 2, exportSchema = false)
abstract class CpaOfferDatabase : RoomDatabase() {

    abstract fun offerDao(): AppDataStore

    companion object {

        @Volatile
        private var INSTANCE: CpaOfferDatabase? = null

        @JvmStatic
        fun getInstance(context: Context, callback: ((SupportSQLiteDatabase) -> Unit)?): CpaOfferDatabase {

            // Double-checked locking: the volatile read skips the lock once the database is built,
            // and the second check inside synchronized stops two threads from building two
            // databases. Only the callback of the call that builds is used; later callers'
            // callbacks are ignored.
            return INSTANCE ?: synchronized(this) {

                INSTANCE ?: buildDatabase(context, callback).also {

                    INSTANCE = it
                }
            }
        }

        fun buildDatabase(context: Context, callback: ((SupportSQLiteDatabase) -> Unit)?): CpaOfferDatabase {

            // applicationContext keeps the singleton from holding on to an activity.
            return Room.databaseBuilder(context.applicationContext,
                        CpaOfferDatabase::class.java, "cpa_offer.db")
                        .addCallback(DatabaseOpenCallback(callback))
                        .addMigrations(MIGRATION_1_2)
                        .fallbackToDestructiveMigration()
                        .build()
        }

        private val MIGRATION_1_2 = CpaOfferMigration(1, 2)
    }
}
