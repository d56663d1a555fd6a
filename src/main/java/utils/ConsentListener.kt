package utils

import app.consent.ConsentRequest

/**
 * Told about the user's consent: when it is known or changed, and when it has to be asked.
 */
interface ConsentListener {
    /**
     * consentChanged is false when the stored consent is only being reported.
     */
    fun onConsentInfoUpdate(info: ConsentInfo, consentChanged: Boolean)

    fun onConsentNeedsToBeRequested(request: ConsentRequest)
}
