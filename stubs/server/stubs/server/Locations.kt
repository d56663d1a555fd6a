/*
 * Part of the web-service stand-in (StubServer): the location service of the app (app/location/LocationApi), answered from
 * the cities of stubs/data/cities.csv in the shape of com.belmerix.launcher3.location.LocationResult.
 */
package stubs.server

import java.text.Normalizer
import java.util.Locale

class Locations(private val cities: () -> List<City>) {

    /**
     * geolocation/v1/iplocate: a caller on the loopback address has no place on the map, so the answer is the most
     * populous city of the data file.
     */
    fun ipLocate(): Map<String, Any?>? = cities().maxByOrNull { it.population }?.let { result(it) }

    /** autocomplete/v1/cities: the cities whose name starts with the prefix, the most populous first. */
    fun autocomplete(prefix: String, limit: Int): List<Map<String, Any?>> =
        City.search(cities(), prefix, limit).map { result(it) }

    /** geocoding/v1/cities: the city nearest to the point (an empty list when there are no cities). */
    fun geocode(latitude: Double, longitude: Double): List<Map<String, Any?>> =
        listOfNotNull(City.nearest(cities(), latitude, longitude)?.let { result(it) })

    private fun result(city: City): Map<String, Any?> = mapOf(
        "id" to (cities().indexOf(city) + 1).toLong(),
        "name" to city.name,
        "asciiName" to Normalizer.normalize(city.name, Normalizer.Form.NFD).replace(Regex("\\p{M}"), ""),
        "countryCode" to city.country,
        "countryName" to Locale("", city.country).getDisplayCountry(Locale.ENGLISH),
        "area1Name" to city.state,
        "latitude" to city.lat,
        "longitude" to city.lon,
        "popSize" to city.population
    )
}
