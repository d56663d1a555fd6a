package lifecycle;

/**
 * Entry point of the activity component that gives the view-model factory of its activity.
 */
public interface SubcomponentFactory {
    SubcomponentHolder createSubcomponent();
}
