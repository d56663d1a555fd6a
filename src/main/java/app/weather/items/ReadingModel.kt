package app.weather.items

/**
 * One reading row of a storm card: an icon, a label and the value read.
 */
class ReadingModel(
    @JvmField val iconRes: Int,
    @JvmField val label: String,
    @JvmField val value: String
)
