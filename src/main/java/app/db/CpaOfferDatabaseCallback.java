/*
 * Tells Room how to create, drop, open and check the cpaOffer database at schema version 2. Room
 * calls createAllTables on a new file and dropAllTables on a destructive migration, and the
 * onCreate and onOpen hooks hand off to callbacks registered on the database object passed in.
 * onValidateSchema rebuilds the expected table description by hand, so it must match the CREATE
 * statements exactly.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.belmerix.apps.cpa.data.CpaOfferDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class CpaOfferDatabaseCallback extends RoomOpenHelper.Delegate {
    /**
     * The database object whose callback lists and open connection the hooks below read and set.
     */
    public final CpaOfferDatabase_Impl mDatabase;

    public CpaOfferDatabaseCallback(CpaOfferDatabase_Impl db) {
        // The version Room compares with the file's stored version to decide whether migrations
        // run.
        super(2);
        mDatabase = db;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase _db) {
        // appId is the primary key and every column is NOT NULL; `order` is backquoted because
        // ORDER is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cpaOffer` (`id` INTEGER NOT NULL, `appName` TEXT NOT NULL, `appId` TEXT NOT NULL, `appCategory` TEXT NOT NULL, `subCategory` TEXT NOT NULL, `appDescription` TEXT NOT NULL, `link` TEXT NOT NULL, `icon` TEXT NOT NULL, `pixel` TEXT NOT NULL, `ratingAverage` REAL NOT NULL, `order` INTEGER NOT NULL, `rpm` REAL NOT NULL, `target` TEXT NOT NULL, PRIMARY KEY(`appId`))");
        // Two offers can't share an order value, and an INSERT OR REPLACE that collides on order
        // removes the existing row.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cpaOffer_order` ON `cpaOffer` (`order`)");
        // Room stores the schema identity hash here under id 42 and compares it on open to catch a
        // schema that changed without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c0f8559094bbc3b081a7e5fe49def48f')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `cpaOffer`");
        // The list may be null; each callback is told of the destructive migration after the table
        // is already dropped.
        List<? extends RoomDatabase.Callback> callbacks = CpaOfferDatabase_Impl.dropCallbacks(mDatabase);
        if (callbacks != null) {
            for (RoomDatabase.Callback cb : callbacks) {
                cb.onDestructiveMigration(_db);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase _db) {
        List<? extends RoomDatabase.Callback> callbacks = CpaOfferDatabase_Impl.createCallbacks(mDatabase);
        if (callbacks != null) {
            for (RoomDatabase.Callback cb : callbacks) {
                cb.onCreate(_db);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase _db) {
        // Attaches the connection and sets up the invalidation tracker before the open callbacks
        // run, so those callbacks can already query through the database.
        CpaOfferDatabase_Impl.setDatabase(mDatabase, _db);
        CpaOfferDatabase_Impl.initInvalidationTracker(mDatabase, _db);
        List<? extends RoomDatabase.Callback> callbacks = CpaOfferDatabase_Impl.openCallbacks(mDatabase);
        if (callbacks != null) {
            for (RoomDatabase.Callback cb : callbacks) {
                cb.onOpen(_db);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the triggers Room keeps for full-text-search tables before a migration changes
        // the schema.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase _db) {
        // No-op
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes name, type, not-null flag, primary-key position and default; only
        // appId has a position, 1, matching PRIMARY KEY(`appId`).
        HashMap<String, TableInfo.Column> columns = new HashMap<>(13);
        columns.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("appId", new TableInfo.Column("appId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("appCategory", new TableInfo.Column("appCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("subCategory", new TableInfo.Column("subCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("appDescription", new TableInfo.Column("appDescription", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("link", new TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("icon", new TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("pixel", new TableInfo.Column("pixel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("ratingAverage", new TableInfo.Column("ratingAverage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("rpm", new TableInfo.Column("rpm", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        columns.put("target", new TableInfo.Column("target", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> indices = new HashSet<>(1);
        // Mirrors the unique ascending index on order made in createAllTables.
        indices.add(new TableInfo.Index("index_cpaOffer_order", true, Arrays.asList("order"), Arrays.asList("ASC")));
        TableInfo tableInfo = new TableInfo("cpaOffer", columns, foreignKeys, indices);
        // If a migration left out, say, the rpm column, the table read here differs and the result
        // carries the expected and found descriptions for Room's error.
        TableInfo existing = TableInfo.read(_db, "cpaOffer");
        if (!tableInfo.equals(existing)) {
            return new RoomOpenHelper.ValidationResult(false, "cpaOffer(com.belmerix.apps.cpa.model.CpaOffer).\n"
                    + " Expected:\n" + tableInfo + "\n"
                    + " Found:\n" + existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
