package managers;

/**
 * Entry point of the activity-retained component for fragment injection (implemented by app.di.ActivityComponent).
 */
public interface FragmentInjector {
}
