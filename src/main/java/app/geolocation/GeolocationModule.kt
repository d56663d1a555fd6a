package app.geolocation

/**
 * Module instance of the singleton component for the app's executors. It holds no state.
 */
class GeolocationModule
