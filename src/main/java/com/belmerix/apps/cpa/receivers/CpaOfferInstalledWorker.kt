package com.belmerix.apps.cpa.receivers

import analytics.logEvent
import analytics.settings
import android.content.Context
import androidx.annotation.Keep
import androidx.hilt.work.HiltWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.belmerix.apps.cpa.data.CpaOfferDatabase
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

/**
 * Worker that handles an installed offer app.
 * If the package name is one of the tracked offer packages, its stored entry is removed,
 * the package is added to the "cpas_installed" set and a "cpa_installed" event is logged.
 * The package is then removed from the CpaOfferDatabase.
 */
@HiltWorker
@Keep
class CpaOfferInstalledWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    private val cpaOfferDatabase: CpaOfferDatabase) :
    CpaOfferWorker(appContext, params) {

    companion object {
        /** Schedules this worker for the given package name. */
        fun enqueue(context: Context, packageName: String) {
            // This request is not unique, so every broadcast enqueues its own independent run.
            val request = OneTimeWorkRequestBuilder<CpaOfferInstalledWorker>()
                .setInputData(workDataOf(CpaOfferWorker.DATA_PACKAGE_NAME to packageName))
                .build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }

    override suspend fun doWork(packageName: String?): Result {
        Timber.d("doWork: package name = $packageName")

        // check if the package name is a tracked offer package stored in shared prefs
        if (packageName != null && packageName.isNotEmpty()) {
            with(applicationContext) {
                // Only tracked packages are recorded and logged. The database removal below still
                // runs for every non-empty package name.
                if (packageName in settings.getPrefs()) {

                    val target = settings.getString2(packageName, null)

                    // remove the stored value
                    settings.remove2(packageName)

                    // add the app to the list with installed apps (cpas_installed)

                    settings.edit2().run {
                        // The set returned by getStringSet must not be modified, so it is copied
                        // into a new HashSet before the package is added.
                        val oldSet = settings.getPrefs().getStringSet(
                            "cpas_installed",
                            hashSetOf()
                        )
                        val set = oldSet?.run {
                            val hashSet = toHashSet()
                            hashSet.add(packageName)
                            hashSet
                        } ?: setOf(packageName)
                        putStringSet("cpas_installed", set)
                    }.apply()

                    logEvent("cpa_installed",
                        mapOf(
                            "package_name" to packageName,
                            "target" to (target ?: "none")
                        )
                    )
                }
            }


            // remove the package from the CpaOfferDatabase (offers table)
            cpaOfferDatabase.offerDao().removePackage(packageName)
        }

        // Always reports success, including for untracked packages, so the work is never retried.
        return Result.success()
    }
}
