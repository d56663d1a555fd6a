package lifecycle;

/**
 * The view-model component (implemented by app.di.ViewModelComponent).
 */
public interface ActivityFactory {
}
