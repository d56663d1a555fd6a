/*
 * Holds one day's high and low temperature, with a weekday label fixed at construction.
 */
package weather.widget

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class Datum(
    val date: Date,
    val tempMax: Double,
    val tempMin: Double
) {
    /**
     * Being outside the constructor, this is left out of equals and the copy parameters.
     */
    val dayOfWeek: String = SimpleDateFormat("EEE", Locale.getDefault()).format(date)
}
