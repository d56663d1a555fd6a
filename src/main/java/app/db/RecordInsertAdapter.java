/*
 * Gives Room the INSERT text and bindings for four tables, chosen by kind: cpaOffer,
 * forecast_alert, forecast_alert_status and forecast_location. Room compiles the query from
 * createQuery and calls bind for each entity, so each case binds its fields in the column order
 * written in its query. Nested location data becomes JSON text through Gson, alert tags become one
 * comma-joined string, and null object fields become SQL NULL.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.forecast.data.ForecastAlertDao;
import app.forecast.data.LocationDaoImpl;
import org.jsoup.internal.StringUtil;
import com.google.gson.Gson;
import com.belmerix.apps.cpa.model.CpaOffer;
import com.belmerix.weather.api.model.AirPollutionData;
import com.belmerix.weather.api.model.OneCallForecast;
import com.belmerix.weather.lib.model.ForecastAlert;
import com.belmerix.weather.lib.model.ForecastAlertStatus;
import com.belmerix.weather.lib.model.ForecastLocation;

import java.util.ArrayList;
import java.util.List;

import utils.Helpers;

public final class RecordInsertAdapter extends EntityInsertionAdapter {
    // 0: cpaOffer, 1: forecast_alert, 2: forecast_alert_status, otherwise forecast_location
    public final int kind;
    /**
     * The owning DAO; kind 1 casts it to ForecastAlertDao and the location case casts it to
     * LocationDaoImpl, so it must match the kind chosen.
     */
    public final Object dao;

    public RecordInsertAdapter(Object entity, RoomDatabase db, int i) {
        super(db);
        this.kind = i;
        this.dao = entity;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        Object dao = this.dao;
        String joined;
        switch (this.kind) {
            case 0:
                // Thirteen placeholders follow the column order of the cpaOffer INSERT. Every
                // cpaOffer column is NOT NULL, so a null string bound here makes the insert fail
                // with a constraint error.
                CpaOffer cpaOffer = (CpaOffer) obj;
                supportSQLiteStatement.bindLong(1, cpaOffer.getId());
                if (cpaOffer.getAppName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, cpaOffer.getAppName());
                }
                if (cpaOffer.getAppId() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, cpaOffer.getAppId());
                }
                if (cpaOffer.getAppCategory() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, cpaOffer.getAppCategory());
                }
                if (cpaOffer.getSubCategory() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, cpaOffer.getSubCategory());
                }
                if (cpaOffer.getAppDescription() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, cpaOffer.getAppDescription());
                }
                if (cpaOffer.getLink() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, cpaOffer.getLink());
                }
                if (cpaOffer.getIcon() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, cpaOffer.getIcon());
                }
                if (cpaOffer.getPixel() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, cpaOffer.getPixel());
                }
                supportSQLiteStatement.bindDouble(10, cpaOffer.getRatingAverage());
                // order is converted to long for bindLong, while ratingAverage and rpm go in as
                // doubles.
                supportSQLiteStatement.bindLong(11, (long) cpaOffer.getOrder());
                supportSQLiteStatement.bindDouble(12, cpaOffer.getRpm());
                if (cpaOffer.getTarget() == null) {
                    supportSQLiteStatement.bindNull(13);
                    return;
                } else {
                    supportSQLiteStatement.bindString(13, cpaOffer.getTarget());
                    return;
                }
            case 1:
                ForecastAlert forecastAlert = (ForecastAlert) obj;
                // Eight placeholders in the same column order as the update adapter's SET list;
                // start and end dates are nullable and bound as NULL when absent.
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
                Helpers helpers = ((ForecastAlertDao) dao).converter;
                List<String> tags = forecastAlert.getTags();
                helpers.getClass();
                // Tags are joined with commas, so ["wind", "rain"] is stored as "wind,rain", and a
                // null list stores NULL.
                if (tags != null) {
                    joined = StringUtil.join(tags, ",");
                } else {
                    joined = null;
                }
                if (joined == null) {
                    supportSQLiteStatement.bindNull(8);
                    return;
                } else {
                    supportSQLiteStatement.bindString(8, joined);
                    return;
                }
            case 2:
                ForecastAlertStatus forecastAlertStatus = (ForecastAlertStatus) obj;
                // Three plain longs; with INSERT OR IGNORE, a status that breaks a constraint is
                // skipped and the stored row keeps its expiry.
                supportSQLiteStatement.bindLong(1, forecastAlertStatus.getForecastLocationId());
                supportSQLiteStatement.bindLong(2, forecastAlertStatus.getAlertId());
                supportSQLiteStatement.bindLong(3, forecastAlertStatus.getDateExpires());
                return;
            default:
                ForecastLocation forecastLocation = (ForecastLocation) obj;
                // An id of 0 reaches the table as NULL through the nullif in createQuery, and any
                // other id is written as given.
                supportSQLiteStatement.bindLong(1, forecastLocation.getId());
                if (forecastLocation.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, forecastLocation.getName());
                }
                supportSQLiteStatement.bindDouble(3, forecastLocation.getLat());
                supportSQLiteStatement.bindDouble(4, forecastLocation.getLon());
                LocationDaoImpl locationDaoImpl = (LocationDaoImpl) dao;
                Helpers locationConverter = locationDaoImpl.converter;
                ArrayList geocode = forecastLocation.getGeocode();
                locationConverter.getClass();
                String geocodeJson = null;
                if (geocode != null) {
                    // Geocode, forecast and air pollution are each written as JSON from a new
                    // Gson, with NULL stored for a missing value.
                    geocodeJson = new Gson().toJson(geocode);
                }
                if (geocodeJson == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, geocodeJson);
                }
                OneCallForecast forecast = forecastLocation.getForecast();
                locationDaoImpl.converter.getClass();
                String string = forecast != null ? new Gson().toJson(forecast) : null;
                if (string == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, string);
                }
                AirPollutionData airPollution = forecastLocation.getAirPollution();
                String airPollutionJson = null;
                if (airPollution != null) {
                    airPollutionJson = new Gson().toJson(airPollution);
                }
                if (airPollutionJson == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, airPollutionJson);
                }
                supportSQLiteStatement.bindLong(8, forecastLocation.getUpdatedAt());
                // removable is stored as 1 for true and 0 for false.
                supportSQLiteStatement.bindLong(9, forecastLocation.isRemovable() ? 1L : 0L);
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // REPLACE deletes any existing row that clashes on the appId key or the unique
                // order index, then inserts.
                return "INSERT OR REPLACE INTO `cpaOffer` (`id`,`appName`,`appId`,`appCategory`,`subCategory`,`appDescription`,`link`,`icon`,`pixel`,`ratingAverage`,`order`,`rpm`,`target`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                // OR IGNORE drops a row that would break a constraint and leaves the stored one
                // unchanged.
                return "INSERT OR IGNORE INTO `forecast_alert` (`forecast_location_id`,`id`,`date_start`,`date_end`,`event`,`description`,`sender_name`,`tags`) VALUES (?,?,?,?,?,?,?,?)";
            case 2:
                return "INSERT OR IGNORE INTO `forecast_alert_status` (`forecast_location_id`,`alert_id`,`date_expires`) VALUES (?,?,?)";
            default:
                // nullif(?, 0) turns a bound id of 0 into NULL, and REPLACE overwrites a row whose
                // key clashes.
                return "INSERT OR REPLACE INTO `forecast_location` (`id`,`name`,`lat`,`lon`,`geocode`,`forecast`,`airPollution`,`updatedAt`,`removable`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
        }
    }
}
