package app.forecast.data

import app.executors.AppExecutors
import com.belmerix.weather.lib.model.ForecastAlertStatus
import timber.log.Timber

/**
 * Holds the executors and the alert status DAO. A status row marks an alert as already seen.
 */
class ForecastAlertStatusRepository(val appExecutors: AppExecutors, val alertStatusDao: ForecastAlertStatusDao) {

    /**
     * Blocking insert on the calling thread; an existing row with the same key is kept.
     */
    fun insert(status: ForecastAlertStatus) {
        val db = alertStatusDao.database
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            alertStatusDao.insertAction.insert(status)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Deletes statuses that expired at or before now (date_expires is in milliseconds, like the
     * alert's date_end) and passes the count to the callback.
     */
    fun purge(callback: ((Int) -> Unit)?) {
        appExecutors.diskIO.execute {
            val currentTimeMillis = System.currentTimeMillis()
            val database = alertStatusDao.database
            database.assertNotSuspendingTransaction()
            val deleteStatement = alertStatusDao.deleteByDateQuery
            val statement = deleteStatement.acquire()
            statement.bindLong(1, currentTimeMillis)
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
            Timber.d("purgeExpired: removed $count expired alert statuses")
            appExecutors.diskIO.execute(CallbackRunnable(count, 2, callback))
        }
    }
}
