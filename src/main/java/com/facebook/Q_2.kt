package com.facebook

import app.forecast.data.ForecastLocationRepository
import app.forecast.data.LocationDaoImpl

/**
 * The app's own runnable (it only sits in this package): stamps one forecast_location row with a
 * new updatedAt. ForecastSyncWorker runs it on the disk executor after a failed sync, so the
 * location is not retried at once.
 */
class Q_2(
    @JvmField val forecastLocationId: Long,
    @JvmField val updatedAt: Long,
    @JvmField val repository: ForecastLocationRepository
) : Runnable {
    override fun run() {
        val dao = repository.forecastLocationDao as LocationDaoImpl
        val database = dao.database
        database.assertNotSuspendingTransaction()
        val updateStatement = dao.updateAction
        val statement = updateStatement.acquire()
        statement.bindLong(1, updatedAt)
        statement.bindLong(2, forecastLocationId)
        try {
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            updateStatement.release(statement)
        }
    }
}
