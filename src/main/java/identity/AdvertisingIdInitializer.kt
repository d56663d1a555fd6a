/*
 * Reads the device advertising id through the Play services client and records it with
 * FirebaseRequests: always as a user property, and in shared preferences only when the client
 * returned an id. Every failure is caught and logged, so initialize never throws.
 */
package identity

import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.belmerix.utilities.reporting.FirebaseRequests
import kotlinx.coroutines.CoroutineScope

/**
 * Advertising identifier initialization.
 * 
 * @property scope Coroutine scope for background tasks
 * @property requests Firebase requests instance
 */
class AdvertisingIdInitializer(
    private val scope: CoroutineScope,
    private val requests: FirebaseRequests
) {
    
    /**
     * Initialize the advertising identifier.
     */
    fun initialize() {
        // Exceptions from the client lookup or the writes end in a log entry.
        runCatching {
            val clientInfo = AdvertisingIdClient.getAdvertisingIdInfo(requests.appContext)
            val id = clientInfo.id ?: "00000000-0000-0000-0000-000000000000"
            
            requests.storeUserProperty("advertising_id", id)

            // Checks the raw id, so the fallback constant is never saved to preferences.
            if (clientInfo.id != null) {
                requests.prefs.edit()
                    .putString("advertising_id", clientInfo.id)
                    .apply()
            }
        }.onFailure { error ->
            Log.e(FirebaseRequests.TAG, "initializeAdvertisingId: Failed to initialize advertising id, ${error.message}")
        }
    }
}
