/*
 * Immutable forecast value made of four text strings (title, summary, icon, description), a Units
 * value, the time zone, sunrise and sunset kept as strings, and an integer code.
 */
package app.model;

import units.Units;

public final class ForecastRecord {

    public final String title;
    public final String summary;
    public final String icon;
    public final String description;
    public final Units units;
    public final String timeZone;
    public final String sunrise;
    public final String sunset;
    /**
     * The code is stored without any range check, so any int is accepted, negatives included.
     */
    public final int code;

    /**
     * Every argument is stored as given, nulls included.
     */
    public ForecastRecord(String title, String summary, String icon, String description,
            Units units, String timeZone, String sunrise, String sunset, int code) {
        this.title = title;
        this.summary = summary;
        this.icon = icon;
        this.description = description;
        this.units = units;
        this.timeZone = timeZone;
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.code = code;
    }

}
