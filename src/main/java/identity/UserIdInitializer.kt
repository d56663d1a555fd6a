package identity

import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.belmerix.utilities.reporting.FirebaseRequests
import com.belmerix.weather.R
import analytics.migrateConversions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await
import java.util.UUID

/**
 * User identifier initialization.
 * 
 * @property scope Coroutine scope for background tasks
 * @property requests Firebase requests instance
 */
class UserIdInitializer(
    private val scope: CoroutineScope,
    private val requests: FirebaseRequests
) {
    
    /**
     * Initialize the user identifier.
     */
    suspend fun initialize() {
        // Initialize obtaining the user identifier
        runCatching {
            // A null analytics instance throws here and is handled by onFailure below.
            val id = requests.analytics!!.appInstanceId.await()
            requests.setUserId(id ?: UUID.randomUUID().toString())
        }.onFailure { error ->
            Log.e(FirebaseRequests.TAG, "initializeUserId: connection error. ${error.message}")
            // Either way a user id is always set, falling back to a fresh random UUID.
            requests.setUserId(UUID.randomUUID().toString())
        }

        // Track the Adjust event whose token is set in resources, if any
        runCatching {
            // Errors while tracking are swallowed without logging, so they never stop the
            // migration below.
            val token = requests.appContext.getString(R.string.adjust_reinstall_event_token)
            // A blank token skips tracking.
            if (token.isNotBlank()) {
                val event = AdjustEvent(token)
                
                Adjust.trackEvent(event)
            }
        }
        
        // Both blocks above catch their failures, so this always runs.
        requests.appContext.migrateConversions(requests.prefs, "user_initialized")
    }
}
