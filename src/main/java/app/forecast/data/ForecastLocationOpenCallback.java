/*
 * Lets Room's open helper create, clear, open and check the three-table location database at
 * schema version 5. On a fresh database, createAllTables runs and then onCreate. On every open,
 * onOpen stores the connection in the database and starts change tracking before the open
 * callbacks run. After a migration, onValidateSchema compares each table with the shape this
 * version expects. Every step works on the database passed to the constructor and reads its
 * callback lists through static accessors of ForecastLocationDatabase_Impl.
 */
package app.forecast.data;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.belmerix.weather.lib.data.ForecastLocationDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Open-helper delegate of ForecastLocationDatabase_Impl for schema version 5: creates and drops
 * the three tables, forwards the lifecycle to the database callbacks and checks the schema after
 * a migration.
 */
public final class ForecastLocationOpenCallback extends RoomOpenHelper.Delegate {
    /**
     * The database whose callback lists and connection state each step reads or sets.
     */
    public final ForecastLocationDatabase_Impl database;

    public ForecastLocationOpenCallback(ForecastLocationDatabase_Impl database) {
        // The schema version this delegate describes; the SQL in createAllTables and the
        // expectations in onValidateSchema must describe the same version.
        super(5);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // The columns and constraints here must match what onValidateSchema expects; id is
        // AUTOINCREMENT, so an inserted id of 0 gets a fresh row id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `forecast_location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `geocode` TEXT, `forecast` TEXT, `airPollution` TEXT, `updatedAt` INTEGER NOT NULL, `removable` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_forecast_location_name` ON `forecast_location` (`name`)");
        // Alerts are keyed by location id and alert id together, so the same alert id can appear
        // under different locations; no foreign key ties them to forecast_location.
        db.execSQL("CREATE TABLE IF NOT EXISTS `forecast_alert` (`forecast_location_id` INTEGER NOT NULL, `id` INTEGER NOT NULL, `date_start` INTEGER, `date_end` INTEGER, `event` TEXT, `description` TEXT, `sender_name` TEXT, `tags` TEXT, PRIMARY KEY(`forecast_location_id`, `id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `forecast_alert_status` (`forecast_location_id` INTEGER NOT NULL, `alert_id` INTEGER NOT NULL, `date_expires` INTEGER NOT NULL, PRIMARY KEY(`forecast_location_id`, `alert_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records this schema's identity hash in the master table, where Room compares it on later
        // opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dbb6308c1af10a3574ab625ab4253539')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `forecast_location`");
        db.execSQL("DROP TABLE IF EXISTS `forecast_alert`");
        db.execSQL("DROP TABLE IF EXISTS `forecast_alert_status`");
        // Only the three app tables are dropped; room_master_table is kept. The callbacks hear
        // onDestructiveMigration after the drop, and a null list means there are none to tell.
        List callbacks = ForecastLocationDatabase_Impl.callbacksForDrop(database);
        if (callbacks != null) {
            for (Object callback : callbacks) {
                ((RoomDatabase.Callback) callback).onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // The create callbacks run after createAllTables, so they see the new empty tables.
        List callbacks = ForecastLocationDatabase_Impl.callbacksForCreate(database);
        if (callbacks != null) {
            for (Object callback : callbacks) {
                ((RoomDatabase.Callback) callback).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored and invalidation tracking is started before the open callbacks
        // run, so by then the database already holds the open connection and follows table
        // changes.
        ForecastLocationDatabase_Impl.setDatabase(database, db);
        ForecastLocationDatabase_Impl.initInvalidationTracker(database, db);
        List callbacks = ForecastLocationDatabase_Impl.callbacksForOpen(database);
        if (callbacks != null) {
            for (Object callback : callbacks) {
                ((RoomDatabase.Callback) callback).onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room's FTS sync triggers are removed before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    /**
     * Each table's expected shape is built and compared with TableInfo.read of the live table, in
     * the order location, alert, status. The first mismatch ends validation with a message that
     * shows both shapes; for example, a migration that left lat nullable would fail at the first
     * table.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> locationColumns = new HashMap<>(9);
        // The arguments are the column name, its type, whether it is NOT NULL, its position in the
        // primary key (0 for none), and its default value (none here).
        locationColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        locationColumns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        locationColumns.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        locationColumns.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        locationColumns.put("geocode", new TableInfo.Column("geocode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        locationColumns.put("forecast", new TableInfo.Column("forecast", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        locationColumns.put("airPollution", new TableInfo.Column("airPollution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        locationColumns.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        locationColumns.put("removable", new TableInfo.Column("removable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet<TableInfo.ForeignKey> locationForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> locationIndices = new HashSet<>(1);
        // A non-unique index on name, ascending, matching the CREATE INDEX in createAllTables; a
        // missing or renamed index also fails validation.
        locationIndices.add(new TableInfo.Index("index_forecast_location_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
        TableInfo locationInfo = new TableInfo("forecast_location", locationColumns, locationForeignKeys, locationIndices);
        TableInfo locationExisting = TableInfo.read(db, "forecast_location");
        if (!locationInfo.equals(locationExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "forecast_location(com.belmerix.weather.lib.model.ForecastLocation).\n"
                    + " Expected:\n" + locationInfo + "\n"
                    + " Found:\n" + locationExisting);
        }

        HashMap<String, TableInfo.Column> alertColumns = new HashMap<>(8);
        // Key positions 1 and 2 make (forecast_location_id, id) the composite primary key, in that
        // order.
        alertColumns.put("forecast_location_id", new TableInfo.Column("forecast_location_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        alertColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        alertColumns.put("date_start", new TableInfo.Column("date_start", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        alertColumns.put("date_end", new TableInfo.Column("date_end", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        alertColumns.put("event", new TableInfo.Column("event", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        alertColumns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        alertColumns.put("sender_name", new TableInfo.Column("sender_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        alertColumns.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet<TableInfo.ForeignKey> alertForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> alertIndices = new HashSet<>(0);
        TableInfo alertInfo = new TableInfo("forecast_alert", alertColumns, alertForeignKeys, alertIndices);
        TableInfo alertExisting = TableInfo.read(db, "forecast_alert");
        if (!alertInfo.equals(alertExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "forecast_alert(com.belmerix.weather.lib.model.ForecastAlert).\n"
                    + " Expected:\n" + alertInfo + "\n"
                    + " Found:\n" + alertExisting);
        }

        HashMap<String, TableInfo.Column> statusColumns = new HashMap<>(3);
        // The status table is keyed the same way as the alert table, by location id and then alert
        // id.
        statusColumns.put("forecast_location_id", new TableInfo.Column("forecast_location_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        statusColumns.put("alert_id", new TableInfo.Column("alert_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        statusColumns.put("date_expires", new TableInfo.Column("date_expires", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet<TableInfo.ForeignKey> statusForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> statusIndices = new HashSet<>(0);
        TableInfo statusInfo = new TableInfo("forecast_alert_status", statusColumns, statusForeignKeys, statusIndices);
        TableInfo statusExisting = TableInfo.read(db, "forecast_alert_status");
        if (!statusInfo.equals(statusExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "forecast_alert_status(com.belmerix.weather.lib.model.ForecastAlertStatus).\n"
                    + " Expected:\n" + statusInfo + "\n"
                    + " Found:\n" + statusExisting);
        }
        // All three tables matched, so the open can go on.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
