package analytics.bridge;

import java.util.HashSet;

import identity.ReservedNames;

/**
 * The event names Firebase Analytics logs on its own (identity.ReservedNames), which the bridge
 * does not pass on.
 */
public final class EventNames {

    public static final HashSet<String> reservedNames = new HashSet<>(ReservedNames.INSTANCE.getReservedNames());

    private EventNames() {
    }
}
