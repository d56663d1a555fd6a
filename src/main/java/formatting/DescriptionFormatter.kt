package formatting

import java.util.Locale

/**
 * Turns the lower-case condition descriptions of the forecast service ("light rain") into display
 * text.
 */
object DescriptionFormatter {

    /**
     * Every word starts with a capital: "light rain" gives "Light Rain". Null gives "".
     */
    @JvmStatic
    fun format(description: String?): String =
        description.orEmpty()
            .split(" ")
            .joinToString(" ") { capitalize(it) }

    /**
     * Only the first letter is made upper case: "rain expected" gives "Rain expected".
     */
    @JvmStatic
    fun capitalize(text: String): String =
        text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
}
