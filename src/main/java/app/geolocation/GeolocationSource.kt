package app.geolocation

/**
 * Module instance of the singleton component for the location services. It holds no state.
 */
class GeolocationSource
