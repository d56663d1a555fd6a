package lifecycle;

/**
 * Scope object of the activity-retained component: one per retained component, kept for as long
 * as the activity's retained state lives.
 */
public final class ActivityHolder {
}
