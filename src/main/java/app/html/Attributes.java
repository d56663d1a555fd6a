/*
 * Stores attributes as an ordered list of key/value strings in two parallel arrays, with size
 * counting the used slots. Lookups scan linearly from the front, so the first matching entry wins.
 * add appends without a duplicate check, while put replaces an existing exact key, and deduplicate
 * later drops repeats. Keys starting with '/' are internal and are skipped by the iterator, html
 * output and addAll.
 */
package app.html;

import app.io.JoinUtil;

import common.ExceptionDetails;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import parser.ParseSettings;
import validation.Validate;

public final class Attributes implements Iterable, Cloneable {

    /** Keys starting with '/' are internal: they are skipped when iterating and printing. */
    public static boolean isInternalKey(String key) {
        // A lone "/" is not internal because the length must exceed 1, and null is never internal;
        // "/x" is internal.
        return key != null && key.length() > 1 && key.charAt(0) == '/';
    }

    public int size = 0; // number of slots used (not total capacity, which is keys.length)
    /**
     * For every i below size, keys[i] pairs with values[i]; slots at or past size are null after a
     * removal.
     */
    public String[] keys;
    public String[] values;

    public Attributes() {
        // Both arrays share the empty array until the first growth, where ensureCapacity gives
        // each its own copy.
        keys = EMPTY_STRINGS;
        values = keys;
    }

    public static final String[] EMPTY_STRINGS = new String[0];

    public String get(String key) {
        int i = indexOfKey(key);
        // A missing key and a null value both yield "", so callers cannot tell them apart.
        return i == -1 ? "" : (values[i] != null ? values[i] : "");
    }

    public String getIgnoreCase(String key) {
        int i = indexOfKeyIgnoreCase(key);
        return i == -1 ? "" : (values[i] != null ? values[i] : "");
    }

    public void add(String key, String value) {
        // No key check here, so repeated add calls can store the same key twice.
        ensureCapacity(size + 1);
        keys[size] = key;
        values[size] = value;
        size++;
    }

    public void remove(int index) {
        if (!(index < size))
            throw new IllegalArgumentException("Must be false");
        // Example: with size 5 and index 1, three entries move down one slot.
        int shifted = size - index - 1;
        if (shifted > 0) {
            System.arraycopy(keys, index + 1, keys, index, shifted);
            System.arraycopy(values, index + 1, values, index, shifted);
        }
        size--;
        // Clearing the freed last slot keeps slots past size null, which the break in deduplicate
        // depends on.
        keys[size] = null;
        values[size] = null;
    }

    public void put(String key, String value) {
        Validate.notNull(key);
        int i = indexOfKey(key);
        if (i != -1)
            values[i] = value;
        else
            add(key, value);
    }

    public void addAll(Attributes incoming) {
        // Counts non-internal entries so that nothing is grown when every incoming entry is
        // internal.
        int ext = 0;
        for (int j = 0; j < incoming.size; j++)
            if (!isInternalKey(incoming.keys[j]))
                ext ++;
        if (ext == 0)
            return;
        // Reserves room for every incoming entry, internal ones included, so the add inside put
        // never needs to grow again.
        ensureCapacity(size + incoming.size);
        for (int i = 0; i < incoming.size; i++) {
            if (isInternalKey(incoming.keys[i]))
                continue;
            String key = incoming.keys[i];
            String value = incoming.values[i];
            Validate.notNull(key);
            // Keys are trimmed and must be non-empty afterwards, null values become "", and put
            // matches the trimmed key exactly, so " a" merges into "a".
            key = key.trim();
            Validate.notEmpty(key);
            value = value == null ? "" : value;

            put(key, value);
        }
    }

    @Override
    public Iterator iterator() {
        return new AttributeIterator(this);
    }

    /**
     * Matching is exact and case-sensitive, and the first of any duplicates is returned.
     */
    public int indexOfKey(String key) {
        Validate.notNull(key);
        for (int i = 0; i < size; i++)
            if (key.equals(keys[i]))
                return i;
        return -1;
    }

    public int indexOfKeyIgnoreCase(String key) {
        Validate.notNull(key);
        for (int i = 0; i < size; i++)
            if (key.equalsIgnoreCase(keys[i]))
                return i;
        return -1;
    }

    public void ensureCapacity(int min) {
        // Refuses a minimum below the current size.
        Validate.isTrue(min >= size);
        int curCap = keys.length;
        if (curCap >= min)
            return;
        // Example: capacity 2, size 2, min 3 gives 4; from an empty array it gives 2, and a larger
        // min overrides either.
        int newCap = curCap >= 2 ? size * 2 : 2;
        if (min > newCap)
            newCap = min;
        keys = Arrays.copyOf(keys, newCap);
        values = Arrays.copyOf(values, newCap);
    }

    @Override
    public Attributes clone() {
        Attributes clone;
        try {
            clone = (Attributes) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        clone.size = size;
        this.keys = Arrays.copyOf(this.keys, size);
        this.values = Arrays.copyOf(this.values, size);
        return clone;
    }

    public int deduplicate(ParseSettings settings) {
        if (size == 0)
            return 0;
        boolean preserve = settings.preserveCase;
        int dupes = 0;

        // Each key keeps its first occurrence, and later entries equal to it (exactly when
        // preserveCase is set, otherwise ignoring case) are removed. j-- re-tests the slot that
        // the removal shifted down. Example: keys a, A, b without preserveCase removes A and
        // returns 1.
        for (int i = 0; i < keys.length; i++) {
            for (int j = i + 1; j < keys.length; j++) { // start at i+1, so that we don't compare i vs i
                if (keys[j] == null)
                    break; // keys.length doesn't shrink when removing, so re-test

                if (preserve && keys[i].equals(keys[j])) {
                    dupes++;
                    remove(j);
                    j--;
                } else if (!preserve && keys[i].equalsIgnoreCase(keys[j])) {
                    dupes++;
                    remove(j);
                    j--;
                }
            }
        }
        return dupes;
    }

    public void html(Appendable accum, OutputSettings out) throws IOException {
        int sz = size;
        for (int i = 0; i < sz; i++) {
            if (isInternalKey(keys[i]))
                continue;

            String key = keys[i];
            String val = values[i];
            // Every printed attribute gets a leading space; a collapsible one prints the key
            // alone, others print key="escaped value" with null treated as empty.
            accum.append(' ').append(key);

            if (!Attribute.isCollapsible(key, val, out)) {
                accum.append("=\"");
                Escaper.escape(accum,
                        val == null ? "" : val,
                        out, true, false, false);
                accum.append('"');
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder accum = JoinUtil.acquireBuilder();
        try {
            // Uses the output settings of a fresh empty Document.
            html(accum, new Document("").outputSettings);
        } catch (IOException exception) {
            // The IOException is rethrown wrapped in the unchecked ExceptionDetails.
            throw new ExceptionDetails((Throwable) exception);
        }
        return JoinUtil.releaseBuilder(accum);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || Attributes.class != o.getClass())
            return false;
        Attributes that = (Attributes) o;
        if (size != that.size)
            return false;
        // Only used slots are compared, so spare capacity does not matter, but order does: the
        // same pairs in another order are unequal.
        if (!Arrays.equals(Arrays.copyOf(keys, size), Arrays.copyOf(that.keys, that.size)))
            return false;
        return Arrays.equals(Arrays.copyOf(values, size), Arrays.copyOf(that.values, that.size));
    }

    @Override
    public int hashCode() {
        // Hashes only the used slots, matching what equals compares.
        int result = size;
        result = 31 * result + Arrays.hashCode(Arrays.copyOf(keys, size));
        result = 31 * result + Arrays.hashCode(Arrays.copyOf(values, size));
        return result;
    }
}
