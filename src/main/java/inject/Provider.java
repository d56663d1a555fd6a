package inject;

/**
 * Supplies one binding of an activity-retained component.
 */
public interface Provider {
    Object get();
}
