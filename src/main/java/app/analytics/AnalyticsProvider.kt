package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.FirebaseApp

/**
 * Used to provide analytics across the app in a centralized manner.
 */
object AnalyticsProvider {

    /**
     * Volatile so the unlocked null check sees an instance fully published by another thread.
     */
    @Volatile
    private var analytics: FirebaseAnalytics? = null

    private val lock = Any()


    fun getAnalytics() : FirebaseAnalytics {
        if (analytics == null) {
            // The second null check under the lock stops two threads from both creating an
            // instance.
            synchronized(lock) {
                if (analytics == null) {
                    val app = FirebaseApp.getInstance()
                    // FirebaseApp's own not-deleted check is private; reading applicationContext
                    // runs it.
                    analytics = FirebaseAnalytics.getInstance(app.applicationContext)
                }
            }
        }
        return analytics!!
    }
}
