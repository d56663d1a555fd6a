package screens;

/**
 * Entry point of the singleton component for the activity-retained component (implemented through app.di.WeatherActivityBase).
 */
public interface ScreenCallbacks {
}
