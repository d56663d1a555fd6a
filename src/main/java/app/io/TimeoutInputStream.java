/*
 * Each read checks its stop conditions before touching the buffer, in this order: a latched
 * interrupt, a used-up byte budget, a new thread interrupt, and then the time passed since
 * lastReadTime, which this class sets only in its constructor. The length is then clipped to the
 * remaining budget.
 */
package app.io;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.jsoup.helper.Validate;

/**
 * Buffered stream that stops after {@code limit} bytes (0 means no limit), on thread
 * interruption, or with a {@link SocketTimeoutException} once {@code timeoutNanos} have passed.
 */
public final class TimeoutInputStream extends BufferedInputStream {

    public static final int DEFAULT_FLAGS = 0;

    public final int limit;
    public int remaining;
    public final boolean timed;
    public long timeoutNanos = 0;
    public long lastReadTime;
    public boolean interrupted;

    public TimeoutInputStream(InputStream in, int limit) {
        super(in, 32768);
        Validate.isTrue(limit >= 0);
        this.limit = limit;
        this.remaining = limit;
        this.timed = limit != 0;
        lastReadTime = System.nanoTime();
    }

    @Override
    public final int read(byte[] dst, int offset, int length) throws IOException {
        if (interrupted || (timed && remaining <= 0))
            return -1;
        // Thread.interrupted clears the thread's flag, so the interrupted field keeps later calls
        // returning -1.
        if (Thread.interrupted()) {
            interrupted = true;
            return -1;
        }

        // A timeoutNanos of 0 turns this check off.
        if (timeoutNanos != 0 && System.nanoTime() - lastReadTime > timeoutNanos)
            throw new SocketTimeoutException("Read timeout");

        if (timed && length > remaining) length = remaining;

        try {
            int n = super.read(dst, offset, length);
            remaining -= n;
            return n;
        } catch (SocketTimeoutException e) {
            // A socket timeout from the underlying read is reported as 0 bytes read rather than
            // thrown.
            return 0;
        }
    }

    @Override
    public final void reset() throws IOException {
        super.reset();
        // The budget is recomputed from the mark: with limit 100 and markpos 30, 70 bytes remain.
        remaining = limit - markpos;
    }
}
