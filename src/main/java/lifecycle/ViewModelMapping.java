package lifecycle;

/**
 * Entry point of the view-model component that gives the view-model providers (implemented by app.di.ViewModelFactory).
 */
public interface ViewModelMapping {
}
