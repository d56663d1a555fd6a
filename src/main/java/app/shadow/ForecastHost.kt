package app.shadow

/**
 * The screen that hosts the forecast cards. The daily card binding gets it as its host and reaches
 * the main screen through it.
 */
interface ForecastHost
