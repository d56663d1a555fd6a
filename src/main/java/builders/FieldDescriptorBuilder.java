package builders;

/**
 * Builder of an encoding.FieldDescriptor, started by FieldDescriptor.builder(name) with the field
 * name. kind tells which of the merged builder roles this instance plays (10 for field
 * descriptors).
 */
public final class FieldDescriptorBuilder {

    public final String name;
    public final int kind;

    public FieldDescriptorBuilder(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }
}
