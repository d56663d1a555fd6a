/*
 * Room shared delete statement on forecast_alert whose SQL depends on queryType: 0 deletes by
 * forecast_location_id, and any other value deletes rows whose date_end is at or before the bound
 * argument.
 */
package app.forecast.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** @noinspection ALL*/
public final class ForecastAlertDeleteQuery extends SharedSQLiteStatement {
    public final int queryType;

    @Override
    public String createQuery() {
        switch (queryType) {
            case 0:
                return "DELETE FROM forecast_alert WHERE forecast_location_id = ?";
            default:
                return "DELETE FROM forecast_alert WHERE date_end <= ?";
        }
    }

    public ForecastAlertDeleteQuery(RoomDatabase db, int type) {
        super(db);
        queryType = type;
    }
}
