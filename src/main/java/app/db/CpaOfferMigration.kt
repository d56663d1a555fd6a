package app.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import timber.log.Timber

class CpaOfferMigration(startVersion: Int, endVersion: Int) :
    Migration(startVersion, endVersion) {
    /*
     * removing the [bitmap] fields and adding a fallback for migration failures
     * */
    override fun migrate(database: SupportSQLiteDatabase) {
        Timber.d( "migrate: 1 -> 2")
        try {
            Timber.d( "migrate: dropping column, bitmap")
            //drop column, bitmap

            //create new table, cpaOfferNew for the schema
            Timber.d( "migrate: create table, cpaOfferNew")
            // The bitmap column is removed by rebuilding the table: create it without the column,
            // copy the kept columns, drop the old table, then rename the new one.
            database.execSQL("CREATE TABLE cpaOfferNew(`id` INTEGER NOT NULL, `appName` TEXT NOT NULL, `appId` TEXT NOT NULL, `appCategory` TEXT NOT NULL, `subCategory` TEXT NOT NULL, `appDescription` TEXT NOT NULL, `link` TEXT NOT NULL, `icon` TEXT NOT NULL, `pixel` TEXT NOT NULL, `ratingAverage` REAL NOT NULL, `order` INTEGER NOT NULL, `rpm` REAL NOT NULL, `target` TEXT NOT NULL, PRIMARY KEY(`appId`));")

            //copy from cpaOffer to cpaOfferNew
            Timber.d( "migrate: copy table, cpaOffer -> cpaOfferNew")
            // The INSERT names no target columns, so this list must match the new table's column
            // order. A duplicate appId fails the primary key and falls into the catch.
            database.execSQL("INSERT INTO cpaOfferNew SELECT `id`, `appName`, `appId`, `appCategory`, `subCategory`, `appDescription`, `link`, `icon`, `pixel`, `ratingAverage`, `order`, `rpm`, `target` FROM cpaOffer; ")

            //drop table, cpaOffer
            Timber.d( "migrate: drop table, cpaOffer")
            database.execSQL("DROP TABLE cpaOffer;")

            //rename cpaOfferNew -> cpaOffer
            Timber.d( "migrate: rename table, cpaOfferNew -> cpaOffer")
            database.execSQL("ALTER TABLE cpaOfferNew RENAME TO cpaOffer;")
            // The index is created again after the rename because dropping the old table removed
            // its indexes. Duplicate order values fail here.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cpaOffer_order` ON `cpaOffer` (`order`)")
        } catch (e: Throwable) {
            //any step of the migration may fail, e.g. when the intermediate
            //"cpaOfferNew" table already exists
            //-- fallback here is to remove/drop the table

            Timber.e(
                e,
                "migrate: error, drop table, cpaOffer, ${e.message}"
            )
            // On any failure the whole cpaOffer table and its rows are dropped and the table is
            // recreated empty with the new schema, so the migration still completes.
            database.execSQL("DROP TABLE IF EXISTS cpaOffer");
            database.execSQL("DROP TABLE IF EXISTS cpaOfferNew")
            database.execSQL("CREATE TABLE cpaOffer(`id` INTEGER NOT NULL, `appName` TEXT NOT NULL, `appId` TEXT NOT NULL, `appCategory` TEXT NOT NULL, `subCategory` TEXT NOT NULL, `appDescription` TEXT NOT NULL, `link` TEXT NOT NULL, `icon` TEXT NOT NULL, `pixel` TEXT NOT NULL, `ratingAverage` REAL NOT NULL, `order` INTEGER NOT NULL, `rpm` REAL NOT NULL, `target` TEXT NOT NULL, PRIMARY KEY(`appId`));")
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cpaOffer_order` ON `cpaOffer` (`order`)")
        }
        Timber.d( "migrate: migration complete")
    }
}
