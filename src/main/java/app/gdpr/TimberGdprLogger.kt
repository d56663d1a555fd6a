/*
 * Sends GDPR dialog log calls to Timber under a "GDPR Dialog:" prefix, keeping the exception on
 * errors.
 */
package app.gdpr

import timber.log.Timber
import utils.Logger

class TimberGdprLogger : Logger {

    override fun debug(tag: String, info: String) {
        Timber.d("GDPR Dialog: $tag $info")
    }

    override fun e(tag: String, msg: String, tr: Exception) {
        Timber.e(tr, "GDPR Dialog: $tag $msg")
    }
}
