package crash;

/** The log part of a crash event (no member is read in the app). */
public final class LogInfo {
}
