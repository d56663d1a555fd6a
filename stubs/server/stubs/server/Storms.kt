/*
 * Part of the web-service stand-in (StubServer): the hurricane service (v1/hurricanes/latestData of app/weather/api/WeatherApi).
 * The storms of stubs/data/storms.json are laid out on the clock: each storm's path (a point every 12 hours from its
 * birth) is resampled to six-hourly advisories; the advisories up to the request time are its track, the latest one its
 * current position, and while the path reaches past the request time the storm is active and the rest of the path (up to
 * 120 hours ahead) is its forecast, with an error cone around it. Categories, names, movement, unit conversions and the
 * profile are worked out from the path. The answer is in the JSON shape of com.belmerix.weather.api.model.HurricaneResponse
 * as the app's Gson reads it (dates as "MMM dd, yyyy, hh:mm:ss a", timestamps in seconds, GeoJSON [lng, lat] positions).
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class Storms(private val file: File) {

    private val gson = Gson()

    private class Point(val time: Long, val lat: Double, val lon: Double, val kts: Double, val mb: Double)

    private class Storm(val name: String, val basin: String, val event: Int, val zone: ZoneId, val birth: Long, val points: List<Point>) {
        val id: String get() = "%s%02d%d".format(basin.lowercase(), event, birthYear)
        val birthYear: Int get() = Instant.ofEpochSecond(birth).atZone(ZoneOffset.UTC).year
    }

    /**
     * The storms born in minBirthYear or later (UTC), only the active ones when activeOnly; a storm not yet born at
     * the request time is left out.
     */
    fun latestData(activeOnly: Boolean, minBirthYear: Int, now: Long): Map<String, Any?> {
        val hurricanes = load(now)
            .filter { storm -> storm.birth <= now && storm.birthYear >= minBirthYear }
            .filter { storm -> !activeOnly || isActive(storm, now) }
            .map { hurricane(it, now) }
        return mapOf("hurricanes" to hurricanes)
    }

    /** Read on each request, so a run can change the storms. */
    private fun load(now: Long): List<Storm> =
        gson.fromJson(file.readText(), JsonObject::class.java).getAsJsonArray("storms").map { it.asJsonObject }.map { s ->
            val birth = if (s.has("born")) Instant.parse(s.get("born").asString).epochSecond
            else (now - s.get("bornHoursAgo").asLong * 3600).let { it - Math.floorMod(it, SIX_HOURS) }
            val path = s.getAsJsonArray("path").map { p ->
                val v = p.asJsonArray.map { it.asDouble }
                Point(birth + (v[0] * 3600).toLong(), v[1], v[2], v[3], v[4])
            }
            Storm(s.get("name").asString, s.get("basin").asString, s.get("event").asInt, ZoneId.of(s.get("tz").asString), birth, resample(path))
        }

    /** The path at six-hour steps, the points between two given ones interpolated on a straight line. */
    private fun resample(path: List<Point>): List<Point> = path.zipWithNext { a, b ->
        val steps = ((b.time - a.time) / SIX_HOURS).toInt().coerceAtLeast(1)
        (0 until steps).map { i ->
            val f = i.toDouble() / steps
            Point(a.time + i * SIX_HOURS, a.lat + (b.lat - a.lat) * f, a.lon + (b.lon - a.lon) * f,
                ((a.kts + (b.kts - a.kts) * f) / 5).roundToInt() * 5.0, (a.mb + (b.mb - a.mb) * f).roundToInt().toDouble())
        }
    }.flatten() + path.last()

    private fun isActive(storm: Storm, now: Long) = storm.points.last().time > now

    private fun hurricane(storm: Storm, now: Long): Map<String, Any?> {
        val active = isActive(storm, now)
        val track = storm.points.filter { it.time <= now }
        val current = track.last()
        val forecast = if (!active) emptyList() else storm.points.filter {
            it.time > current.time && it.time <= current.time + 120 * 3600 && (it.time - current.time) % (2 * SIX_HOURS) == 0L
        }
        val advisory = track.size
        val positions = track.mapIndexed { i, p -> position(storm, p, storm.points, i + 1) }
        val maxWind = track.maxBy { it.kts }
        val minPressure = track.minBy { it.mb }
        val all = track + forecast
        return mapOf(
            "id" to storm.id,
            "name" to storm.name,
            "lambdaFetchTimestamp" to gsonDate(now),
            "category" to if (active) category(storm.basin, current.kts) else category(storm.basin, maxWind.kts),
            "birthTimestamp" to gsonDate(storm.birth),
            "profile" to mapOf(
                "basinOrigin" to storm.basin, "basinCurrent" to storm.basin, "basins" to listOf(storm.basin),
                "name" to storm.name, "year" to storm.birthYear, "event" to storm.event, "isActive" to active,
                "lifespan" to mapOf(
                    "startTimestamp" to storm.birth, "startDateTimeISO" to iso(storm.birth, storm.zone),
                    "endTimestamp" to if (active) null else current.time, "endDateTimeISO" to iso(current.time, storm.zone)
                ),
                "maxStormType" to stormType(storm.basin, maxWind.kts), "maxStormCat" to category(storm.basin, maxWind.kts),
                "windSpeed" to mapOf(
                    "maxKTS" to maxWind.kts, "maxKPH" to kph(maxWind.kts), "maxMPH" to mph(maxWind.kts),
                    "maxTimestamp" to maxWind.time, "maxDateTimeISO" to iso(maxWind.time, storm.zone)
                ),
                "pressure" to mapOf(
                    "minMB" to minPressure.mb, "minIN" to inches(minPressure.mb),
                    "minTimestamp" to minPressure.time, "minDateTimeISO" to iso(minPressure.time, storm.zone)
                ),
                // GeoJSON order: west, south, east, north.
                "boundingBox" to listOf(all.minOf { it.lon }, all.minOf { it.lat }, all.maxOf { it.lon }, all.maxOf { it.lat }).map(::round2),
                "tz" to storm.zone.id
            ),
            "currentPosition" to positions.last(),
            "track" to positions,
            "forecast" to forecast.map { position(storm, it, storm.points, advisory) },
            "error_cones" to if (forecast.isEmpty()) null else errorCone(current, forecast),
            "isActive" to active
        )
    }

    /** One advisory or forecast point; its movement is from the point before it on the path (the first, towards the next). */
    private fun position(storm: Storm, p: Point, path: List<Point>, advisory: Int): Map<String, Any?> {
        val i = path.indexOf(p)
        val (from, to) = if (i > 0) path[i - 1] to p else p to path.getOrElse(1) { p }
        val hours = (to.time - from.time) / 3600.0
        val heading = bearing(from.lat, from.lon, to.lat, to.lon)
        val speed = if (hours > 0) City.distance(from.lat, from.lon, to.lat, to.lon) / 1.852 / hours else 0.0
        val cat = category(storm.basin, p.kts)
        return mapOf(
            "location" to mapOf("type" to "Point", "coordinates" to listOf(round2(p.lon), round2(p.lat))),
            "details" to mapOf(
                "basin" to storm.basin, "stormType" to stormType(storm.basin, p.kts), "stormCat" to cat,
                "stormName" to "${TYPE_NAMES.getValue(stormType(storm.basin, p.kts))} ${storm.name}", "stormShortName" to storm.name,
                "advisoryNumber" to advisory.toString(),
                "movement" to if (hours > 0) mapOf(
                    "directionDEG" to heading.roundToInt().toDouble(), "direction" to compass(heading),
                    "speedKTS" to round1(speed), "speedKPH" to round1(speed * 1.852), "speedMPH" to round1(speed * 1.15078)
                ) else null,
                "windSpeedKTS" to p.kts, "windSpeedKPH" to kph(p.kts), "windSpeedMPH" to mph(p.kts),
                "gustSpeedKTS" to p.kts * 1.25, "gustSpeedKPH" to kph(p.kts * 1.25), "gustSpeedMPH" to mph(p.kts * 1.25),
                "pressureMB" to p.mb, "pressureIN" to inches(p.mb)
            ),
            "timestamp" to p.time,
            "dateTimeISO" to iso(p.time, storm.zone),
            "loc" to mapOf("long" to round2(p.lon), "lat" to round2(p.lat))
        )
    }

    /**
     * The cone of the forecast: around each forecast centre a radius growing with the lead time (NHC-like: about 40 nm
     * at a day, 200 nm at five days), its two flanks joined by round caps at both ends. One GeoJSON ring of [lng, lat].
     */
    private fun errorCone(current: Point, forecast: List<Point>): Map<String, Any> {
        val centres = listOf(current) + forecast
        val radii = centres.map { 10 + 1.6 * (it.time - current.time) / 3600.0 }
        val headings = centres.indices.map { i ->
            val (a, b) = if (i < centres.size - 1) centres[i] to centres[i + 1] else centres[i - 1] to centres[i]
            bearing(a.lat, a.lon, b.lat, b.lon)
        }
        fun at(i: Int, angle: Double) = destination(centres[i].lat, centres[i].lon, angle, radii[i])
        val ring = ArrayList<List<Double>>()
        centres.indices.forEach { ring += at(it, headings[it] - 90) }
        val last = centres.size - 1
        (1 until 6).forEach { ring += at(last, headings[last] - 90 + it * 30.0) }
        centres.indices.reversed().forEach { ring += at(it, headings[it] + 90) }
        (1 until 6).forEach { ring += at(0, headings[0] + 90 + it * 30.0) }
        ring += ring.first()
        return mapOf("type" to "Polygon", "coordinates" to listOf(ring))
    }

    companion object {
        private const val SIX_HOURS = 6 * 3600L

        private val TYPE_NAMES = mapOf(
            "LO" to "Remnant Low", "TD" to "Tropical Depression", "TS" to "Tropical Storm", "H" to "Hurricane",
            "TY" to "Typhoon", "STY" to "Super Typhoon"
        )

        /** The category by sustained wind: Saffir-Simpson, or in the West Pacific the typhoon classes. */
        fun category(basin: String, kts: Double): String = when {
            kts < 25 -> "LO"
            kts < 34 -> "TD"
            kts < 64 -> "TS"
            basin == "WP" -> if (kts < 130) "TY" else "STY"
            kts < 83 -> "H1"
            kts < 96 -> "H2"
            kts < 113 -> "H3"
            kts < 137 -> "H4"
            else -> "H5"
        }

        fun stormType(basin: String, kts: Double): String = category(basin, kts).let { if (it.startsWith("H")) "H" else it }

        /** The app's Gson reads dates in this pattern (app/weather/api/WeatherApiProvider), in US English and local time. */
        fun gsonDate(seconds: Long): String = SimpleDateFormat("MMM dd, yyyy, hh:mm:ss a", Locale.US).format(Date(seconds * 1000))

        private fun iso(seconds: Long, zone: ZoneId): String =
            DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(Instant.ofEpochSecond(seconds).atZone(zone).toOffsetDateTime())

        private fun kph(kts: Double) = round1(kts * 1.852)
        private fun mph(kts: Double) = round1(kts * 1.15078)
        private fun inches(mb: Double) = (mb * 0.02953 * 100).roundToInt() / 100.0
        private fun round1(v: Double) = Forecast.round1(v)
        private fun round2(v: Double) = (v * 100).roundToInt() / 100.0

        private val COMPASS = listOf("N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW")

        fun compass(degrees: Double): String = COMPASS[((degrees / 22.5).roundToInt() % 16 + 16) % 16]

        /** Initial great-circle bearing from the first point to the second, 0 to 360 degrees. */
        fun bearing(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val p1 = Math.toRadians(lat1)
            val p2 = Math.toRadians(lat2)
            val dl = Math.toRadians(lon2 - lon1)
            val y = sin(dl) * cos(p2)
            val x = cos(p1) * sin(p2) - sin(p1) * cos(p2) * cos(dl)
            return (Math.toDegrees(atan2(y, x)) + 360) % 360
        }

        /** The [lng, lat] reached from the point going the distance (nautical miles) on the bearing. */
        fun destination(lat: Double, lon: Double, bearing: Double, nm: Double): List<Double> {
            val d = nm * 1.852 / 6371.0
            val p1 = Math.toRadians(lat)
            val b = Math.toRadians(bearing)
            val p2 = asin(sin(p1) * cos(d) + cos(p1) * sin(d) * cos(b))
            val l2 = Math.toRadians(lon) + atan2(sin(b) * sin(d) * cos(p1), cos(d) - sin(p1) * sin(p2))
            return listOf(round2((Math.toDegrees(l2) + 540) % 360 - 180), round2(Math.toDegrees(p2)))
        }
    }
}
