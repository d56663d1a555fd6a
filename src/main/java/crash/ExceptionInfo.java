/*
 * Holds one exception of a crash report as fixed fields; since it is itself an ExceptionCause,
 * causedBy can hold another ExceptionInfo, so a chain of causes nests one exception inside the
 * next.
 */
package crash;

/** One exception of a crash report, built by AppDataStore.buildExceptionInfo(). */
public final class ExceptionInfo extends ExceptionCause {
    public final String type;
    /** Optional. */
    public final String reason;
    public final FrameList frames;
    /** Optional. */
    public final ExceptionCause causedBy;
    public final int overflowCount;

    public ExceptionInfo(String type, String reason, FrameList frames, ExceptionCause causedBy, int overflowCount) {
        this.type = type;
        this.reason = reason;
        this.frames = frames;
        this.causedBy = causedBy;
        this.overflowCount = overflowCount;
    }
}
