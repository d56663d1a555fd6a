/*
 * Runs a bound Room query on the DAO's database and turns forecast_alert rows into ForecastAlert
 * objects. With queryType 0, call() returns every row as a list and leaves the query bound,
 * releasing it only in finalize(), so call() can run again. Any other value returns just the first
 * row, or null when there is none, and releases the query right after reading. In both modes
 * nullable columns become null, and the tags text is split into a list through the DAO's shared
 * Helpers converter.
 */
package app.forecast.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.belmerix.weather.lib.model.ForecastAlert;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import utils.Helpers;

/** @noinspection ALL*/
public final class ForecastAlertQueryCallable<T> implements Callable<T> {
    /**
     * Mode switch read by both call() and finalize(); it decides the result shape and who releases
     * the query.
     */
    public final int queryType;
    public final ForecastAlertDao dao;
    /**
     * Already bound by the caller; this callable owns releasing it back to Room.
     */
    public final RoomSQLiteQuery query;

    @Override
    public T call() {
        Cursor _cursor;
        ArrayList _result;
        switch (queryType) {
            case 0:
                // No cancellation signal is passed, so this read cannot be cancelled through this
                // call.
                _cursor = DBUtil.query(this.dao.database, query, false, null);

                Object output;
                try {
                    // Each lookup throws if the column is absent from the result, so a schema
                    // mismatch fails before any row is read.
                    int _cursorIndexOfForecastLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_location_id");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "date_start");
                    int _cursorIndexOfDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "date_end");
                    int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
                    int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    // Presized to the row count; a query with no rows yields an empty list rather
                    // than null.
                    _result = new ArrayList(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        // The location id and id are read as primitives with no null check.
                        long _tmpForecastLocationId = _cursor.getLong(_cursorIndexOfForecastLocationId);
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        // Dates stay boxed so a SQL NULL comes through as null instead of 0.
                        Long _tmpDateStart;
                        if (_cursor.isNull(_cursorIndexOfDateStart)) {
                            _tmpDateStart = null;
                        } else {
                            _tmpDateStart = _cursor.getLong(_cursorIndexOfDateStart);
                        }

                        Long _tmpDateEnd;
                        if (_cursor.isNull(_cursorIndexOfDateEnd)) {
                            _tmpDateEnd = null;
                        } else {
                            _tmpDateEnd = _cursor.getLong(_cursorIndexOfDateEnd);
                        }

                        String _tmpEvent;
                        if (_cursor.isNull(_cursorIndexOfEvent)) {
                            _tmpEvent = null;
                        } else {
                            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
                        }

                        String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }

                        String _tmpSenderName;
                        if (_cursor.isNull(_cursorIndexOfSenderName)) {
                            _tmpSenderName = null;
                        } else {
                            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
                        }

                        String _tmpTags;
                        if (_cursor.isNull(_cursorIndexOfTags)) {
                            _tmpTags = null;
                        } else {
                            _tmpTags = _cursor.getString(_cursorIndexOfTags);
                        }

                        Helpers converter = this.dao.converter;
                        // The tags column holds one string, and it is handed to splitToList even
                        // when it is null.
                        List tags = converter.splitToList(_tmpTags);
                        ForecastAlert alert = new ForecastAlert(_tmpForecastLocationId, _tmpId, _tmpDateStart, _tmpDateEnd, _tmpEvent, _tmpDescription, _tmpSenderName, tags);
                        _result.add(alert);
                    }
                    output = _result;
                } finally {
                    // Only the cursor is closed here; the query stays bound for later calls and is
                    // released in finalize().
                    _cursor.close();
                }
                // The unchecked cast relies on the caller expecting a List result when it passes
                // type 0.
                return (T) output;
            default:
                _cursor = DBUtil.query(this.dao.database, this.query, false, null);

                Object alert;
                try {
                    int _cursorIndexOfForecastLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "forecast_location_id");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "date_start");
                    int _cursorIndexOfDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "date_end");
                    int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
                    int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    // An empty result returns null, and the finally block still closes the cursor
                    // and releases the query.
                    if (!_cursor.moveToFirst()) {
                        return null;
                    }

                    Long missing = null;
                    Long _tmpDateStart;
                    // Only the first row is mapped; any further rows are ignored.
                    long _tmpForecastLocationId = _cursor.getLong(_cursorIndexOfForecastLocationId);
                    long _tmpId = _cursor.getLong(_cursorIndexOfId);
                    if (_cursor.isNull(_cursorIndexOfDateStart)) {
                        _tmpDateStart = missing;
                    } else {
                        _tmpDateStart = _cursor.getLong(_cursorIndexOfDateStart);
                    }

                    Long _tmpDateEnd;
                    if (_cursor.isNull(_cursorIndexOfDateEnd)) {
                        _tmpDateEnd = missing;
                    } else {
                        _tmpDateEnd = _cursor.getLong(_cursorIndexOfDateEnd);
                    }

                    String _tmpEvent;
                    if (_cursor.isNull(_cursorIndexOfEvent)) {
                        _tmpEvent = null;
                    } else {
                        _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
                    }

                    String _tmpDescription;
                    if (_cursor.isNull(_cursorIndexOfDescription)) {
                        _tmpDescription = null;
                    } else {
                        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    }

                    String _tmpSenderName;
                    if (_cursor.isNull(_cursorIndexOfSenderName)) {
                        _tmpSenderName = null;
                    } else {
                        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
                    }

                    String _tmpTags;
                    if (_cursor.isNull(_cursorIndexOfTags)) {
                        _tmpTags = null;
                    } else {
                        _tmpTags = _cursor.getString(_cursorIndexOfTags);
                    }

                    Helpers converter = this.dao.converter;
                    List tags = converter.splitToList(_tmpTags);
                    // The argument order must match ForecastAlert's constructor: location id, id,
                    // start, end, event, description, sender, tags.
                    alert = new ForecastAlert(_tmpForecastLocationId, _tmpId, _tmpDateStart, _tmpDateEnd, _tmpEvent, _tmpDescription, _tmpSenderName, tags);

                } finally {
                    _cursor.close();
                    // After this release the query is back in Room's pool, so finalize() does not
                    // release it again for this mode.
                    this.query.release();
                }

                return (T) alert;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Mirrors call(): mode 0 releases the query it kept bound, while other modes already
        // released it in call() and only defer to Object.finalize.
        switch (queryType) {
            case 0:
                this.query.release();
                break;
            default:
                super.finalize();
        }
    }

    /**
     * Only stores its arguments; nothing touches the database until call() runs.
     */
    public ForecastAlertQueryCallable(ForecastAlertDao dao, RoomSQLiteQuery query, int type) {
        this.queryType = type;
        this.dao = dao;
        this.query = query;
    }
}
