/*
 * Holds the Room database for alert status records, an insert adapter for them and a shared
 * statement that deletes forecast_alert_status rows whose date_expires is at or before a bound
 * value.
 */
package app.forecast.data;

import androidx.room.RoomDatabase;

import app.db.RecordInsertAdapter;

/** @noinspection ALL*/
public final class ForecastAlertStatusDao {
    public final RoomDatabase database;

    public final RecordInsertAdapter insertAction;

    public final ForecastAlertStatusDeleteQuery deleteByDateQuery;

    public ForecastAlertStatusDao(RoomDatabase db) {

        this.database = db;
        this.insertAction = new RecordInsertAdapter(this, db, 2);
        this.deleteByDateQuery = new ForecastAlertStatusDeleteQuery(db, 0);
        new ForecastAlertStatusDeleteQuery(db, 1);
    }
}
