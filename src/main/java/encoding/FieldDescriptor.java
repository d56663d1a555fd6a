/*
 * Describes one encoded field by a name plus a map of properties, with value equality so equal
 * descriptors can stand in for each other as map keys or in comparisons. The of factory gives a
 * descriptor with no properties, and builder hands off to a separate builder class.
 */
package encoding;

import java.util.Collections;
import java.util.Map;

import builders.FieldDescriptorBuilder;

public final class FieldDescriptor {

    public final String name;
    /**
     * Stored as passed, without a copy, so later changes to the caller's map show through here and
     * change equals and hashCode.
     */
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor of(String name) {
        // Uses the shared empty map, so two of(name) calls with equal names are equal.
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public static FieldDescriptorBuilder builder(String name) {
        return new FieldDescriptorBuilder(name, 10);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor that = (FieldDescriptor) o;
        // Both fields must be non-null, or this throws NullPointerException.
        return name.equals(that.name) && properties.equals(that.properties);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + properties.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints only the property values, not their keys.
        return "FieldDescriptor{"
  + "name="
  + name
  + ", properties="
  + properties.values()
  + "}";
    }
}
