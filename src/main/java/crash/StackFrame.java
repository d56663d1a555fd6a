package crash;

/** One stack frame of a crash report, built by AppDataStore.buildFrame(). */
public final class StackFrame {
    public final long pc;
    public final String symbol;
    /** Optional. */
    public final String file;
    public final long offset;
    public final int importance;

    public StackFrame(long pc, String symbol, String file, long offset, int importance) {
        this.pc = pc;
        this.symbol = symbol;
        this.file = file;
        this.offset = offset;
        this.importance = importance;
    }
}
