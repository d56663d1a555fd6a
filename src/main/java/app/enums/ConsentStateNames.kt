package app.enums

/**
 * Names of the consent states, which are kept as ints from 1 to 5. States 4 and 5 allow
 * personalised ads.
 */
object ConsentStateNames {
    private val names = arrayOf(
            "UNKNOWN",
            "NO_CONSENT",
            "NON_PERSONAL_CONSENT_ONLY",
            "PERSONAL_CONSENT",
            "AUTOMATIC_PERSONAL_CONSENT"
    )

    @JvmStatic
    fun nameOf(state: Int): String = names[state - 1]
}
