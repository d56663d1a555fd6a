package injection;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Implemented by the application, which holds the singleton component. Hilt's EntryPoints reach
 * that component through generatedComponent().
 */
public interface ApplicationInjector extends GeneratedComponentManager<Object> {

    Object getComponent();

    @Override
    default Object generatedComponent() {
        return getComponent();
    }
}
