package androidx.core.app;

/**
 * The app's own merged helper (it only sits in this package, it is not part of androidx.core).
 */
public final class c_2 {

    private c_2() {
    }

    /**
     * Called on Android 8+ right before a notification channel is built (EnticementWorker,
     * ToolbarBroadcastReceiver). The callers build and register the channel themselves; nothing
     * needs to be prepared here, so this has no effect.
     */
    public static void r() {
    }
}
