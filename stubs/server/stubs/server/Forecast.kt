/*
 * Part of the web-service stand-in (StubServer): the forecast service. A small deterministic climate model stands in for the
 * real forecasts: temperature from latitude, season and local solar time; clouds, rain, wind and pressure from smooth functions
 * of place and time; sun and moon times from commons-suncalc. Answers are in the JSON shape of the app's api models, in the
 * units (standard, metric, imperial) and language (en, de, es, fr) that the request asks for.
 */
package stubs.server

import org.shredzone.commons.suncalc.MoonIllumination
import org.shredzone.commons.suncalc.MoonTimes
import org.shredzone.commons.suncalc.SunTimes
import java.time.Instant
import java.time.ZoneOffset
import java.util.Date
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Computes every answer from Sample, whose fields are fixed functions of latitude, longitude and
 * epoch seconds, so the same arguments give the same numbers. Each public method builds samples on
 * hour or UTC-day boundaries (now minus now modulo 3600 or 86400), then shapes them into nested
 * maps. point, weather and days are shared between endpoints, and temp and speed convert from SI
 * only at that last step. Daily values sample the 24 UTC hours of a day and pick local hours by
 * shifting with lon/15; no state is kept between calls.
 */
class Forecast {

    /** The weather at one place and time, in SI units (°C, m/s, hPa, mm/h). */
    class Sample(val lat: Double, val lon: Double, val time: Long) {
        private val days = time / 86400.0
        private val localHour = ((time / 3600.0 + lon / 15.0) % 24 + 24) % 24
        private val season = cos(2 * PI * (dayOfYear(time) - 196) / 365.0) * (if (lat >= 0) 1 else -1)
        private fun wave(a: Double, b: Double, c: Double) = sin(lat * a + lon * b + days * c) * cos(lon * a - lat * b + days * c / 2)

        val clouds: Double = (55 + 45 * wave(0.11, 0.07, 1.3)).coerceIn(0.0, 100.0).roundToInt().toDouble()
        val pop: Double = ((clouds - 60) / 40).coerceIn(0.0, 1.0)
        val tempC: Double = 28 - 0.3 * abs(lat) + 14 * season * (min(abs(lat), 60.0) / 60).pow(1.3) +
            5 * sin(2 * PI * (localHour - 9) / 24) - clouds / 40 + 2 * wave(0.05, 0.03, 0.4)
        val precipitation: Double = if (pop > 0.5) round1((pop - 0.5) * 8) else 0.0
        val snowing: Boolean get() = precipitation > 0 && tempC < 0.5
        val humidity: Double = (45 + clouds / 2).coerceAtMost(100.0).roundToInt().toDouble()
        val windSpeed: Double = 2 + 7 * abs(wave(0.09, 0.13, 0.9))
        val windGust: Double = windSpeed * 1.6
        val windDeg: Double = (180 + 180 * wave(0.02, 0.05, 0.3)).roundToInt().toDouble()
        val pressure: Double = (1013 + 12 * wave(0.03, 0.02, 0.5)).roundToInt().toDouble()
        val dewPoint: Double = tempC - (100 - humidity) / 5
        val visibility: Int = (10000 - clouds * 30 - precipitation * 600).toInt().coerceIn(1000, 10000)
        val daylight: Boolean = localHour in 6.0..18.0
        val uvi: Double = if (!daylight) 0.0 else
            max(0.0, 11 * cos(Math.toRadians(lat - 23 * season)) * sin(PI * (localHour - 6) / 12) * (1 - clouds / 150))
        val conditionId: Int = when {
            snowing -> if (precipitation > 2) 601 else 600
            precipitation > 3 -> 502
            precipitation > 1 -> 501
            precipitation > 0 -> 500
            clouds < 11 -> 800
            clouds < 25 -> 801
            clouds < 50 -> 802
            clouds < 85 -> 803
            else -> 804
        }
        val icon: String = when (conditionId) {
            800 -> "01"; 801 -> "02"; 802 -> "03"; 803, 804 -> "04"; 600, 601 -> "13"; else -> if (clouds > 90) "09" else "10"
        } + if (daylight) "d" else "n"
    }

    fun oneCall(lat: Double, lon: Double, units: String, lang: String, now: Long): Map<String, Any?> {
        val hour = now - now % 3600
        val current = Sample(lat, lon, now)
        val hourly = (0 until 48).map { Sample(lat, lon, hour + it * 3600L) }
        return mapOf(
            "lat" to lat, "lon" to lon, "timezone_offset" to (lon / 15).roundToInt() * 3600,
            "current" to point(current, units, lang, sunTimes(lat, lon, now)),
            "minutely" to (0 until 60).map { minute ->
                mapOf("dt" to hour + minute * 60, "precipitation" to Sample(lat, lon, now + minute * 60L).precipitation)
            },
            "hourly" to hourly.map { point(it, units, lang, null) + mapOf("pop" to round1(it.pop)) },
            "daily" to days(lat, lon, units, lang, now),
            "alerts" to alerts(hourly, lang)
        )
    }

    fun current(lat: Double, lon: Double, units: String, lang: String, now: Long, city: City?): Map<String, Any?> {
        val s = Sample(lat, lon, now)
        val range = (0 until 24).map { Sample(lat, lon, now - now % 86400 + it * 3600L).tempC }
        return mapOf(
            "coord" to mapOf("lat" to lat, "lon" to lon), "dt" to now, "name" to city?.name,
            "weather" to listOf(weather(s, lang)),
            "main" to mapOf(
                "temp" to temp(s.tempC, units), "temp_min" to temp(range.min(), units), "temp_max" to temp(range.max(), units),
                "pressure" to s.pressure, "humidity" to s.humidity
            ),
            "wind" to mapOf("speed" to speed(s.windSpeed, units), "deg" to s.windDeg), "clouds" to mapOf("all" to s.clouds)
        )
    }

    fun hourly(lat: Double, lon: Double, units: String, lang: String, now: Long): Map<String, Any?> {
        val hour = now - now % 3600
        val list = (0 until 48).map { Sample(lat, lon, hour + it * 3600L) }
        return mapOf("cod" to "200", "message" to 0, "cnt" to list.size,
            "list" to list.map { mapOf("dt" to it.time, "pop" to round1(it.pop), "weather" to listOf(weather(it, lang)),
                "main" to mapOf("temp" to temp(it.tempC, units))) })
    }

    fun daily(lat: Double, lon: Double, units: String, lang: String, now: Long): Map<String, Any?> =
        mapOf("cod" to "200", "cnt" to 8, "list" to days(lat, lon, units, lang, now).map {
            it + mapOf("speed" to it["wind_speed"], "deg" to it["wind_deg"])
        })

    fun airPollution(lat: Double, lon: Double, now: Long): Map<String, Any?> {
        val s = Sample(lat, lon, now)
        // Still, dry air keeps pollution in; wind and rain clear it.
        val pm25 = max(2.0, 40 - 3 * s.windSpeed - 4 * s.precipitation + 10 * sin(Math.toRadians(lat * 3 + lon)))
        val aqi = when { pm25 < 10 -> 1L; pm25 < 25 -> 2L; pm25 < 50 -> 3L; pm25 < 75 -> 4L; else -> 5L }
        return mapOf("coord" to mapOf("lat" to lat, "lon" to lon), "list" to listOf(mapOf(
            "dt" to now, "main" to mapOf("aqi" to aqi),
            "components" to mapOf("pm2_5" to round1(pm25), "pm10" to round1(pm25 * 1.4), "no2" to round1(pm25 * 0.8), "o3" to round1(60 + s.uvi * 5), "co" to round1(200 + pm25 * 4))
        )))
    }

    private fun days(lat: Double, lon: Double, units: String, lang: String, now: Long): List<Map<String, Any?>> =
        (0 until 8).map { day ->
            val midnight = now - now % 86400 + day * 86400L
            val hours = (0 until 24).map { Sample(lat, lon, midnight + it * 3600L) }
            val noon = Sample(lat, lon, midnight + 12 * 3600L - (lon / 15 * 3600).toLong())
            fun at(localHour: Int) = hours[((localHour - lon / 15).roundToInt() % 24 + 24) % 24]
            val sun = sunTimes(lat, lon, midnight)
            val moon = MoonTimes.compute().on(Date(midnight * 1000)).timezone("UTC").at(lat, lon).execute()
            mapOf(
                "dt" to midnight + 12 * 3600, "sunrise" to sun?.first, "sunset" to sun?.second,
                "moonrise" to moon.rise?.toEpochSecond(), "moonset" to moon.set?.toEpochSecond(),
                "moon_phase" to moonPhase(midnight),
                "temp" to mapOf("day" to temp(at(13).tempC, units), "min" to temp(hours.minOf { it.tempC }, units),
                    "max" to temp(hours.maxOf { it.tempC }, units), "night" to temp(at(1).tempC, units),
                    "eve" to temp(at(19).tempC, units), "morn" to temp(at(7).tempC, units)),
                "feels_like" to mapOf("day" to temp(feels(at(13)), units), "night" to temp(feels(at(1)), units),
                    "eve" to temp(feels(at(19)), units), "morn" to temp(feels(at(7)), units)),
                "pressure" to noon.pressure, "humidity" to noon.humidity, "dew_point" to temp(noon.dewPoint, units),
                "wind_speed" to speed(hours.maxOf { it.windSpeed }, units), "wind_gust" to speed(hours.maxOf { it.windGust }, units),
                "wind_deg" to noon.windDeg, "clouds" to noon.clouds, "uvi" to round1(hours.maxOf { it.uvi }),
                "pop" to round1(hours.maxOf { it.pop }), "rain" to round1(hours.filter { !it.snowing }.sumOf { it.precipitation }),
                "snow" to round1(hours.filter { it.snowing }.sumOf { it.precipitation }),
                "weather" to listOf(weather(hours.maxBy { it.conditionId % 100 + if (it.conditionId < 800) 100 else 0 }, lang))
            )
        }

    private fun point(s: Sample, units: String, lang: String, sun: Pair<Long?, Long?>?): Map<String, Any?> = mapOf(
        "dt" to s.time, "sunrise" to sun?.first, "sunset" to sun?.second,
        "temp" to temp(s.tempC, units), "feels_like" to temp(feels(s), units), "pressure" to s.pressure,
        "humidity" to s.humidity, "dew_point" to temp(s.dewPoint, units), "uvi" to round1(s.uvi), "clouds" to s.clouds,
        "visibility" to s.visibility, "wind_speed" to speed(s.windSpeed, units), "wind_deg" to s.windDeg,
        "wind_gust" to speed(s.windGust, units),
        (if (s.snowing) "snow" else "rain") to (if (s.precipitation > 0) mapOf("1h" to s.precipitation) else null),
        "weather" to listOf(weather(s, lang))
    )

    private fun alerts(hourly: List<Sample>, lang: String): List<Map<String, Any?>> {
        val result = ArrayList<Map<String, Any?>>()
        val windy = { s: Sample -> s.windGust > 13 }
        hourly.firstOrNull(windy)?.let { result += alert(text(lang, "wind_event"), text(lang, "wind_text"), it, windy) }
        val wet = { s: Sample -> s.precipitation > 3 }
        hourly.firstOrNull(wet)?.let { result += alert(text(lang, "rain_event"), text(lang, "rain_text"), it, wet) }
        return result
    }

    /**
     * An alert covers one period of its condition, from the period's first hour (also when that lies before the request) to
     * its last: each request gives it the same start and end.
     */
    private fun alert(event: String, description: String, first: Sample, holds: (Sample) -> Boolean): Map<String, Any?> {
        var start = first.time
        while (holds(Sample(first.lat, first.lon, start - 3600))) start -= 3600
        var end = first.time + 3600
        while (holds(Sample(first.lat, first.lon, end))) end += 3600
        return mapOf(
            "sender_name" to "Stand-in Weather Service", "event" to event, "start" to start, "end" to end,
            "description" to description, "tags" to listOf(event)
        )
    }

    private fun weather(s: Sample, lang: String) = mapOf(
        "id" to s.conditionId, "main" to text("en", "main_${s.conditionId}"), "description" to text(lang, "desc_${s.conditionId}"),
        "icon" to s.icon
    )

    private fun feels(s: Sample) = s.tempC - (if (s.tempC < 10) s.windSpeed * 0.7 else 0.0) + (if (s.tempC > 26) s.humidity / 25 else 0.0)

    private fun temp(celsius: Double, units: String) = round1(when (units) {
        "metric" -> celsius
        "imperial" -> celsius * 9 / 5 + 32
        else -> celsius + 273.15
    })

    private fun speed(metresPerSecond: Double, units: String) = round1(if (units == "imperial") metresPerSecond * 2.23694 else metresPerSecond)


    private fun sunTimes(lat: Double, lon: Double, time: Long): Pair<Long?, Long?>? {
        val day = Instant.ofEpochSecond(time - time % 86400).atZone(ZoneOffset.UTC)
        val times = SunTimes.compute().on(day).at(lat, lon).fullCycle().execute()
        return times.rise?.toEpochSecond() to times.set?.toEpochSecond()
    }

    private fun moonPhase(time: Long): Double {
        // suncalc's phase runs from -180° (new moon, waxing) through 0° (full) to 180°; the api's from 0 (new) to 1.
        val phase = MoonIllumination.compute().on(Date(time * 1000)).execute().phase
        return (((phase + 180) / 360) % 1.0 * 100).roundToInt() / 100.0
    }

    companion object {
        fun round1(v: Double) = (v * 10).roundToInt() / 10.0

        fun dayOfYear(time: Long): Int = Instant.ofEpochSecond(time).atZone(ZoneOffset.UTC).dayOfYear

        private val TEXTS = mapOf(
            "en" to mapOf("main_800" to "Clear", "main_801" to "Clouds", "main_802" to "Clouds", "main_803" to "Clouds",
                "main_804" to "Clouds", "main_500" to "Rain", "main_501" to "Rain", "main_502" to "Rain", "main_600" to "Snow",
                "main_601" to "Snow", "desc_800" to "clear sky", "desc_801" to "few clouds", "desc_802" to "scattered clouds",
                "desc_803" to "broken clouds", "desc_804" to "overcast clouds", "desc_500" to "light rain",
                "desc_501" to "moderate rain", "desc_502" to "heavy intensity rain", "desc_600" to "light snow", "desc_601" to "snow",
                "wind_event" to "Wind Advisory", "wind_text" to "Gusts above 13 m/s are expected.",
                "rain_event" to "Heavy Rain Warning", "rain_text" to "More than 3 mm of rain an hour is expected."),
            "de" to mapOf("desc_800" to "Klarer Himmel", "desc_801" to "Ein paar Wolken", "desc_802" to "Mäßig bewölkt",
                "desc_803" to "Überwiegend bewölkt", "desc_804" to "Bedeckt", "desc_500" to "Leichter Regen",
                "desc_501" to "Mäßiger Regen", "desc_502" to "Starkregen", "desc_600" to "Leichter Schneefall", "desc_601" to "Schnee",
                "wind_event" to "Windwarnung", "wind_text" to "Böen über 13 m/s werden erwartet.",
                "rain_event" to "Unwetterwarnung Starkregen", "rain_text" to "Mehr als 3 mm Regen pro Stunde werden erwartet."),
            "es" to mapOf("desc_800" to "cielo claro", "desc_801" to "algo de nubes", "desc_802" to "nubes dispersas",
                "desc_803" to "muy nuboso", "desc_804" to "nubes", "desc_500" to "lluvia ligera", "desc_501" to "lluvia moderada",
                "desc_502" to "lluvia de gran intensidad", "desc_600" to "nevada ligera", "desc_601" to "nieve",
                "wind_event" to "Aviso por viento", "wind_text" to "Se esperan rachas de más de 13 m/s.",
                "rain_event" to "Aviso por lluvias intensas", "rain_text" to "Se esperan más de 3 mm de lluvia por hora."),
            "fr" to mapOf("desc_800" to "ciel dégagé", "desc_801" to "peu nuageux", "desc_802" to "partiellement nuageux",
                "desc_803" to "nuageux", "desc_804" to "couvert", "desc_500" to "légère pluie", "desc_501" to "pluie modérée",
                "desc_502" to "forte pluie", "desc_600" to "légères chutes de neige", "desc_601" to "neige",
                "wind_event" to "Avis de vent", "wind_text" to "Des rafales de plus de 13 m/s sont attendues.",
                "rain_event" to "Avis de fortes pluies", "rain_text" to "Plus de 3 mm de pluie par heure sont attendus.")
        )

        fun text(lang: String, key: String): String = TEXTS[lang]?.get(key) ?: TEXTS.getValue("en").getValue(key)
    }
}
