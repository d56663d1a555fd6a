package com.belmerix.apps.cpa.receivers

import analytics.logEvent
import analytics.settings
import android.content.Context
import androidx.annotation.Keep
import androidx.work.WorkerParameters
import timber.log.Timber

/**
 * Worker that logs an abandoned offer install.
 * If the package name is one of the tracked offer packages, its stored entry is removed
 * and a "cpa_abandoned" event is logged.
 */
@Keep
class CpaOfferAbandonedWorker(appContext: Context, params: WorkerParameters) :
    CpaOfferWorker(appContext, params) {

    companion object {}

    /**
     * A null or empty package name does nothing and still succeeds.
     */
    override suspend fun doWork(packageName: String?): Result {
        Timber.d("doWork: package name = $packageName")

        // check if the package name is a tracked offer package stored in shared prefs
        if (packageName != null && packageName.isNotEmpty()) {
            with(applicationContext) {
                // Only packages with an entry in settings.prefs are treated as tracked offers. Any
                // other installed or abandoned package is ignored.
                if (packageName in settings.getPrefs()) {

                    val target = settings.getString2(packageName, null)
                    // remove the stored value
                    settings.remove2(packageName)

                    logEvent("cpa_abandoned",
                        mapOf(
                            "package_name" to packageName,
                            "target" to (target ?: "none")
                        )
                    )
                }
            }
        }

        // Always reports success, so WorkManager never retries this work.
        return Result.success()
    }
}
