/*
 * Shared HashMap created empty, with initial capacity zero, when the class loads.
 */
package app.di;

import java.util.HashMap;

public abstract class EmptyBindings {

    public static final HashMap emptyMap = new HashMap<>(0);

}
