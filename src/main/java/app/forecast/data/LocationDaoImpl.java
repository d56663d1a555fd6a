/*
 * Room data access for forecast_location rows, built on one RoomDatabase. Writes go through
 * adapters created in the constructor, each wrapped in its own blocking transaction. Reads either
 * map the row directly in loadLocation() or hand a ForecastLocationQueryCallable of type 2 to
 * CoroutinesRoom for the suspending findLocationById(). The Helpers converter held here is shared
 * with those callables for parsing the geocode column.
 */
package app.forecast.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.RecordDeleteOrUpdateAdapter;
import app.db.RecordInsertAdapter;
import app.db.SharedUpdateStatement;

import com.belmerix.weather.api.model.AirPollutionData;
import com.belmerix.weather.api.model.OneCallForecast;
import com.belmerix.weather.lib.model.ForecastLocation;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import utils.Helpers;

/** @noinspection ALL*/
public final class LocationDaoImpl implements ForecastLocationDao {

    /**
     * Shared with ForecastLocationQueryCallable, which runs its queries against this same
     * database.
     */
    public final RoomDatabase database;
    public final RecordInsertAdapter insertAction;

    public final RecordDeleteOrUpdateAdapter deleteAction;

    public final SharedUpdateStatement updateAction;

    /**
     * One instance per DAO; callables reach it through dao.converter.
     */
    public final Helpers converter = new Helpers();

    public LocationDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertAction = new RecordInsertAdapter(this, db, 3);
        this.deleteAction = new RecordDeleteOrUpdateAdapter(this, db, 2);
        this.updateAction = new SharedUpdateStatement(this, db, 2);
    }

   /**
    * Suspending lookup: Room runs the type 2 callable outside a transaction; the callable yields
    * the first matching row or null and releases the query after one read. $completion is the
    * caller's continuation.
    */
   public Object findLocationById(long id, Continuation $completion) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM forecast_location WHERE id = ?", 1);
       // Placeholders are 1-based, so index 1 fills the single ? acquired above.
       acquire.bindLong(1, id);
       CancellationSignal signal = DBUtil.createCancellationSignal();
       ForecastLocationQueryCallable created = new ForecastLocationQueryCallable(this, acquire, 2);
       ForecastLocationQueryCallable callable = created;

       return  CoroutinesRoom.Companion.execute(database, false, signal, callable, $completion);
   }


    public long insertLocation(ForecastLocation location) {

        // Fails fast if this method is called inside a suspending transaction, where this blocking
        // call is not allowed.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();

        long insertedId;
        try {
            // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the transaction back; otherwise the new row id is returned.
            insertedId = insertAction.insertAndReturnId(location);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return insertedId;
    }

    public void delete(ForecastLocation location) {
        // Blocking delete by id, committed only when the adapter returns.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteAction.handle(location);
            database.setTransactionSuccessful();
        } finally {
            // endTransaction in finally also runs on failure and rolls back any partial delete.
            database.endTransaction();
        }
    }

    /**
     * Blocking counterpart of findLocationById with the same column mapping; it returns null when
     * no row has the id.
     */
    public ForecastLocation loadLocation(long id) {
        Helpers converter = this.converter;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM forecast_location WHERE id = ?", 1);
        query.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        // Stays null when the cursor is empty, which is the no-match result.
        ForecastLocation location = null;
        Cursor _cursor = DBUtil.query(database, query, false, null);

        try {
            // Missing columns throw here, before any row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
            int _cursorIndexOfGeocode = CursorUtil.getColumnIndexOrThrow(_cursor, "geocode");
            int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
            int _cursorIndexOfAirPollution = CursorUtil.getColumnIndexOrThrow(_cursor, "airPollution");
            int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            int _cursorIndexOfRemovable = CursorUtil.getColumnIndexOrThrow(_cursor, "removable");
            // Only the first row is mapped; any others are ignored.
            if (_cursor.moveToFirst()) {
                long _tmpId = _cursor.getLong(_cursorIndexOfId);
                String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }

                double _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                double _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                String _tmpGeocode;
                if (_cursor.isNull(_cursorIndexOfGeocode)) {
                    _tmpGeocode = null;
                } else {
                    _tmpGeocode = _cursor.getString(_cursorIndexOfGeocode);
                }

                // Geocode text is parsed by the instance converter, and forecast and air pollution
                // text by static Helpers parsers; NULL columns are passed on as null.
                ArrayList _tmpGeocodeList = converter.parseGeocodeList(_tmpGeocode);
                String _tmpForecast;
                if (_cursor.isNull(_cursorIndexOfForecast)) {
                    _tmpForecast = null;
                } else {
                    _tmpForecast = _cursor.getString(_cursorIndexOfForecast);
                }

                OneCallForecast _tmpForecastData = Helpers.parseOneCallForecast(_tmpForecast);
                String _tmpAirPollution;
                if (_cursor.isNull(_cursorIndexOfAirPollution)) {
                    _tmpAirPollution = null;
                } else {
                    _tmpAirPollution = _cursor.getString(_cursorIndexOfAirPollution);
                }

                AirPollutionData _tmpAirPollutionData = Helpers.parseAirPollution(_tmpAirPollution);
                long _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                int _tmpRemovableFlag = _cursor.getInt(_cursorIndexOfRemovable);
                boolean _tmpRemovable;
                // Any non-zero removable value, for example 1, becomes true; 0 becomes false.
                if (_tmpRemovableFlag != 0) {
                    _tmpRemovable = true;
                } else {
                    _tmpRemovable = false;
                }

                location = new ForecastLocation(_tmpId, _tmpName, _tmpLat, _tmpLon, _tmpGeocodeList, _tmpForecastData, _tmpAirPollutionData, _tmpUpdatedAt, _tmpRemovable);
            }
        } finally {
            // The cursor close and query release run even when parsing throws, returning the query
            // to Room's pool.
            _cursor.close();
            query.release();
        }

        return location;
   }
}
