package symbols;

/**
 * One row of a barcode symbol: a module a byte, 1 dark and 0 light.
 */
public final class SymbolRow {

    public final byte[] bits;

    public SymbolRow(int width) {
        this.bits = new byte[width];
    }
}
