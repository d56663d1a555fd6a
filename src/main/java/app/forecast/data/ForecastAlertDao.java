/*
 * Holds the Room database for forecast alerts, with an insert adapter and two shared delete
 * statements: one removes a location's alerts and one removes alerts whose date_end is at or
 * before a bound value.
 */
package app.forecast.data;

import androidx.room.RoomDatabase;

import app.db.RecordDeleteOrUpdateAdapter;
import app.db.RecordInsertAdapter;
import utils.Helpers;

/** @noinspection ALL*/
public final class ForecastAlertDao {
    public final RoomDatabase database;

    public final RecordInsertAdapter insertAction;

    public final ForecastAlertDeleteQuery deleteByLocationQuery;

    public final ForecastAlertDeleteQuery deleteByDateQuery;

    /**
     * Read by ForecastAlertQueryCallable to split the stored tags string into a list.
     */
    public final Helpers converter = new Helpers();

    public ForecastAlertDao(RoomDatabase db) {

        this.database = db;
        this.insertAction = new RecordInsertAdapter(this, db, 1);
        new RecordDeleteOrUpdateAdapter(this, db, 1);
        this.deleteByLocationQuery = new ForecastAlertDeleteQuery(db, 0);
        this.deleteByDateQuery = new ForecastAlertDeleteQuery(db, 1);
    }
}
