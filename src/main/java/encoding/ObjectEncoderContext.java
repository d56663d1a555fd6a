package encoding;

import java.io.IOException;

/**
 * Receives the fields of an object being encoded, each tagged by a FieldDescriptor. Every add
 * method returns a context, so calls can be chained, and may throw IOException.
 */
public interface ObjectEncoderContext {

    public ObjectEncoderContext addBoolean(FieldDescriptor fieldDescriptor, boolean bool)
            throws IOException;
    public ObjectEncoderContext addInt(FieldDescriptor fieldDescriptor, int value) throws IOException;
    public ObjectEncoderContext addLong(FieldDescriptor fieldDescriptor, long value)
            throws IOException;
    public ObjectEncoderContext addObject(FieldDescriptor fieldDescriptor, Object obj)
            throws IOException;
}
