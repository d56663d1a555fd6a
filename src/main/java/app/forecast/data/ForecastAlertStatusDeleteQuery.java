/*
 * Room shared delete statement on forecast_alert_status: queryType 0 deletes rows whose
 * date_expires is at or before the bound value, and any other value deletes by
 * forecast_location_id, the reverse of ForecastAlertDeleteQuery's numbering.
 */
package app.forecast.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** @noinspection ALL*/
public final class ForecastAlertStatusDeleteQuery extends SharedSQLiteStatement {
    public final int queryType;

    @Override
    public String createQuery() {
        switch (queryType) {
            case 0:
                return "DELETE FROM forecast_alert_status WHERE date_expires <= ?";
            default:
                return "DELETE FROM forecast_alert_status WHERE forecast_location_id = ?";
        }
    }

    public ForecastAlertStatusDeleteQuery(RoomDatabase db, int type) {
        super(db);
        this.queryType = type;
    }
}
