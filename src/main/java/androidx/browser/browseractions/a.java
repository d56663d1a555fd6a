package androidx.browser.browseractions;

/**
 * The app's own static helpers, merged into one class (not part of the browser library).
 */
public final class a {

    private a() {
    }

    /**
     * Takes a value the code does not use any further (what is left of a type check on it); does
     * nothing, and accepts null.
     */
    public static void A(Object value) {
    }

    /** The two strings joined. */
    public static String D(String first, String second) {
        return first + second;
    }

    /** The string and the value joined. */
    public static String h(String first, Object second) {
        return first + second;
    }
}
