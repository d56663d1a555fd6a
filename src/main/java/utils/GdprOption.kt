package utils

/**
 * The ways the consent task may work out whether the user is in the EEA, tried in the order the
 * setup lists them. A parcelled setup carries them as ordinals, so the order here is fixed.
 */
enum class GdprOption {
    // country of the SIM card
    SIM_COUNTRY,
    // country of the mobile network the device is registered on
    NETWORK_COUNTRY,
    // a time zone id under "Europe/"
    TIMEZONE,
    // country of the default locale
    LOCALE;

    companion object {
        /**
         * Every check, in declaration order.
         */
        @JvmField
        val ALL: Array<GdprOption> = values()
    }
}
