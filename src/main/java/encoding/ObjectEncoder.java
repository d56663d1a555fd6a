package encoding;

/**
 * Marks encoders that work on whole objects; it adds no members.
 */
public interface ObjectEncoder extends Encoder {}
