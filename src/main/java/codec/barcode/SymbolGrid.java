/*
 * Holds one SymbolRow per element of blocks, each built with (rows + 4) * 17 + 1, and renders them
 * into a scaled byte matrix; currentIndex selects the row that currentBlock returns.
 */
package codec.barcode;

import symbols.SymbolRow;

public final class SymbolGrid
{
    public final SymbolRow[] blocks;
    public final int moduleWidth;
    public final int columns;
    /**
     * Starts at -1, so currentBlock throws ArrayIndexOutOfBoundsException until currentIndex is
     * set to a valid index.
     */
    public int currentIndex;

    public SymbolGrid(int columns, int rows)
    {
        this.blocks = new SymbolRow[columns];
        for (int idx = 0, count = this.blocks.length; idx < count; idx += 1)
        {
            this.blocks[idx] = new SymbolRow((rows + 4) * 17 + 1);
        }

        this.moduleWidth = 17 * rows;
        this.columns = columns;
        this.currentIndex = -1;
    }

    public final SymbolRow currentBlock()
    {
        return this.blocks[this.currentIndex];
    }

    public final byte[][] toByteMatrix(final int scaledModuleWidth,
                                       final int scaledHeight)
    {
        final byte[][] bytes
                = new byte[this.columns * scaledHeight]
                          [this.moduleWidth * scaledModuleWidth];

        final int maxRow = (this.columns * scaledHeight);

        for (int row = 0; row < maxRow; row += 1)
        {
            // Rows are written bottom-up. With columns 3 and scaledHeight 2, output rows 5 and 4
            // come from blocks[0], and rows 1 and 0 come from blocks[2].
            final int y = (maxRow) - row - 1;
            final byte[] bits = this.blocks[row / scaledHeight].bits;
            final byte[] newBits = new byte[bits.length * scaledModuleWidth];

            // Each source byte is repeated scaledModuleWidth times, so a width of 2 turns 1,0 into
            // 1,1,0,0; the new array replaces the row allocated above.
            for (int i = 0, count = newBits.length; i < count; i += 1)
            {
                newBits[i] = bits[i / scaledModuleWidth];
            }

            bytes[y] = newBits;
        }

        return bytes;
    }
}
