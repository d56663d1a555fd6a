package app.forecast.ui

/**
 * The page model of the share sheet (bound as pageModel): the sheet's buttons reach the fragment
 * through it.
 */
interface ForecastCallbacks
