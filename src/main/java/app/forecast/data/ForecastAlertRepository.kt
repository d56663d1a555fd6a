package app.forecast.data

import app.executors.AppExecutors

/**
 * Holds the executors and the alert DAO; no behaviour of its own.
 */
class ForecastAlertRepository(val mAppExecutors: AppExecutors, val mForecastAlertDao: ForecastAlertDao)
