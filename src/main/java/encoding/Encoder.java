package encoding;

/**
 * Common type of the object and primitive encoders, which write a value into an encoder context
 * (ObjectEncoderContext, ValueEncoderContext).
 */
public interface Encoder {}
