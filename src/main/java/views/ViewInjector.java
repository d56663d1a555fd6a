package views;

/**
 * Entry point of the singleton component for view injection (implemented through app.di.WeatherActivityBase).
 */
public interface ViewInjector {
}
