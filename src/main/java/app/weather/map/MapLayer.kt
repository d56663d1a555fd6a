package app.weather.map

/**
 * The weather layers of the tile service. The name is the layer's path segment in the tile URL
 * (OwmTileProvider formats the layer with %s); label is shown in the open layer list and
 * shortLabel in the closed spinner. WeatherMapFragment picks the legend from the layer.
 */
enum class MapLayer(val label: String, val shortLabel: String) {
    PR0("Precipitation intensity", "Precipitation"),
    PAC("Convective precipitation", "Convective"),
    PA0("Accumulated precipitation", "Accumulated"),
    PA1("Accumulated rain", "Rain"),
    PA2("Accumulated snow", "Snow"),
    PA3("Snow depth", "Snow depth"),
    TA2("Air temperature at 2 m", "Temperature"),
    TAV("Average temperature", "Avg. temperature"),
    TEMP("Soil temperature", "Soil temperature"),
    PRE("Dew point", "Dew point"),
    WND("Wind chill", "Wind chill"),
    APM("Wind speed", "Wind"),
    APN("Wind gusts", "Gusts"),
    CLD("Cloudiness", "Clouds")
}
