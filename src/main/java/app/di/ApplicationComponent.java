package app.di;

/**
 * The application's singleton component, as the application sees it. Nothing is injected into
 * the application itself.
 */
public interface ApplicationComponent {
}
