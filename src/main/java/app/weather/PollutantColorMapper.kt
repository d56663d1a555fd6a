/*
 * Maps a pollutant reading to a color resource on one of four scales chosen by type: 0, 1, 2, or
 * any other value. Each scale converts the value to Double and compares it against four descending
 * lower bounds. The bounds are inclusive, so the first bound reached wins. Anything below the
 * lowest bound, including zero, negatives and NaN, gets alert_none.
 */
package app.weather

class PollutantColorMapper(private val type: Int) : (Number) -> Int {
    override operator fun invoke(p1: Number): Int {
        val mag = p1.toDouble()
        return when (type) {
            0 -> when { // ozone
                mag >= 240 -> {
                    R.color.alert_severe
                }
                mag >= 180 -> {
                    R.color.alert_high
                }
                mag >= 120 -> {
                    R.color.alert_middle
                }
                mag >= 60  -> {
                    R.color.alert_low
                }
                else       -> {
                    R.color.alert_none
                }
            }

            // For example, a reading of 30 lands on alert_middle, while 29.9 falls through to
            // alert_low.
            1 -> when { // PM2.5
                mag >= 110 -> {
                    R.color.alert_severe
                }
                mag >= 55  -> {
                    R.color.alert_high
                }
                mag >= 30  -> {
                    R.color.alert_middle
                }
                mag >= 15  -> {
                    R.color.alert_low
                }
                else       -> {
                    R.color.alert_none
                }
            }

            2 -> when { // PM10
                mag >= 180 -> {
                    R.color.alert_severe
                }
                mag >= 90  -> {
                    R.color.alert_high
                }
                mag >= 50  -> {
                    R.color.alert_middle
                }
                mag >= 25  -> {
                    R.color.alert_low
                }
                else       -> {
                    R.color.alert_none
                }
            }

            else -> when { // NO2
                // Any type other than 0, 1 or 2 uses these bounds, the highest of the four scales.
                mag >= 400 -> {
                    R.color.alert_severe
                }
                mag >= 200 -> {
                    R.color.alert_high
                }
                mag >= 100 -> {
                    R.color.alert_middle
                }
                mag >= 50  -> {
                    R.color.alert_low
                }
                else       -> {
                    R.color.alert_none
                }
            }
        }
    }
}
