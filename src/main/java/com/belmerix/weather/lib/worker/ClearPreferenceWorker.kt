/*
 * Background job that deletes one stored setting whose key arrives in the input data under
 * "pref_key".
 */
package com.belmerix.weather.lib.worker

import analytics.getSettings
import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class ClearPreferenceWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // A missing key means nothing is removed, yet the job still reports success, so it is
        // never retried.
        inputData.getString("pref_key")?.let { key ->
            applicationContext.getSettings().remove2(key)
        }
        return Result.success()
    }
}
