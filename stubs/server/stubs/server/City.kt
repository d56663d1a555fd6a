/*
 * Part of the web-service stand-in (StubServer): the cities of stubs/data/cities.csv, nearest-city lookup and prefix search.
 */
package stubs.server

import java.io.File
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * One CSV row of cities; load skips the header and blank lines and splits on commas, while nearest
 * ranks by haversine distance and search filters by name prefix.
 */
data class City(val name: String, val country: String, val state: String, val lat: Double, val lon: Double, val population: Long) {

    fun geocode(): Map<String, Any> = mapOf(
        "name" to name, "local_names" to mapOf("en" to name), "lat" to lat, "lon" to lon, "country" to country, "state" to state
    )

    companion object {
        fun load(file: File): List<City> = file.readLines().drop(1).filter { it.isNotBlank() }.map { line ->
            val f = line.split(',')
            City(f[0], f[1], f[2], f[3].toDouble(), f[4].toDouble(), f[5].toLong())
        }

        /** Great-circle distance in kilometres. */
        fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
            return 2 * 6371.0 * asin(sqrt(a))
        }

        fun nearest(cities: List<City>, lat: Double, lon: Double): City? = cities.minByOrNull { distance(lat, lon, it.lat, it.lon) }

        /** Cities whose name starts with the text (case-insensitive), the most populous first. */
        fun search(cities: List<City>, text: String, limit: Int): List<City> =
            cities.filter { it.name.startsWith(text.trim(), ignoreCase = true) }.sortedByDescending { it.population }.take(limit)
    }
}
