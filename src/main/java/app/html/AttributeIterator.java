/*
 * Walks the used slots of an Attributes in order, with hasNext stepping index past internal keys,
 * so next should follow hasNext or it may return an internal entry; remove deletes the entry last
 * returned and steps index back so the entry that shifts into its slot is not skipped.
 */
package app.html;

import java.util.Iterator;

public final class AttributeIterator implements Iterator {

    public int index = 0;
    public final Attributes attributes;

    public AttributeIterator(Attributes attributes) {
        this.attributes = attributes;
        this.index = 0;
    }

    @Override
    public boolean hasNext() {
        while (index < attributes.size && Attributes.isInternalKey(attributes.keys[index])) {
            ++index;
        }
        return index < attributes.size;
    }

    @Override
    public Object next() {
        Attribute attr = new Attribute(attributes.keys[index], attributes.values[index], attributes);
        ++index;
        return attr;
    }

    @Override
    public void remove() {
        --index;
        attributes.remove(index);
    }
}
