/*
 * Runs a bound Room query on the location DAO's database and maps forecast_location rows into
 * ForecastLocation objects, parsing the geocode, forecast and airPollution text columns through
 * Helpers. With queryType 0, call() returns every row as a list; 1 and any other value send call()
 * to readLocation(), which returns the first row or null. Types 0 and 1 keep the query bound after
 * reading and release it in finalize(). Other types, such as the 2 that
 * LocationDaoImpl.findLocationById passes, release it in readLocation()'s finally block.
 */
package app.forecast.data;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.belmerix.weather.api.model.AirPollutionData;
import com.belmerix.weather.api.model.OneCallForecast;
import com.belmerix.weather.lib.model.ForecastLocation;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import utils.Helpers;

/** @noinspection ALL*/
public final class ForecastLocationQueryCallable<T> implements Callable<T> {
        /**
         * Chooses both the result shape and when the query is released; call(), readLocation() and
         * finalize() all switch on it.
         */
        public final int queryType;
        /**
         * Supplies the database and the shared Helpers converter used for the geocode column.
         */
        public final LocationDaoImpl dao;
        public final RoomSQLiteQuery query;

        /** Reads a single location; type 1 leaves releasing the query to finalize(). */
        public ForecastLocation readLocation() {
    // Both branches map a row the same way and differ only in whether their finally block releases
    // the query.
    switch (queryType) {
        case 1:
{
            RoomDatabase database = this.dao.database;
            Helpers converter = this.dao.converter;
            // The cursor is closed in finally on every path out of the try, including a thrown
            // parse error.
            Cursor _cursor = DBUtil.query(database, query, false, null);

            ForecastLocation location;
            try {
                // Each lookup throws if the column is missing, so a schema change fails before any
                // row is read.
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
                int _cursorIndexOfGeocode = CursorUtil.getColumnIndexOrThrow(_cursor, "geocode");
                int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
                int _cursorIndexOfAirPollution = CursorUtil.getColumnIndexOrThrow(_cursor, "airPollution");
                int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                int _cursorIndexOfRemovable = CursorUtil.getColumnIndexOrThrow(_cursor, "removable");
                // No row gives null; the finally block still closes the cursor.
                if (!_cursor.moveToFirst()) {
                    return null;
                }

                // Id, lat, lon and updatedAt are read as primitives with no null check.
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

                // The geocode text goes through the converter instance, while the forecast and
                // airPollution texts use static Helpers parsers; each receives null when its
                // column is NULL.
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
                // The removable column is an integer: 0 maps to false and any other value, for
                // example 1, maps to true.
                int _tmpRemovableFlag = _cursor.getInt(_cursorIndexOfRemovable);
                boolean _tmpRemovable;
                if (_tmpRemovableFlag != 0) {
                    _tmpRemovable = true;
                } else {
                    _tmpRemovable = false;
                }

                location = new ForecastLocation(_tmpId, _tmpName, _tmpLat, _tmpLon, _tmpGeocodeList, _tmpForecastData, _tmpAirPollutionData, _tmpUpdatedAt, _tmpRemovable);
            } finally {
                // Only the cursor is closed, so the query stays bound for finalize() to release.
                _cursor.close();
            }

            return location;
        }
    default:
    {
        RoomDatabase database = this.dao.database;
        Helpers converter = this.dao.converter;
        Cursor _cursor = DBUtil.query(database, query, false, null);

        ForecastLocation location;
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
            int _cursorIndexOfGeocode = CursorUtil.getColumnIndexOrThrow(_cursor, "geocode");
            int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
            int _cursorIndexOfAirPollution = CursorUtil.getColumnIndexOrThrow(_cursor, "airPollution");
            int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            int _cursorIndexOfRemovable = CursorUtil.getColumnIndexOrThrow(_cursor, "removable");
            // For types other than 0 and 1 an empty result also returns null, and the early return
            // still runs the finally block that releases the query.
            if (!_cursor.moveToFirst()) {
                return null;
            }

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

            // Same parsing as the type 1 branch; a change to the row mapping has to be made in
            // both branches, in call() and in LocationDaoImpl.loadLocation().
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
            if (_tmpRemovableFlag != 0) {
                _tmpRemovable = true;
            } else {
                _tmpRemovable = false;
            }

            location = new ForecastLocation(_tmpId, _tmpName, _tmpLat, _tmpLon, _tmpGeocodeList, _tmpForecastData, _tmpAirPollutionData, _tmpUpdatedAt, _tmpRemovable);
        } finally {
            _cursor.close();
            // Releasing here returns the query to Room's pool after one read, which is why
            // finalize() does nothing with it for these types.
            query.release();
        }

        return location;
    }
    }

    }


    @Override
    public final T call() {
    // Only type 0 is handled here; every other type is delegated, so single-row reads share
    // readLocation().
    switch (queryType) {
        case 0:
           {
            RoomDatabase database = this.dao.database;
            Helpers converter = this.dao.converter;
            Cursor _cursor = DBUtil.query(database, query, false, null);

            ArrayList _result;
            try {
                int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
                int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
                int _cursorIndexOfGeocode = CursorUtil.getColumnIndexOrThrow(_cursor, "geocode");
                int _cursorIndexOfForecast = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast");
                int _cursorIndexOfAirPollution = CursorUtil.getColumnIndexOrThrow(_cursor, "airPollution");
                int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
                int _cursorIndexOfRemovable = CursorUtil.getColumnIndexOrThrow(_cursor, "removable");
                // Presized to the row count; no rows give an empty list, not null.
                _result = new ArrayList(_cursor.getCount());

                // moveToNext from the initial before-first position visits every row in order.
                while (_cursor.moveToNext()) {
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
                    if (_tmpRemovableFlag != 0) {
                        _tmpRemovable = true;
                    } else {
                        _tmpRemovable = false;
                    }

                    // The argument order must match ForecastLocation's constructor: id, name, lat,
                    // lon, geocode list, forecast, air pollution, updatedAt, removable.
                    ForecastLocation location = new ForecastLocation(_tmpId, _tmpName, _tmpLat, _tmpLon, _tmpGeocodeList, _tmpForecastData, _tmpAirPollutionData, _tmpUpdatedAt, _tmpRemovable);
                    _result.add(location);
                }
            } finally {
                // The query is left bound, so the list query can run again; finalize() releases
                // it.
                _cursor.close();
            }

            // The unchecked cast assumes the caller expects a List for type 0.
            return (T) _result;
        }

        // Case 1 falls through to default, so type 1 and every other non-zero type go to
        // readLocation().
        case 1:

        default: {
            // readLocation() picks its release behaviour from the same queryType.
            return (T) this.readLocation();
        }
    }
    }

    /** @noinspection SuspiciousIndentAfterControlStatement*/
    @Override
    public void finalize() throws Throwable {
    // Types 0 and 1 release here the query that call() left bound; other types released it in
    // readLocation(), so only Object.finalize runs. For types 0 and 1 the release therefore waits
    // until the callable is garbage-collected.
    switch (queryType) {
        case 0:
            this.query.release();
            break;
        case 1:
            this.query.release();
            break;
        default:
            super.finalize();
            break;
    }
}

    /**
     * Only stores its arguments; no query runs until call().
     */
    public ForecastLocationQueryCallable(LocationDaoImpl dao, RoomSQLiteQuery query, int queryType) {
    this.queryType = queryType;
        this.dao = dao;
    this.query = query;
}

}
