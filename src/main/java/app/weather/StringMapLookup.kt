/*
 * Looks the key up in WeatherUtils.stateAbbreviations and returns the key unchanged when it is
 * absent.
 */
package app.weather

object StringMapLookup : (String) -> CharSequence {
    override operator fun invoke(p1: String): CharSequence = WeatherUtils.stateAbbreviations[p1]
        ?: p1
}
