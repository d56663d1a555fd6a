package managers;

/**
 * Entry point of the activity component through which view and fragment components are reached (implemented by app.di.AppComponent).
 */
public interface ActivityCallbacks {
}
