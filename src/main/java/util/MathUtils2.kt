package util

/**
 * Builds per-instance keys.
 */
object MathUtils2 {

    /**
     * The prefix followed by the id: ("appwidget_extended_weather_", 42) gives
     * "appwidget_extended_weather_42".
     */
    @JvmStatic
    fun keyWithId(prefix: String, id: Int): String = prefix + id
}
