package app.forecast.data

import app.executors.AppExecutors
import com.belmerix.weather.lib.model.ForecastAlert
import timber.log.Timber

/**
 * Holds the executors and the alert DAO. Writes run on the disk executor and report back through
 * the optional callback.
 */
class ForecastAlertRepository(val appExecutors: AppExecutors, val alertDao: ForecastAlertDao) {

    /**
     * Inserts the alerts in one transaction; rows whose key already exists are kept. The number of
     * row ids is handed to the callback on the main thread.
     */
    fun insert(alerts: List<ForecastAlert?>, callback: ((Int) -> Unit)?) {
        appExecutors.diskIO.execute {
            val db = alertDao.database
            db.assertNotSuspendingTransaction()
            db.beginTransaction()
            val ids = try {
                val inserted = alertDao.insertAction.insertAndReturnIdsArray(alerts)
                // A failed insert rolls back every alert in the list.
                db.setTransactionSuccessful()
                inserted
            } finally {
                db.endTransaction()
            }
            Timber.d("insertAll: inserted ${ids.size} forecast alerts")
            appExecutors.mainThread.execute { callback?.invoke(ids.size) }
        }
    }

    /**
     * Deletes alerts whose end lies at or before now and passes the count to the callback.
     */
    fun purgeInvalid(callback: ((Int) -> Unit)?) {
        appExecutors.diskIO.execute {
            val currentTimeMillis = System.currentTimeMillis()
            val database = alertDao.database
            database.assertNotSuspendingTransaction()
            val deleteStatement = alertDao.deleteByDateQuery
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
            Timber.d("purgeExpired: removed $count expired alerts")
            appExecutors.diskIO.execute(CallbackRunnable(count, 0, callback))
        }
    }
}
