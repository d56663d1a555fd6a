package retained;

/**
 * The activity-retained component (implemented by app.di.ActivityComponent).
 */
public interface ActivityInjector {
}
