package com.belmerix.apps.cpa.receivers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * Base worker that reads the package name from its input data
 * and passes it to [doWork] with the package name.
 */
abstract class CpaOfferWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    companion object {
        /** Input data key for the package name. */
        const val DATA_PACKAGE_NAME = "package_name"
    }

    override suspend fun doWork(): Result {
        // Returns null when the key is absent from the input data. Subclasses must handle null.
        val packageName = inputData.getString(DATA_PACKAGE_NAME)
        // Subclasses implement the overload that takes the package name, not this no-argument
        // doWork.
        return doWork(packageName)
    }

    /**
     * Processes the background task.
     * @param packageName package name from the input data, may be null.
     * @return processing result.
     */
    abstract suspend fun doWork(packageName: String?): Result
}
