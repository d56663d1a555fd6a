/*
 * Stand-in for the app's web services (the forecast service and the others its base URLs name), which can't be reached
 * from here. A small HTTP server on a free loopback port: every answer is computed from the request (coordinates, units,
 * language, paging, filters), the clock, and the small data files in stubs/data. The start command and the tests start it
 * and point the app's base-URL settings at it (see StubServer.pointAppAt).
 */
package stubs.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubServer(private val dataDir: File = findDataDir()) : AutoCloseable {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val gson = Gson()
    private val routes = LinkedHashMap<Regex, (Request) -> Any?>()

    /** The base URL of this server, ending in a slash. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    val cities: List<City> by lazy { City.load(File(dataDir, "cities.csv")) }

    init {
        val forecast = Forecast()
        route("v3/owm/weather/onecall") { forecast.oneCall(it.double("lat"), it.double("lon"), it.units, it.lang, it.now) }
        route("v3/owm/weather/current") {
            forecast.current(it.double("lat"), it.double("lon"), it.units, it.lang, it.now, City.nearest(cities, it.double("lat"), it.double("lon")))
        }
        route("v3/owm/weather/forecast/hourly") { forecast.hourly(it.double("lat"), it.double("lon"), it.units, it.lang, it.now) }
        route("v3/owm/weather/forecast/daily") { forecast.daily(it.double("lat"), it.double("lon"), it.units, it.lang, it.now) }
        route("v3/owm/weather/air_pollution") { forecast.airPollution(it.double("lat"), it.double("lon"), it.now) }
        route("v1/owm/geo/reverse") { req ->
            City.nearest(cities, req.double("lat"), req.double("lon"))?.let { listOf(it.geocode()) } ?: emptyList<Any>()
        }
        val locations = Locations { cities }
        route("geolocation/v1/iplocate") { locations.ipLocate() }
        route("autocomplete/v1/cities") { locations.autocomplete(it.string("prefix"), it.string("limit").toInt()) }
        route("geocoding/v1/cities") { locations.geocode(it.double("latitude"), it.double("longitude")) }
        val offers = Offers(File(dataDir, "offers.json"))
        route("api/cpadrawer") { offers.cpaDrawer(it.string("results").toInt(), baseUrl) }
        route("icons/(.+)\\.png") { offers.icon(it.groups[0]) }
        val storms = Storms(File(dataDir, "storms.json"))
        route("v1/hurricanes/latestData") { storms.latestData(it.params["filterIsActiveOnly"] == "true", it.params["minBirthYear"]?.toInt() ?: 0, it.now) }
        val tiles = Tiles()
        route("v1/owm/maps/tile/(\\w+)/(\\d+)/(\\d+)/(\\d+)") { tiles.tile(it.groups[0], it.groups[1].toInt(), it.groups[2].toInt(), it.groups[3].toInt(), it.now) }
        val webcams = Webcams(File(dataDir, "webcams.json"))
        route("webcams/map/([^,]+),([^,]+),([^,]+),([^,]+),([^,/]+)") { req ->
            val (neLat, neLng, swLat, swLng, zoom) = req.groups.map { it.toDoubleOrNull() ?: throw IllegalArgumentException("bad area") }
            webcams.map(neLat, neLng, swLat, swLng, zoom, req.params["show"], baseUrl, req.now)
        }
        route("webcams/(\\d+)/(current|daylight)/(\\w+)\\.png") { webcams.image(it.groups[0], it.groups[1], it.groups[2], it.now) }
        route("webcams/(\\d+)/at/(\\d+)\\.png") { webcams.frame(it.groups[0], it.groups[1].toLong()) }
        route("embed/player/(\\d+)/(\\w+)") { req -> webcams.playerPage(req.groups[0], req.groups[1], req.now)?.let { Reply.html(it) } }
        route("webcam/(\\d+)(/daylight)?") { req -> webcams.page(req.groups[0], req.groups[1].isNotEmpty())?.let { Reply.html(it) } }
        route("ad-block.txt") { Reply("text/plain; charset=utf-8", File(dataDir, "ad-block.txt").readBytes()) }
        val articles = Articles(File(dataDir, "articles"))
        route("api/v1/sponsored/targeted") { articles.targeted(it.string("startFrom").toInt(), it.params["sort"], baseUrl, it.now) }
        route("api/dan/(\\d+)") { articles.byId(it.groups[0].toInt(), baseUrl) }
        route("api/dan/([^/]+)/article") { articles.byName(it.groups[0], baseUrl) }
        route("articles/images/(.+)\\.png") { articles.image(it.groups[0], it.params["size"]) }
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
    }

    /** Adds a handler for the path pattern (regular expression, no leading slash). */
    fun route(path: String, handler: (Request) -> Any?) {
        routes[Regex(path)] = handler
    }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val path = exchange.requestURI.path.trimStart('/')
            val entry = routes.entries.firstOrNull { it.key.matches(path) }
            val (status, body) = try {
                if (entry == null) 404 to """{"message":"not found"}"""
                else {
                    val match = entry.key.matchEntire(path)!!
                    val answer = entry.value(Request(query(exchange.requestURI.rawQuery), match.groupValues.drop(1)))
                    when (answer) {
                        null -> 404 to """{"message":"not found"}"""
                        is ByteArray -> 200 to answer
                        is Reply -> 200 to answer
                        is String -> 200 to answer
                        else -> 200 to gson.toJson(answer)
                    }
                }
            } catch (e: IllegalArgumentException) {
                400 to gson.toJson(mapOf("message" to e.message))
            }
            val bytes = when (body) { is ByteArray -> body; is Reply -> body.bytes; else -> body.toString().toByteArray() }
            exchange.responseHeaders.add("Content-Type", when (body) {
                is ByteArray -> "image/png"; is Reply -> body.contentType; else -> "application/json; charset=utf-8"
            })
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    /**
     * Points the app's base-URL settings (its "ServerValues" preferences) at this server. The location service's base URL
     * is itself a Remote Config value, which each fetch writes again: the Remote Config stand-in serves it too.
     */
    fun pointAppAt(context: android.content.Context) {
        val prefs = context.getSharedPreferences("ServerValues", android.content.Context.MODE_PRIVATE).edit()
        BASE_URL_KEYS.forEach { prefs.putString(it, baseUrl + URL_PATHS[it].orEmpty()) }
        prefs.commit()
        standin.firebase.RemoteConfigServer.serve("location_api_base_url", baseUrl)
    }

    override fun close() = server.stop(0)

    /** An answer of another type than JSON or PNG. */
    class Reply(val contentType: String, val bytes: ByteArray) {
        companion object {
            fun html(text: String) = Reply("text/html; charset=utf-8", text.toByteArray())
        }
    }

    class Request(val params: Map<String, String>, val groups: List<String>) {
        fun string(name: String): String = params[name] ?: throw IllegalArgumentException("missing $name")
        fun double(name: String): Double = string(name).toDoubleOrNull() ?: throw IllegalArgumentException("bad $name")
        val units: String get() = params["units"] ?: "standard"
        val lang: String get() = params["lang"] ?: "en"
        val now: Long get() = System.currentTimeMillis() / 1000
    }

    companion object {
        /** The settings that hold the app's web-service base URLs. */
        val BASE_URL_KEYS = listOf(
            "weather_api_base_url", "location_api_base_url", "offers_api_base_url",
            "tiles_api_base_url", "webcams_api_base_url", "webcam_player_base_url", "adblock_remote_host_url",
            "sponsored_api_base_url", "content_api_base_url"
        )

        /** The settings that hold a whole URL rather than a base URL: the path on this server that they name. */
        private val URL_PATHS = mapOf("adblock_remote_host_url" to "ad-block.txt")

        private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val parts = it.split('=', limit = 2)
            URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
        }

        fun findDataDir(): File {
            var dir: File? = File("").absoluteFile
            while (dir != null) {
                val data = File(dir, "stubs/data")
                if (data.isDirectory) return data
                dir = dir.parentFile
            }
            throw IllegalStateException("stubs/data not found")
        }
    }
}
