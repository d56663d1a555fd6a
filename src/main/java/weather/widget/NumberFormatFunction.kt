package weather.widget

import java.text.NumberFormat
import units2.Length

class NumberFormatFunction(private val index: Int) : (Number) -> String {

    /**
     * Index 0 converts through Length to miles and keeps one decimal. Any other index formats the
     * integer with no decimals.
     */
    fun format(i: Int): String = when (index) {
        // Uses the default locale, so grouping and decimal separators follow it.
        0 -> NumberFormat.getNumberInstance().apply {
            maximumFractionDigits = 1
        }.format(Length(i, 6).toMiles().value.toFloat())
        else -> NumberFormat.getNumberInstance().apply {
            maximumFractionDigits = 0
        }.format(i.toFloat())
    }

    /**
     * toInt truncates first, so 2.9 is formatted as 2 before any conversion.
     */
    override fun invoke(number: Number): String = format(number.toInt())

    companion object {

        /**
         * Returns a `NumberFormatFunction` that formats numbers with up to one decimal place.
         * This function converts the given number with [Length] and formats it
         * using [NumberFormat.getNumberInstance].
         *
         * @return A `NumberFormatFunction` that formats numbers with a single decimal place.
         */
        val decimalFormatter : NumberFormatFunction = NumberFormatFunction(0)

        /**
         * Returns a `NumberFormatFunction` that formats numbers as integers.
         * This function formats the given number using [NumberFormat.getNumberInstance]
         * with no fraction digits.
         *
         * @return A `NumberFormatFunction` that formats numbers as integers.
         */
        val integerFormatter : NumberFormatFunction = NumberFormatFunction(1)

    }

}
