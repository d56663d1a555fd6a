package androidx.media2.exoplayer.external.drm;

/**
 * Merged helper of small string functions used in log messages.
 */
public final class a {

    /**
     * Appends the error's message to the prefix: "updateAdjustConsent: error. " + message.
     */
    public static String j(Throwable error, StringBuilder prefix) {
        prefix.append(error.getMessage());
        return prefix.toString();
    }

    /**
     * Formats the first count arguments with the format string (String.format); the last
     * parameter is the check message of the inlined call and is not used.
     */
    public static String p(Object[] args, int count, String format, String checkMessage) {
        return String.format(format, java.util.Arrays.copyOf(args, count));
    }
}
