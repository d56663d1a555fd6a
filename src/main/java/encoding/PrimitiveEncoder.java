package encoding;

/**
 * Marks encoders for primitive values; it adds no members.
 */
public interface PrimitiveEncoder extends Encoder {}
