/*
 * Room database implementation over three tables: forecast_location, forecast_alert and
 * forecast_alert_status. createOpenHelper wires an open callback, which reaches this object's
 * protected Room fields through the static accessors, into the configured SQLite helper factory.
 * The three DAO getters each build their DAO once, lazily and under this object's lock, and
 * clearAllTables empties all tables in one transaction before reclaiming file space.
 */
package com.belmerix.weather.lib.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.forecast.data.ForecastAlertDao;
import app.forecast.data.ForecastAlertStatusDao;
import app.forecast.data.ForecastLocationDao;
import app.forecast.data.ForecastLocationOpenCallback;
import app.forecast.data.LocationDaoImpl;

public final class ForecastLocationDatabase_Impl extends ForecastLocationDatabase {
    /**
     * Volatile so a DAO published under the lock is seen fully built by threads that read it on
     * the unlocked fast path.
     */
    public volatile LocationDaoImpl _locationDao;
    public volatile ForecastAlertDao _alertDao;
    public volatile ForecastAlertStatusDao _alertStatusDao;

    // Accessors for the open-helper callback, which lives outside this class.
    public static List callbacksForDrop(ForecastLocationDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForCreate(ForecastLocationDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Lets outside code set the protected mDatabase field of this instance.
     */
    public static void setDatabase(ForecastLocationDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static List callbacksForOpen(ForecastLocationDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Hands an open database to the invalidation tracker so it can watch the three tables for
     * changes.
     */
    public static void initInvalidationTracker(ForecastLocationDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override // androidx.room.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two strings are the schema identity hash and legacy hash that RoomOpenHelper
        // compares with the hash stored in an existing database file before opening it.
        RoomOpenHelper helper = new RoomOpenHelper(configuration, new ForecastLocationOpenCallback(this), "dbb6308c1af10a3574ab625ab4253539", "c8671bdeeaf90c0916e8996fcd179f4e");
        SupportSQLiteOpenHelper.Configuration openHelperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(helper).build();
        return configuration.sqliteOpenHelperFactory.create(openHelperConfiguration);
    }

    @Override // androidx.room.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no table has a shadow table and no database views are tracked, so
        // only the three named tables are observed.
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "forecast_location", "forecast_alert", "forecast_alert_status");
    }

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Room throws here when called on the main thread unless the database allows main-thread
        // queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `forecast_location`");
            writableDatabase.execSQL("DELETE FROM `forecast_alert`");
            writableDatabase.execSQL("DELETE FROM `forecast_alert_status`");
            super.setTransactionSuccessful();
        } finally {
            // These steps run in finally, even if a delete failed: the transaction ends, rolled
            // back unless marked successful, a full WAL checkpoint runs, and VACUUM follows only
            // when no outer transaction remains, since SQLite cannot vacuum inside one.
            super.endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // com.belmerix.weather.lib.data.ForecastLocationDatabase
    public final ForecastAlertDao forecastAlertDao() {
        ForecastAlertDao forecastAlertDao;
        // Double-checked locking: the unlocked read returns an existing DAO, and the second check
        // inside the lock stops two racing threads from each building one.
        if (this._alertDao != null) {
            return this._alertDao;
        }
        synchronized (this) {
            if (this._alertDao == null) {
                this._alertDao = new ForecastAlertDao(this);
            }
            forecastAlertDao = this._alertDao;
        }
        return forecastAlertDao;
    }

    @Override // com.belmerix.weather.lib.data.ForecastLocationDatabase
    public final ForecastAlertStatusDao forecastAlertStatusDao() {
        ForecastAlertStatusDao forecastAlertStatusDao;
        if (this._alertStatusDao != null) {
            return this._alertStatusDao;
        }
        synchronized (this) {
            if (this._alertStatusDao == null) {
                this._alertStatusDao = new ForecastAlertStatusDao(this);
            }
            forecastAlertStatusDao = this._alertStatusDao;
        }
        return forecastAlertStatusDao;
    }

    @Override // com.belmerix.weather.lib.data.ForecastLocationDatabase
    public final ForecastLocationDao forecastLocationDao() {
        // Built as LocationDaoImpl but returned through the ForecastLocationDao interface.
        LocationDaoImpl locationDaoImpl;
        if (this._locationDao != null) {
            return this._locationDao;
        }
        synchronized (this) {
            if (this._locationDao == null) {
                this._locationDao = new LocationDaoImpl(this);
            }
            locationDaoImpl = this._locationDao;
        }
        return locationDaoImpl;
    }

    @Override // androidx.room.RoomDatabase
    public final List getAutoMigrations(Map map) {
        // No automatic migrations or migration specs are declared, so these return empty
        // collections.
        return new ArrayList<>();
    }

    @Override // androidx.room.RoomDatabase
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override // androidx.room.RoomDatabase
    public final Map getRequiredTypeConverters() {
        // Each DAO maps to an empty list, meaning none of them needs a type converter.
        HashMap map = new HashMap<>();
        map.put(ForecastLocationDao.class, Collections.emptyList());
        map.put(ForecastAlertDao.class, Collections.emptyList());
        map.put(ForecastAlertStatusDao.class, Collections.emptyList());
        return map;
    }
}
