package encoding;

import java.io.IOException;

/**
 * Receives single unnamed values; each add returns a context for chaining.
 */
public interface ValueEncoderContext {

    public ValueEncoderContext addString(String value) throws IOException;
    public ValueEncoderContext addBooleanValue(boolean value) throws IOException;
}
