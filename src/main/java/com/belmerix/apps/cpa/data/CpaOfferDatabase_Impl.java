/*
 * Room implementation of CpaOfferDatabase, built around the single table cpaOffer.
 * createOpenHelper passes a RoomOpenHelper, with CpaOfferDatabaseCallback and two schema hashes,
 * to the configured SQLite helper factory. The static accessors give outside code the inherited
 * callback list, let it set the database, and let it start the invalidation tracker. offerDao
 * builds one AppDataStore lazily and shares it. clearAllTables empties the table inside a
 * transaction, then checkpoints the WAL and vacuums.
 */
package com.belmerix.apps.cpa.data;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.RecordInsertAdapter;
import app.db.RecordDeleteOrUpdateAdapter;
import app.db.AppDataStore;
import app.db.SharedUpdateStatement;
import app.db.CpaOfferDatabaseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CpaOfferDatabase_Impl extends CpaOfferDatabase {
    public volatile AppDataStore dao;

    /**
     * Returns the inherited callback list; createCallbacks and openCallbacks return the same list
     * under other names.
     */
    public static List dropCallbacks(CpaOfferDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List createCallbacks(CpaOfferDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Replaces the inherited database field with the given connection.
     */
    public static void setDatabase(CpaOfferDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
    }

    public static List openCallbacks(CpaOfferDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void initInvalidationTracker(CpaOfferDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The two strings are passed as Room's identity hash and legacy hash, which RoomOpenHelper
        // checks against the stored schema when the database opens.
        final SupportSQLiteOpenHelper.Callback helper = new RoomOpenHelper(config, new CpaOfferDatabaseCallback(this), "c0f8559094bbc3b081a7e5fe49def48f", "e9c7e540c62765d0173a0cdb247b8eb3");
        SupportSQLiteOpenHelper.Configuration.Builder builderForConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        SupportSQLiteOpenHelper.Configuration configuration = builderForConfig.name(config.name).callback(helper).build();
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views, so the tracker watches only cpaOffer.
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables;
        viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "cpaOffer");
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase db;
        db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `cpaOffer`");
            super.setTransactionSuccessful();
        } finally {
            // This runs even if the delete failed; endTransaction rolls back unless the
            // transaction was marked successful.
            super.endTransaction();
            // A full checkpoint moves the WAL contents into the main file before the vacuum.
            Cursor query = db.query("PRAGMA wal_checkpoint(FULL)");
            query.close();
            boolean inTxn = db.inTransaction();
            // SQLite refuses VACUUM inside a transaction, so it runs only when none is still open.
            if (!inTxn) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // There are no auto-migrations, so both this list and the set of required specs are empty.
        ArrayList<Migration> list = new ArrayList<>();
        return list;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap;
        _typeConvertersMap = new HashMap<>();
        // Declares AppDataStore with no required type converters.
        _typeConvertersMap.put(AppDataStore.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final AppDataStore offerDao() {
        // Double-checked locking: the volatile read lets later calls skip the lock, and the second
        // null check inside the lock keeps a single AppDataStore even when threads race.
        if (dao != null) {
            return dao;
        } else {
            AppDataStore _result;
            synchronized (this) {
                if (dao == null) {
                    // Wires the store to this database and to four adapter or statement objects
                    // before it is published through dao.
                    AppDataStore appDataStore = new AppDataStore();
                    appDataStore.first = this;
                    appDataStore.second = new RecordInsertAdapter(appDataStore, this, 0);
                    appDataStore.third = new RecordDeleteOrUpdateAdapter(appDataStore, this, 0);
                    appDataStore.fourth = new SharedUpdateStatement(appDataStore, this, 0);
                    appDataStore.fifth = new SharedUpdateStatement(appDataStore, this, 1);
                    dao = appDataStore;
                }
                _result = dao;
            }
            return _result;
        }
    }

}
