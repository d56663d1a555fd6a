package managers;

/**
 * Entry point of the singleton component for broadcast receiver injection (implemented through app.di.WeatherActivityBase).
 */
public interface ReceiverInjector {
}
