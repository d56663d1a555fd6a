package managers;

/**
 * Entry point of the activity-retained component for service injection (implemented by app.di.ActivityComponent).
 */
public interface ServiceInjector {
}
