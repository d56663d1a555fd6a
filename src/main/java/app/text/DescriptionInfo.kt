package app.text

import formatting.DescriptionFormatter

/**
 * The display form of a condition description of the forecast service: "light rain" gives
 * "Light Rain".
 */
fun String.descriptionInfo(): String = DescriptionFormatter.format(this)
