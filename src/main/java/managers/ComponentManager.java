package managers;

import tasks.TaskContinuation;

/**
 * Holds the application's singleton component. It is built on the first request, by the supplier,
 * and the same instance is returned from then on.
 */
public final class ComponentManager {

    private final Object lock = new Object();
    private final TaskContinuation supplier;
    private volatile Object component;

    public ComponentManager(TaskContinuation supplier) {
        this.supplier = supplier;
    }

    public Object getComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = supplier.get();
                }
            }
        }
        return component;
    }
}
