/*
 * Gives Room the SQL and bindings for three write statements, chosen by kind: delete an offer by
 * appId, update a forecast alert, or delete a forecast location by id. Room compiles the text from
 * createQuery and calls bind once per entity. The placeholder numbers used in bind must therefore
 * follow the order of the ? marks in the matching query.
 */
package app.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.forecast.data.ForecastAlertDao;
import org.jsoup.internal.StringUtil;
import com.belmerix.apps.cpa.model.CpaOffer;
import com.belmerix.weather.lib.model.ForecastAlert;
import com.belmerix.weather.lib.model.ForecastLocation;

import java.util.List;

import utils.Helpers;

public final class RecordDeleteOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    // 0: delete cpaOffer, 1: update forecast_alert, otherwise delete forecast_location
    public final int kind;
    /**
     * The owning DAO; only kind 1 reads it, casting it to ForecastAlertDao to reach its converter.
     */
    public final Object dao;

    public RecordDeleteOrUpdateAdapter(Object entity, RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
        this.dao = entity;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.kind) {
            case 0:
                // Placeholder 1 is the appId in the WHERE clause; a null appId binds NULL, and
                // since appId = NULL is never true, no row is deleted.
                if (((CpaOffer) obj).getAppId() == null) {
                    supportSQLiteStatement.bindNull(1);
                    return;
                } else {
                    supportSQLiteStatement.bindString(1, ((CpaOffer) obj).getAppId());
                    return;
                }
            case 1:
                // Placeholders 1 to 8 are the new column values, and 9 and 10 repeat the forecast
                // location id and the id for the WHERE clause, so the row is found by the same key
                // it is written with.
                ForecastAlert forecastAlert = (ForecastAlert) obj;
                supportSQLiteStatement.bindLong(1, forecastAlert.getForecastLocationId());
                supportSQLiteStatement.bindLong(2, forecastAlert.getId());
                if (forecastAlert.getDateStart() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindLong(3, forecastAlert.getDateStart().longValue());
                }
                if (forecastAlert.getDateEnd() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindLong(4, forecastAlert.getDateEnd().longValue());
                }
                // Stays null when the alert has no tags, so the tags column is set to NULL.
                String str = null;
                if (forecastAlert.getEvent() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, forecastAlert.getEvent());
                }
                if (forecastAlert.getDescription() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, forecastAlert.getDescription());
                }
                if (forecastAlert.getSenderName() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, forecastAlert.getSenderName());
                }
                Helpers helpers = ((ForecastAlertDao) this.dao).converter;
                List<String> tags = forecastAlert.getTags();
                helpers.getClass();
                // Tags are stored as one comma-joined string, so ["wind", "rain"] becomes
                // "wind,rain".
                if (tags != null) {
                    str = StringUtil.join(tags, ",");
                }
                if (str == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, str);
                }
                supportSQLiteStatement.bindLong(9, forecastAlert.getForecastLocationId());
                supportSQLiteStatement.bindLong(10, forecastAlert.getId());
                return;
            default:
                // Placeholder 1 is the location id for the DELETE in createQuery.
                supportSQLiteStatement.bindLong(1, ((ForecastLocation) obj).getId());
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `cpaOffer` WHERE `appId` = ?";
            case 1:
                // With OR REPLACE, a new key that collides with another row makes SQLite delete
                // that row instead of failing.
                return "UPDATE OR REPLACE `forecast_alert` SET `forecast_location_id` = ?,`id` = ?,`date_start` = ?,`date_end` = ?,`event` = ?,`description` = ?,`sender_name` = ?,`tags` = ? WHERE `forecast_location_id` = ? AND `id` = ?";
            default:
                return "DELETE FROM `forecast_location` WHERE `id` = ?";
        }
    }
}
