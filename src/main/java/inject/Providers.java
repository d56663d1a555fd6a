package inject;

/**
 * Scopes a binding: the wrapped provider is asked once, on first use, and its value is returned to
 * every caller from then on.
 */
public final class Providers {

    private Providers() {
    }

    public static Provider provider(Provider delegate) {
        return new Provider() {
            private volatile Object instance;

            @Override
            public Object get() {
                Object result = instance;
                if (result == null) {
                    synchronized (this) {
                        result = instance;
                        if (result == null) {
                            result = delegate.get();
                            instance = result;
                        }
                    }
                }
                return result;
            }
        };
    }
}
