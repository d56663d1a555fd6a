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
}
