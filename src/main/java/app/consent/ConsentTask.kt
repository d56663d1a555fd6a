package app.consent

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import app.db.AppDataStore
import com.michaelflisar.gdprdialog.GDPRSetup
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.TimeZone
import utils.ConsentInfo
import utils.ConsentListener
import utils.GdprOption

/**
 * Works out off the main thread whether the user is in the EEA, with the checks of setup.k in
 * order (the first with an answer wins). Inside the EEA, or when no check answers, the callback is
 * asked to request consent; outside it, personal consent is stored automatically and reported.
 */
class ConsentTask {
    lateinit var callbackRef: WeakReference<ConsentListener>
    lateinit var setup: GDPRSetup

    fun execute() {
        val context = AppDataStore.getInstance().first as Context
        val main = Handler(Looper.getMainLooper())
        Thread {
            val location = findLocation(context)
            main.post { deliver(location) }
        }.start()
    }

    private fun deliver(location: Int) {
        // The callback may be gone, when its activity was destroyed meanwhile.
        val callback = callbackRef.get() ?: return
        if (location == LOCATION_NOT_IN_EEA) {
            val info = ConsentInfo()
            // automatic personal consent, set automatically
            info.consentState = 5
            info.consentSource = 3
            info.timestamp = System.currentTimeMillis()
            AppDataStore.getInstance().saveConsent(info)
            callback.onConsentInfoUpdate(info, true)
        } else {
            val request = ConsentRequest()
            request.location = location
            request.prepare()
            callback.onConsentNeedsToBeRequested(request)
        }
    }

    private fun findLocation(context: Context): Int {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        for (check in setup.k) {
            val inEea: Boolean? = when (check) {
                GdprOption.SIM_COUNTRY -> countryInEea(telephony?.simCountryIso)
                GdprOption.NETWORK_COUNTRY -> countryInEea(telephony?.networkCountryIso)
                GdprOption.TIMEZONE -> timeZoneInEea(TimeZone.getDefault().id)
                GdprOption.LOCALE -> countryInEea(Locale.getDefault().country)
                null -> null
            }
            if (inEea != null) {
                return if (inEea) LOCATION_IN_EEA else LOCATION_NOT_IN_EEA
            }
        }
        return LOCATION_UNKNOWN
    }

    /**
     * null when the country is not known (empty or missing code).
     */
    private fun countryInEea(country: String?): Boolean? {
        if (country.isNullOrEmpty()) {
            return null
        }
        return country.uppercase(Locale.ROOT) in EEA_COUNTRIES
    }

    /**
     * null for zones that name no place (UTC, GMT, Etc/...). All of "Europe/" counts as inside,
     * so this check is coarser than the country checks.
     */
    private fun timeZoneInEea(id: String): Boolean? {
        if (id == "UTC" || id == "GMT" || id.startsWith("Etc/")) {
            return null
        }
        return id.startsWith("Europe/") || id in EEA_ZONES_OUTSIDE_EUROPE
    }

    companion object {
        const val LOCATION_UNKNOWN = 1
        const val LOCATION_IN_EEA = 2
        const val LOCATION_NOT_IN_EEA = 3

        // the EU member states, Iceland, Liechtenstein and Norway, and the UK and Switzerland,
        // which have rules of the same kind
        private val EEA_COUNTRIES = setOf(
                "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
                "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
                "IS", "LI", "NO", "GB", "CH"
        )

        // zones of those countries that are not under "Europe/"
        private val EEA_ZONES_OUTSIDE_EUROPE = setOf(
                "Atlantic/Azores", "Atlantic/Canary", "Atlantic/Madeira",
                "Atlantic/Reykjavik", "Africa/Ceuta", "Arctic/Longyearbyen"
        )
    }
}
