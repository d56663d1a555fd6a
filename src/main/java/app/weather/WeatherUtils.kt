/*
 * Stateless lookup helpers that turn raw weather data into display text and Android resource IDs.
 * They cover state names, pollutant codes, comma lists, wind bearings, and alert and condition
 * codes. Functions are @JvmStatic and maps are @JvmField so Java callers reach them without
 * INSTANCE. No state is shared between methods and no call order is needed.
 */
package app.weather

object WeatherUtils {

    // list of states mapped to abbreviations
    @JvmField val stateAbbreviations = mapOf(
        "Alabama" to "AL",
        "Alaska" to "AK",
        "Arizona" to "AZ",
        "Arkansas" to "AR",
        "California" to "CA",
        "Colorado" to "CO",
        "Connecticut" to "CT",
        "Delaware" to "DE",
        "Florida" to "FL",
        "Georgia" to "GA",
        "Hawaii" to "HI",
        "Idaho" to "ID",
        "Illinois" to "IL",
        "Indiana" to "IN",
        "Iowa" to "IA",
        "Kansas" to "KS",
        "Kentucky" to "KY",
        "Louisiana" to "LA",
        "Maine" to "ME",
        "Maryland" to "MD",
        "Massachusetts" to "MA",
        "Michigan" to "MI",
        "Minnesota" to "MN",
        "Mississippi" to "MS",
        "Missouri" to "MO",
        "Montana" to "MT",
        "Nebraska" to "NE",
        "Nevada" to "NV",
        "New Hampshire" to "NH",
        "New Jersey" to "NJ",
        "New Mexico" to "NM",
        "New York" to "NY",
        "North Carolina" to "NC",
        "North Dakota" to "ND",
        "Ohio" to "OH",
        "Oklahoma" to "OK",
        "Oregon" to "OR",
        "Pennsylvania" to "PA",
        "Rhode Island" to "RI",
        "South Carolina" to "SC",
        "South Dakota" to "SD",
        "Tennessee" to "TN",
        "Texas" to "TX",
        "Utah" to "UT",
        "Vermont" to "VT",
        "Virginia" to "VA",
        "Washington" to "WA",
        "West Virginia" to "WV",
        "Wisconsin" to "WI",
        "Wyoming" to "WY"
    )

    // handlers keyed by pollutant code
    @JvmField val pollutantHandlers = mapOf(
        "o3" to PollutantColorMapper(0),
        "pm2_5" to PollutantColorMapper(1),
        "pm10" to PollutantColorMapper(2),
        "no2" to PollutantColorMapper(3)
    )

    @JvmStatic
    fun normalizeCommaList(commaList: String?): String? {
        // Null input passes straight through as null.
        return if (commaList == null) {
            null
        } else {
            // The split is only on a comma followed by one space, and only the first character of
            // each piece is uppercased. For example, "light rain, mist" becomes "Light rain,
            // Mist", while "rain,snow" stays one piece and gives "Rain,snow".
            val components = commaList.split(", ")
            components.joinToString(", ") { word -> word.replaceFirstChar { it.uppercase() } }
        }
    }

    @JvmStatic
    fun getCompassDirection(deg: Number): String {
        val degree = deg.toDouble()
        // Adjacent ranges share their edges, and the first matching branch wins. For example,
        // 33.75 gives NNE and 200 gives SSW. Input is not normalised: values below 11.25 or above
        // 348.75, including negatives, 370 and NaN, all fall to N.
        return when {
            11.25 <= degree && degree <= 33.75 -> "NNE"
            33.75 <= degree && degree <= 56.25 -> "NE"
            56.25 <= degree && degree <= 78.75 -> "ENE"
            78.75 <= degree && degree <= 101.25 -> "E"
            101.25 <= degree && degree <= 123.75 -> "ESE"
            123.75 <= degree && degree <= 146.25 -> "SE"
            146.25 <= degree && degree <= 168.75 -> "SSE"
            168.75 <= degree && degree <= 191.25 -> "S"
            191.25 <= degree && degree <= 213.75 -> "SSW"
            213.75 <= degree && degree <= 236.25 -> "SW"
            236.25 <= degree && degree <= 258.75 -> "WSW"
            258.75 <= degree && degree <= 281.25 -> "W"
            281.25 <= degree && degree <= 303.75 -> "WNW"
            303.75 <= degree && degree <= 326.25 -> "NW"
            326.25 <= degree && degree <= 348.75 -> "NNW"
            else -> "N"
        }
    }

    /**
     * Returns the icon drawable resource ID for a given alert code.
     */
    @JvmStatic
    fun getIconDrawableRes(iconCode: String?): Int {
        // A null or unknown code falls to the thunderstorm icon. The accepted codes must stay in
        // step with getIconLabelRes so the icon and label match.
        return when (iconCode) {
            "H1" -> R.drawable.ic_hazard_generic
            "H2" -> R.drawable.ic_hazard_hot
            "H3" -> R.drawable.ic_hazard_cold
            "H4" -> R.drawable.ic_hazard_wind
            "H5" -> R.drawable.ic_hazard_iceheavyrain
            "LO", "TD" -> R.drawable.ic_hazard_tornado
            "TY", "STY" -> R.drawable.ic_hazard_hurricane
            else -> R.drawable.ic_hazard_severethunderstorms
        }
    }

    /**
     * Returns the string resource ID for the descriptive label of a given alert code.
     */
    @JvmStatic
    fun getIconLabelRes(iconCode: String?): Int {
        // These branches mirror getIconDrawableRes code for code, and null or unknown codes give
        // the thunderstorm label.
        return when (iconCode) {
            "H1" -> R.string.severewx_general
            "H2" -> R.string.severewx_heat
            "H3" -> R.string.severewx_cold
            "H4" -> R.string.severewx_wind
            "H5" -> R.string.severewx_ice
            "LO", "TD" -> R.string.severe_hazardstorm_tornadoes
            "TY", "STY" -> R.string.severewx_tropical
            else -> R.string.severe_hazardstorm_thunderstorm
        }
    }

    /**
     * Returns the weather condition icon drawable for a given weather code.
     */
    @JvmStatic
    fun getWeatherIconRes(weatherCode: Int, iconCode: String?): Int {
        // Codes are grouped by hundreds. Codes 400–499 and anything outside the listed ranges fall
        // to the else branch and show the clear-day icon.
        return when (weatherCode) {
            in 200..299 -> R.drawable.weather_780_thunderstorm_lightning
            in 300..399 -> R.drawable.weather_520_9_drizzle

            in 500..599 -> {
                // A 5xx rain code paired with icon "13d" is drawn as a snow-and-rain mix.
                if (iconCode == "13d") {
                    R.drawable.weather_611_snow_rain_mix
                } else {
                    R.drawable.weather_510_rain
                }
            }

            in 600..699 -> {
                // Only 611 gets the mixed icon here. Every other 6xx code shows plain snow.
                if (weatherCode == 611) {
                    R.drawable.weather_611_snow_rain_mix
                } else {
                    R.drawable.weather_601_snow
                }
            }

            in 700..799 -> {
                // Within 7xx, only 781 maps to tornado, and every other code shows mist.
                if (weatherCode == 781) {
                    R.drawable.weather_781_tornado
                } else {
                    R.drawable.weather_701_50_mist
                }
            }

            800 -> {
                // Only the exact string "01d" counts as day. Any other icon code, including null,
                // shows the night icon.
                if (iconCode == "01d") {
                    R.drawable.weather_800_clear_day
                } else {
                    R.drawable.weather_800_clear_night
                }
            }

            in 801..804 -> {
                // For example, "04n" gives cloudy night, while a null icon code or one ending in
                // "d" gives cloudy day.
                if (iconCode?.endsWith("n") == true) {
                    R.drawable.weather_801_804_cloudy_night
                } else {
                    R.drawable.weather_801_804_cloudy_day
                }
            }

            else -> R.drawable.weather_800_clear_day
        }
    }
}
