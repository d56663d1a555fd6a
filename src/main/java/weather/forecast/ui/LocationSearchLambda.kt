/*
 * Suspends on the adapter repository's autocompleteCities call for the query text, with 5 as the
 * second argument.
 */
package weather.forecast.ui

public class LocationSearchLambda(
    public val adapter: LocationsAutoCompleteAdapter,
    public val query: CharSequence,
) {

    public suspend operator fun invoke() = adapter.locationRepository.autocompleteCities(query.toString(), 5)
}
