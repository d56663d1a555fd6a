/*
 * Part of the web-service stand-in (StubServer): the webcam service (app/webcam/WebCamsMapSource,
 * webcams/map/<neLat>,<neLng>,<swLat>,<swLng>,<zoom>?show=webcams:image,location,url,player) and its player pages
 * (app/webcam/PlayerPageLoader). The webcams of stubs/data/webcams.json inside the requested area, thinned to one per
 * map cell of the zoom level, in the JSON shape of com.belmerix.weather.lib.activity.cam.model.WebCamsResponse with the
 * parts the show parameter names. Their pictures are drawn from the forecast stand-in's weather (Forecast.Sample) at the
 * webcam and the picture's time; a player page per webcam and timelapse (live, day, month, year, lifetime) shows those
 * pictures, in the shape PlayerPageLoader reads (a head, a body whose last script the app removes).
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.awt.BasicStroke
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import javax.imageio.ImageIO
import kotlin.math.floor
import kotlin.math.pow

class Webcams(private val file: File) {

    private val gson = Gson()

    /** Read on each request, so a run can change the webcams. */
    private fun webcams(): List<JsonObject> =
        gson.fromJson(file.readText(), JsonObject::class.java).getAsJsonArray("webcams").map { it.asJsonObject }

    private fun find(id: String): JsonObject? = webcams().firstOrNull { it.get("id").asString == id }

    /**
     * The webcams in the box from the north-east to the south-west corner (a box whose west edge lies east of its
     * east edge crosses the 180th meridian), at most one in each cell of a quarter of a map tile at the zoom level,
     * at most LIMIT. show lists the parts of each webcam to include, as in "webcams:image,location,url,player".
     */
    fun map(neLat: Double, neLng: Double, swLat: Double, swLng: Double, zoom: Double, show: String?, baseUrl: String, now: Long): Map<String, Any?> {
        val inArea = webcams().filter {
            val lat = it.get("latitude").asDouble
            val lon = it.get("longitude").asDouble
            lat in swLat..neLat && if (swLng <= neLng) lon in swLng..neLng else lon >= swLng || lon <= neLng
        }
        val cell = 360.0 / 2.0.pow(zoom.coerceIn(0.0, 22.0)) / 4
        val shown = inArea.distinctBy {
            floor(it.get("latitude").asDouble / cell) to floor(it.get("longitude").asDouble / cell)
        }.take(LIMIT)
        val parts = show.orEmpty().substringAfter("webcams:", "").split(',').map { it.trim() }.toSet()
        return mapOf(
            "status" to "OK",
            "result" to mapOf(
                "offset" to 0, "limit" to LIMIT, "total" to inArea.size,
                "webcams" to shown.map { webcam(it, parts, baseUrl, now) }
            )
        )
    }

    private fun webcam(w: JsonObject, parts: Set<String>, baseUrl: String, now: Long): Map<String, Any?> {
        val id = w.get("id").asString
        val interval = w.get("interval").asLong
        val players = w.getAsJsonArray("players").map { it.asString }
        return buildMap {
            put("id", id)
            put("status", "active")
            put("title", w.get("title").asString)
            if ("image" in parts) put("image", mapOf(
                "current" to SIZES.keys.associateWith { "${baseUrl}webcams/$id/current/$it.png" },
                "daylight" to SIZES.keys.associateWith { "${baseUrl}webcams/$id/daylight/$it.png" },
                "sizes" to SIZES.mapValues { (_, size) -> mapOf("width" to size.first, "height" to size.second) },
                "update" to now - now % interval,
                "interval" to interval
            ))
            if ("location" in parts) put("location", listOf(
                "city", "region", "region_code", "country", "country_code", "continent", "continent_code", "latitude", "longitude",
                "timezone", "wikipedia"
            ).associateWith { key -> w.get(key)?.let { if (it.asJsonPrimitive.isNumber) it.asDouble else it.asString } })
            if ("player" in parts) put("player", PLAYERS.associateWith { kind ->
                if (kind in players) mapOf(
                    "available" to true, "link" to "${baseUrl}webcam/$id#action-play-$kind", "embed" to "${baseUrl}embed/player/$id/$kind"
                ) else mapOf("available" to false)
            })
            if ("url" in parts) put("url", mapOf(
                "current" to mapOf("desktop" to "${baseUrl}webcam/$id", "mobile" to "${baseUrl}webcam/$id?mobile=1"),
                "daylight" to mapOf("desktop" to "${baseUrl}webcam/$id/daylight", "mobile" to "${baseUrl}webcam/$id/daylight?mobile=1")
            ))
        }
    }

    /** The webcam's latest picture (current) or its latest picture at local noon (daylight), in one of SIZES. */
    fun image(id: String, variant: String, size: String, now: Long): ByteArray? {
        val w = find(id) ?: return null
        val (width, height) = SIZES[size] ?: return null
        val time = when (variant) {
            "current" -> now - now % w.get("interval").asLong
            "daylight" -> lastNoon(w, now)
            else -> return null
        }
        return picture(w, time, width, height)
    }

    /** The webcam's picture at a time of its timelapses (preview size); null before the webcam's first year. */
    fun frame(id: String, time: Long): ByteArray? {
        val w = find(id) ?: return null
        if (Instant.ofEpochSecond(time).atZone(zone(w)).year < w.get("since").asInt) return null
        val (width, height) = SIZES.getValue("preview")
        return picture(w, time, width, height)
    }

    /**
     * The player page of one timelapse of the webcam: the frames of the span (live: the latest picture; day: hourly;
     * month: daily at local noon; year: monthly at noon; lifetime: yearly at noon since the first year), an image that
     * the first script steps through, and a second, last script (the page's banner) that the app's loader removes.
     * Links are absolute paths, so they resolve against the server (or the base URL the app loads the page with).
     * Null when the webcam has no such player.
     */
    fun playerPage(id: String, kind: String, now: Long): String? {
        val w = find(id) ?: return null
        if (kind !in w.getAsJsonArray("players").map { it.asString }) return null
        val interval = w.get("interval").asLong
        val latest = now - now % interval
        val noon = lastNoon(w, now)
        val since = w.get("since").asInt
        val times = when (kind) {
            "live" -> listOf(latest)
            "day" -> (23 downTo 0).map { latest - it * 3600L }
            "month" -> (29 downTo 0).map { noon - it * 86400L }
            "year" -> (11 downTo 0).map { noon - it * 30 * 86400L }
            else -> (Instant.ofEpochSecond(noon).atZone(zone(w)).year - since downTo 0).map { noon - it * 365 * 86400L }
                .filter { Instant.ofEpochSecond(it).atZone(zone(w)).year >= since }
        }
        val title = escape(w.get("title").asString)
        val format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(zone(w))
        val frames = times.map { "/webcams/$id/at/$it.png" }
        return buildString {
            append("<!DOCTYPE html>\n<html lang=\"en\">\n<head>\n<meta charset=\"utf-8\">\n")
            append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n")
            append("<title>$title - ${kind.replaceFirstChar { it.uppercase() }}</title>\n</head>\n<body>\n")
            append("<div id=\"player\" class=\"player player-$kind\" data-webcam=\"$id\" data-interval=\"${if (kind == "live") interval else 1}\">\n")
            append("<img id=\"frame\" src=\"${frames.last()}\" alt=\"$title\">\n<ol class=\"frames\">\n")
            times.zip(frames).forEach { (time, src) ->
                append("<li data-time=\"$time\"><a href=\"$src\">${format.format(Instant.ofEpochSecond(time))}</a></li>\n")
            }
            append("</ol>\n</div>\n<script>\n")
            append("var frames = [${frames.joinToString(",") { "\"$it\"" }}];\n")
            if (kind == "live") append("setInterval(function () { document.getElementById('frame').src = frames[0] + '?t=' + Date.now(); }, ${interval * 1000});\n")
            else append("var i = 0; setInterval(function () { i = (i + 1) % frames.length; document.getElementById('frame').src = frames[i]; }, 500);\n")
            append("</script>\n<script>\n")
            append("document.body.insertAdjacentHTML('beforeend', '<div class=\"banner\">Watch $title on the webcam site</div>');\n")
            append("</script>\n</body>\n</html>\n")
        }
    }

    /** The webcam's own page (url.current / url.daylight): its title, place, picture and players. */
    fun page(id: String, daylight: Boolean): String? {
        val w = find(id) ?: return null
        val title = escape(w.get("title").asString)
        val variant = if (daylight) "daylight" else "current"
        return buildString {
            append("<!DOCTYPE html>\n<html lang=\"en\">\n<head>\n<meta charset=\"utf-8\">\n<title>$title</title>\n</head>\n<body>\n")
            append("<h1>$title</h1>\n<p>${escape(w.get("city").asString)}, ${escape(w.get("country").asString)}</p>\n")
            append("<img src=\"/webcams/$id/$variant/preview.png\" alt=\"$title\">\n<ul>\n")
            w.getAsJsonArray("players").map { it.asString }.forEach { append("<li><a href=\"/embed/player/$id/$it\">$it</a></li>\n") }
            append("</ul>\n</body>\n</html>\n")
        }
    }

    /**
     * A view of the weather at the webcam at the time: a sky from night blue to day blue, greyed by the clouds, with rain
     * or snow streaks; below it the ground in the webcam's own colour, darker at night.
     */
    private fun picture(w: JsonObject, time: Long, width: Int, height: Int): ByteArray {
        val s = Forecast.Sample(w.get("latitude").asDouble, w.get("longitude").asDouble, time)
        val grey = s.clouds / 100 * 0.7
        fun mix(a: Color, b: Color, f: Double) = Color(
            (a.red + (b.red - a.red) * f).toInt(), (a.green + (b.green - a.green) * f).toInt(), (a.blue + (b.blue - a.blue) * f).toInt()
        )
        val sky = mix(if (s.daylight) Color(0x4A90D9) else Color(0x0B1A33), if (s.daylight) Color(0xB0B4B8) else Color(0x2A2D33), grey)
        val hash = w.get("id").asString.hashCode()
        val ground = Color(hash and 0x7F7F7F or 0x303030).let { if (s.daylight) it else mix(it, Color.BLACK, 0.6) }
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = sky
        g.fillRect(0, 0, width, height)
        g.color = ground
        g.fillRect(0, height * 2 / 3, width, height - height * 2 / 3)
        if (s.precipitation > 0) {
            g.color = if (s.snowing) Color.WHITE else Color(0x9DB7D5)
            g.stroke = BasicStroke(1f)
            val count = (s.precipitation * 12).toInt()
            (0 until count).forEach { i ->
                val x = Math.floorMod(hash + i * 7919, width)
                val y = Math.floorMod(hash / 3 + i * 104729, height * 2 / 3)
                if (s.snowing) g.fillOval(x, y, 3, 3) else g.drawLine(x, y, x - 3, y + 8)
            }
        }
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun zone(w: JsonObject): ZoneId = ZoneId.of(w.get("timezone").asString)

    /** The latest local solar noon at the webcam not after now. */
    private fun lastNoon(w: JsonObject, now: Long): Long {
        val noonUtcSeconds = (12 * 3600 - w.get("longitude").asDouble / 15 * 3600).toLong()
        return now - Math.floorMod(now - noonUtcSeconds, 86400L)
    }

    private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;")

    companion object {
        const val LIMIT = 50

        /** The picture sizes of the service. */
        val SIZES = linkedMapOf("icon" to (48 to 48), "thumbnail" to (200 to 112), "preview" to (400 to 224), "toenail" to (200 to 112))

        val PLAYERS = listOf("live", "day", "month", "year", "lifetime")
    }
}
