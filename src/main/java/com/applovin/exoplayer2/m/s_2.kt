package com.applovin.exoplayer2.m

import app.forecast.data.CallbackRunnable
import app.forecast.data.ForecastAlertRepository
import timber.log.Timber

/**
 * The app's own runnable (it only sits in this package): deletes every stored alert of one
 * location, then passes the number of deleted rows to the callback on the disk executor. Run on
 * the disk executor by ForecastSyncWorker before it inserts the new alerts.
 */
class s_2(
    @JvmField val repository: ForecastAlertRepository,
    @JvmField val forecastLocationId: Long,
    @JvmField val callback: ((Int) -> Unit)?
) : Runnable {
    override fun run() {
        val alertDao = repository.alertDao
        val database = alertDao.database
        database.assertNotSuspendingTransaction()
        val deleteStatement = alertDao.deleteByLocationQuery
        val statement = deleteStatement.acquire()
        statement.bindLong(1, forecastLocationId)
        val count = try {
            database.beginTransaction()
            try {
                val deleted = statement.executeUpdateDelete()
                database.setTransactionSuccessful()
                deleted
            } finally {
                database.endTransaction()
            }
        } finally {
            deleteStatement.release(statement)
        }
        Timber.d("deleteAllForForecastLocation: removed $count forecast alerts")
        repository.appExecutors.diskIO.execute(CallbackRunnable(count, 1, callback))
    }
}
