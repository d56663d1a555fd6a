package edgeglow;

/**
 * Enum constants held as ints: a constant is its ordinal plus one, so 0 stays free for "none".
 */
public final class ConsentMapper {

    private ConsentMapper() {
    }

    /**
     * The constants of an enum with count entries, in order: 1, 2, ..., count. Index a stored
     * ordinal into it to get the constant back.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /**
     * The ordinal of a constant, the inverse of values(). 0 ("none") gives -1.
     */
    public static int ordinal(int value) {
        return value - 1;
    }
}
