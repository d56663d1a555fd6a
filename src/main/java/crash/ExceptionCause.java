package crash;

/** What an exception of a crash report was caused by: another exception of the report. */
public abstract class ExceptionCause {
}
