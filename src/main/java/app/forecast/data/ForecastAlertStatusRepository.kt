package app.forecast.data

import app.executors.AppExecutors

/**
 * Holds the executors and the alert status DAO; no behaviour of its own.
 */
class ForecastAlertStatusRepository(val mAppExecutors: AppExecutors, val mForecastAlertStatusDao: ForecastAlertStatusDao)
