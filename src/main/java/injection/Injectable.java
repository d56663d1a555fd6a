package injection;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Marks a hand-written component of the dependency graph (Hilt's GeneratedComponent), so that
 * EntryPoints can cast it to the entry point it is asked for.
 */
public interface Injectable extends GeneratedComponent {
}
